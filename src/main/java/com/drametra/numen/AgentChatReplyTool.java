/*
 * A Numen tool named agentchat_reply whose schema declares one required string parameter, text.
 * When invoked, it reads that text, passes it trimmed to the shared NumenConversation as a reply,
 * and completes the call with an ok result.
 */
package com.drametra.numen;

import com.dwinovo.numen.agent.tool.NumenTool;
import com.dwinovo.numen.agent.tool.ToolCall;
import com.dwinovo.numen.task.TaskResult;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Numen 工具：让被 Numen 同伴托管的 AI 通过本工具的 {@code text} 参数
 * 向对话的另一方输出回复。
 *
 * <p>本类引用了 {@code com.dwinovo.numen} 的类，类加载需 Numen 在场；
 * 仅由 {@link NumenBridge#initIfPresent()} 在检测到 Numen 后注册。
 */
public final class AgentChatReplyTool implements NumenTool {

    @Override
    public String name() {
        return "agentchat_reply";
    }

    @Override
    public String description() {
        return "向正在与你对话的另一位 AI 同伴说一句话。当你和另一位同伴进行对话、"
                + "需要回复对方时，必须使用本工具输出回复（把要说的话放进 text 参数），"
                + "不要直接输出文字。";
    }

    @Override
    public Map<String, Object> parameterSchema() {
        Map<String, Object> props = Map.of("text", Map.of(
                "type", "string",
                "description", "你要对对方说的话"));
        return Map.of(
                "type", "object",
                "properties", props,
                "required", List.of("text"));
    }

    @Override
    public void invoke(ToolCall call) {
        // Gson's getAsString throws on non-primitive values such as an object or array. The catch
        // then keeps text empty, so the reply is still delivered and the call still completes.
        String text = "";
        try {
            JsonObject args = call.args();
            if (args.has("text") && !args.get("text").isJsonNull()) {
                text = args.get("text").getAsString();
            }
        } catch (Exception ignored) {
            // 参数缺失/非法按空串处理
        }
        NumenConversation.get().onReply(null, text.trim());
        // The call is completed after the reply is handed over, whatever its content, including an
        // empty string.
        call.complete(TaskResult.ok("已回复").toJson());
    }
}
