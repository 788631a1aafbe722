// 替身：代替 Numen 模组的 TaskResult，并非真品。
package com.dwinovo.numen.task;

import com.google.gson.JsonObject;

public final class TaskResult {
    private final String message;

    private TaskResult(String message) {
        this.message = message;
    }

    public static TaskResult ok(String message) {
        return new TaskResult(message);
    }

    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        json.addProperty("message", message);
        return json.toString();
    }
}
