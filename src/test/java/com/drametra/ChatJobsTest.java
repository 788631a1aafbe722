/*
 * Drives the /agentchat command end to end as the dev player: spawning, starting, stopping,
 * status, reload, permissions and auto-start, with replies served by the local chat-completions
 * server that TestHost starts. Before each test the shared host is booted once and agents and any
 * running conversation are cleared, so tests begin with no agents. Spoken turns are picked out of
 * the dev player's chat by the 「name」 » separator. Tests that change config values put them back
 * in finally blocks.
 */
package com.drametra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /agentchat 的对话各项功能，经示例宿主与 LLM 接口替身。 */
class ChatJobsTest {

    @BeforeEach
    void setUp() throws Exception {
        TestHost.boot();
        TestHost.clear();
    }

    /** 开始对话并等到 n 句发言，返回这些发言。 */
    private static List<String> startAndWait(String command, int n) throws InterruptedException {
        List<String> chat = Main.dev.getMessages();
        int from = chat.size();
        TestHost.run(command);
        TestHost.tickUntil(() -> turns(chat.subList(from, chat.size())).size() >= n);
        return turns(chat.subList(from, chat.size()));
    }

    /**
     * A line counts as a turn only if it has the 「name」 » separator, which leaves out command
     * feedback such as the spawn confirmation.
     */
    private static List<String> turns(List<String> messages) {
        return messages.stream().filter(m -> m.contains("」 » ")).collect(Collectors.toList());
    }

    @Test
    void spawnPutsNamedPairAtPlayer() {
        List<String> out = TestHost.run("agentchat spawn 甲 乙");
        assertTrue(out.contains("⚡ 已召唤两名 AI 智能体：「甲」与「乙」。使用 /agentchat start [话题] 开始对话"));
        List<? extends AgentEntity> agents = TestHost.agents();
        assertEquals(2, agents.size());
        assertEquals("甲", agents.get(0).getCustomName().getString());
        // Roles follow spawn order: the first name gets role 0 and the second role 1.
        assertEquals(0, agents.get(0).getAgentRole());
        assertEquals("乙", agents.get(1).getCustomName().getString());
        assertEquals(1, agents.get(1).getAgentRole());
        assertEquals(-1.5, agents.get(0).getX());
        assertEquals(64, agents.get(1).getY());
    }

    @Test
    void withoutArgumentsConfiguredNamesAndTopicAreUsed() throws Exception {
        assertTrue(TestHost.run("agentchat spawn").get(0).contains("「小蓝」与「小红」"));
        // With no topic given, the prompt carries INITIAL_TOPIC, which the server echoes back
        // inside 说说「…」.
        List<String> said = startAndWait("agentchat start", 1);
        assertTrue(said.get(0).contains("说说「" + AgentChatConfig.INITIAL_TOPIC.get() + "」"));
        TestHost.run("agentchat stop");
    }

    @Test
    void startAlternatesSpeakersThroughApi() throws Exception {
        TestHost.run("agentchat spawn 甲 乙");
        List<String> said = startAndWait("agentchat start 天气", 4);
        // This is exactly what ChatCompletionsServer.reply builds: the history section starts with
        // （, so earlier is 0 and the turn number is 0 / 2 + 1 = 1.
        assertEquals("「甲」 » 我是甲，说说「天气」：前面已经聊了 0 句，这是我的第 1 句。", said.get(0));
        assertTrue(said.get(1).startsWith("「乙」 » "));
        assertTrue(said.get(2).startsWith("「甲」 » "));
        // By the fourth turn there are three earlier lines, so the server reports 3, and since 3 /
        // 2 + 1 = 2 this is 乙's second line.
        assertTrue(said.get(3).startsWith("「乙」 » 我是乙，说说「天气」：前面已经聊了 3 句"));
        TestHost.run("agentchat stop");
    }

    @Test
    void stopEndsTheTurnsAndStatusCountsThem() throws Exception {
        TestHost.run("agentchat spawn 甲 乙");
        startAndWait("agentchat start 天气", 2);
        assertEquals(List.of("⏹ 对话已停止", "对话已停止"), TestHost.run("agentchat stop"));
        // After stop, fifty ticks must add no chat line; the single extra message counted
        // afterwards is the status reply itself.
        int afterStop = Main.dev.getMessages().size();
        for (int i = 0; i < 50; i++) {
            Main.tick();
            Thread.sleep(5);
        }
        String status = TestHost.run("agentchat status").get(0);
        assertEquals(afterStop + 1, Main.dev.getMessages().size());
        // The regex keeps only the number after 历史; for example, ；历史 2 条 gives 2. More turns may
        // land before stop takes effect, hence at least 2.
        int count = Integer.parseInt(status.replaceAll(".*；历史 (\\d+) 条.*", "$1"));
        assertTrue(status.startsWith("AI 智能体对话状态：智能体「甲」「乙」在线；对话已停止"), status);
        assertTrue(count >= 2);
        // The TOML written by TestHost has no model line, so status reports deepseek-chat, and the
        // base URL carries the local server's port.
        assertTrue(status.contains("；模型 deepseek-chat @ http://127.0.0.1:"));
    }

    @Test
    void startBeforeSpawnFails() {
        List<String> out = TestHost.run("agentchat start");
        // Only the last line received is checked, so any earlier output is ignored.
        assertEquals("无法开始对话：请先召唤智能体（/agentchat spawn）", out.get(out.size() - 1));
    }

    @Test
    void failingApiRetriesTwiceThenStops() throws Exception {
        // A wrong key makes the local server answer 401 to every request, since it compares the
        // Authorization header with Bearer test-key.
        AgentChatConfig.API_KEY.set("wrong-key");
        try {
            TestHost.run("agentchat spawn 甲 乙");
            List<String> chat = Main.dev.getMessages();
            int from = chat.size();
            TestHost.run("agentchat start");
            TestHost.tickUntil(() -> chat.get(chat.size() - 1).startsWith("⚠ AI 对话已停止：API 返回 HTTP 401"));
            List<String> out = chat.subList(from, chat.size());
            assertTrue(out.get(2).endsWith("正在重试（1/3）"), out.get(2));
            assertTrue(out.get(3).endsWith("正在重试（2/3）"), out.get(3));
            // Five lines from start on: two before the first retry notice, the two retry notices,
            // and the final stop notice.
            assertEquals(5, out.size());
            assertTrue(TestHost.run("agentchat status").get(0).contains("对话已停止"));
        } finally {
            // Restores the key so later tests reach the server again.
            AgentChatConfig.API_KEY.set(TestHost.API_KEY);
        }
    }

    @Test
    void reloadRereadsServerConfig() throws Exception {
        // Appends a model line to the TOML text that TestHost wrote at boot; reload then reads it
        // from disk.
        Files.writeString(TestHost.serverToml, TestHost.serverTomlText + "model = \"reloaded-model\"\n");
        try {
            assertTrue(TestHost.run("agentchat reload").contains("🔁 已重新加载 config/agentchat-server.toml"));
            assertTrue(TestHost.run("agentchat status").get(0).contains("；模型 reloaded-model @ "));
        } finally {
            // Rewrites the original file and reloads, so later tests see the configuration without
            // the model line.
            Files.writeString(TestHost.serverToml, TestHost.serverTomlText);
            TestHost.run("agentchat reload");
        }
    }

    @Test
    void playerWithoutOpIsRefused() {
        // Unlike the joiner in the auto-start test, Guest logs in with false, and its spawn must
        // be refused before any agent exists.
        ServerPlayer guest = Main.login("Guest", false);
        Main.runCommand(guest, "agentchat spawn");
        assertTrue(guest.getMessages().get(0).startsWith("你没有权限执行此命令"));
        assertTrue(TestHost.agents().isEmpty());
    }

    @Test
    void autoStartOnJoinSpawnsAndStarts() {
        AgentChatConfig.AUTO_START_ON_JOIN.set(true);
        try {
            // The pair must be spawned and the conversation started within the login call itself,
            // with no ticks in between.
            Main.login("Joiner", true);
            assertEquals(2, TestHost.agents().size());
            assertTrue(AgentChatManager.get().isConversationActive());
        } finally {
            AgentChatConfig.AUTO_START_ON_JOIN.set(false);
            TestHost.clear();
        }
    }

    @Test
    void autoStartOnBootSpawnsAtSurfaceAfterDelay() throws Exception {
        AgentChatConfig.AUTO_START_ON_BOOT.set(true);
        try {
            // Posting ServerStartedEvent by hand triggers the boot auto-start. No agents exist
            // right after it, so the spawn happens on later ticks.
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(Main.server));
            assertTrue(TestHost.agents().isEmpty());
            TestHost.tickUntil(() -> AgentChatManager.get().isConversationActive());
            AgentEntity a = TestHost.agents().get(0);
            // The boot spawn is expected at x -1.5, y 64, z 0.5, the same x and y the spawn
            // command gives near the dev player.
            assertEquals(-1.5, a.getX());
            assertEquals(64, a.getY());
            assertEquals(0.5, a.getZ());
        } finally {
            AgentChatConfig.AUTO_START_ON_BOOT.set(false);
            TestHost.clear();
        }
    }
}
