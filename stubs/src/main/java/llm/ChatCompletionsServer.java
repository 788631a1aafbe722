// 替身：代替 OpenAI 兼容的 LLM 对话接口（如 DeepSeek），并非真品：只在 127.0.0.1 上监听，回复由请求算出。
package llm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ChatCompletionsServer {
    private final HttpServer http;

    private ChatCompletionsServer(HttpServer http) {
        this.http = http;
    }

    /** 在 127.0.0.1 的 port 上启动（0 = 任一空闲端口）；apiKey 非空时要求 Authorization: Bearer apiKey。 */
    public static ChatCompletionsServer start(int port, String apiKey) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            try {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (!"POST".equals(exchange.getRequestMethod())
                        || !exchange.getRequestURI().getPath().endsWith("/chat/completions")) {
                    send(exchange, 404, error("not found"));
                } else if (!apiKey.isEmpty() && !("Bearer " + apiKey).equals(auth)) {
                    send(exchange, 401, error("invalid api key"));
                } else {
                    JsonObject request = JsonParser.parseString(
                            new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonArray messages = request.getAsJsonArray("messages");
                    // Only the content of the last message is read; the model and earlier messages
                    // are ignored.
                    String prompt = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
                    send(exchange, 200, completion(reply(prompt)));
                }
            } finally {
                exchange.close();
            }
        });
        http.start();
        return new ChatCompletionsServer(http);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 由用户提示算出回复：谁在说、话题、之前已有几句。 */
    static String reply(String prompt) {
        String speaker = between(prompt, "「", "」");
        String topic = between(prompt, "话题：", "\n");
        String past = between(prompt, "你们之前的对话：\n", "请以");
        long earlier = past.startsWith("（") ? 0 : past.lines().count();
        // The reply is computed from the prompt text rather than generated by a model.
        return "我是" + speaker + "，说说「" + topic + "」：前面已经聊了 " + earlier + " 句，这是我的第 "
                + (earlier / 2 + 1) + " 句。";
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return text.substring(from, to < 0 ? text.length() : to);
    }

    private static JsonObject completion(String content) {
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.add("message", message);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        // The body holds only choices; the public chat-completions response also carries id,
        // model, usage and finish_reason.
        JsonObject body = new JsonObject();
        body.add("choices", choices);
        return body;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        // error is a plain string here, while the public API sends an object with message and
        // type.
        body.addProperty("error", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 参数：端口 [API 密钥]。 */
    public static void main(String[] args) throws IOException {
        ChatCompletionsServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "");
        System.out.println("LLM 接口替身已在 http://127.0.0.1:" + server.port() + "/v1 上监听");
    }
}
