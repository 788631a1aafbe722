/*
 * Shared harness: boot starts the local chat-completions server and the sample host once per test
 * process, after writing a server TOML into a temporary config directory. run, tickUntil, clear
 * and agents then serve the test classes. boot has to come first, since level() and run go through
 * Main.server and Main.dev.
 */
package com.drametra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import llm.ChatCompletionsServer;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** 测试共用：整个测试进程只启动一次示例宿主与 LLM 接口替身（mod 的管理器都是单例）。 */
final class TestHost {
    /**
     * Key the local server demands; a test that changes the configured key restores it to this
     * value.
     */
    static final String API_KEY = "test-key";
    /**
     * Non-null once boot has run, so it also serves as the boot-once flag.
     */
    static Path serverToml;
    static String serverTomlText;

    private TestHost() {}

    static synchronized void boot() throws IOException {
        // Later calls return at once; synchronized keeps two concurrent first calls from both
        // starting a host.
        if (serverToml != null) return;
        // Port 0 lets the OS pick a free port, which is read back through port() for the base URL.
        ChatCompletionsServer api = ChatCompletionsServer.start(0, API_KEY);
        Path configDir = Files.createTempDirectory("agentchat-config");
        serverToml = configDir.resolve("agentchat-server.toml");
        // Points the mod at the local server and sets both delay settings to 0. serverTomlText is
        // kept so the reload test can restore the file.
        serverTomlText = "apiBaseUrl = \"http://127.0.0.1:" + api.port() + "/v1\"\napiKey = \"" + API_KEY
                + "\"\nminDelaySeconds = 0\nmaxDelaySeconds = 0\n";
        Files.writeString(serverToml, serverTomlText);
        Main.boot(configDir, true);
    }

    static ServerLevel level() {
        return Main.server.getLevel(Level.OVERWORLD);
    }

    /** 以 Dev 的身份输入一行命令，返回此后 Dev 收到的消息。 */
    static List<String> run(String command) {
        int from = Main.dev.getMessages().size();
        Main.runCommand(Main.dev, command);
        // Copied, so chat arriving later does not change the returned list.
        return List.copyOf(Main.dev.getMessages().subList(from, Main.dev.getMessages().size()));
    }

    /** 推进游戏 tick，直到条件成立（最多 15 秒）。 */
    static void tickUntil(BooleanSupplier condition) throws InterruptedException {
        // The 15-second deadline is wall-clock time, with a 5 ms sleep between ticks. If the
        // condition is still false afterwards, the assert fails with 等待超时.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Main.tick();
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean(), "等待超时");
    }

    /** 清场：停止对话，移除所有智能体。 */
    static void clear() {
        AgentChatManager.get().stopConversation();
        // Discards every agent entity in the overworld, whatever its state.
        level().getEntities(ModEntities.AGENT.get(), entity -> true).forEach(Entity::discard);
    }

    static List<? extends AgentEntity> agents() {
        // Only living agents count, so ones just discarded by clear are left out.
        return level().getEntities(ModEntities.AGENT.get(), Entity::isAlive);
    }
}
