// 替身：代替 Numen 模组的 ToolCall，并非真品：带着 JSON 参数，等工具交回结果。
package com.dwinovo.numen.agent.tool;

import com.google.gson.JsonObject;

import java.util.concurrent.CompletableFuture;

public final class ToolCall {
    private final JsonObject args;
    private final CompletableFuture<String> result = new CompletableFuture<>();

    public ToolCall(JsonObject args) {
        this.args = args;
    }

    public JsonObject args() {
        return args;
    }

    public void complete(String result) {
        this.result.complete(result);
    }

    public CompletableFuture<String> result() {
        return result;
    }
}
