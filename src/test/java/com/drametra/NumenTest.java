/*
 * Exercises /agentchat numen, where two companions listed in NumenActuator take turns. Each reply
 * is fed in by calling the agentchat_reply tool from ToolRegistry. Prompts reach a companion
 * through its NumenGateway inbox, and spoken lines show in the client chat, so the tests read both
 * lists. The first test sets the turn cap to 4 and checks that the fourth reply ends the
 * conversation.
 */
package com.drametra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametra.numen.NumenConversation;
import com.dwinovo.numen.agent.tool.ToolCall;
import com.dwinovo.numen.agent.tool.ToolRegistry;
import com.dwinovo.numen.api.NumenActuator;
import com.dwinovo.numen.api.NumenGateway;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /agentchat numen：经 Numen 替身，由测试扮演同伴调用 agentchat_reply。 */
class NumenTest {

    @BeforeEach
    void setUp() throws Exception {
        TestHost.boot();
    }

    /**
     * Puts a player entity in the overworld at (x, 64, 0) and lists it in COMPANIONS. The gateway
     * only queues text for listed UUIDs, and the actuator's goto moves the entity found by that
     * UUID.
     */
    private static ServerPlayer companion(String name, double x) {
        ServerPlayer entity = new ServerPlayer(TestHost.level(), name, Set.of());
        entity.setPos(x, 64, 0);
        TestHost.level().addFreshEntity(entity);
        NumenActuator.COMPANIONS.add(new NumenActuator.Companion(name, entity.getUUID()));
        return entity;
    }

    /**
     * Calls the tool as Numen would and blocks on its result. The call names no speaker; the
     * asserts below show successive calls credited to 阿木 and then 阿石.
     */
    private static void reply(String text) {
        JsonObject args = new JsonObject();
        args.addProperty("text", text);
        ToolCall call = new ToolCall(args);
        ToolRegistry.get("agentchat_reply").invoke(call);
        assertTrue(call.result().join().contains("已回复"));
    }

    @Test
    void companionsTakeTurnsUntilTheTurnCap() throws Exception {
        ServerPlayer a = companion("阿木", 0);
        ServerPlayer b = companion("阿石", 10);
        List<String> chat = Main.client.gui.getChat().getMessages();
        List<String> inboxA = NumenGateway.inbox(a.getUUID());
        List<String> inboxB = NumenGateway.inbox(b.getUUID());
        AgentChatConfig.NUMEN_MAX_TURNS.set(4);
        try {
            TestHost.run("agentchat numen 阿木 阿石 盖房子");
            // 碰头途中的客户端 tick：还没向谁发过提示，不该催
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            assertTrue(chat.stream().noneMatch(line -> line.contains("还在忙")));
            // Before any prompt goes out, the goto moves have already swapped the two: 阿木 starts
            // at x 0 and is now at 10, and 阿石 starts at 10 and is now at 0.
            assertEquals(10, a.getX());
            assertEquals(0, b.getX());
            // Prompts are sent only after the meeting, so this waits for 阿木's inbox to fill.
            TestHost.tickUntil(() -> !inboxA.isEmpty());
            assertTrue(inboxA.get(0).startsWith("【同伴群聊】话题：盖房子\n你的任务：" + AgentChatConfig.NUMEN_MISSION_A.get()));
            assertTrue(inboxB.get(0).contains(AgentChatConfig.NUMEN_MISSION_B.get()));
            assertTrue(TestHost.run("agentchat status").get(0).contains("Numen 对话：进行中 「阿木」×「阿石」"));

            reply("我先去砍树");
            assertTrue(chat.contains("「阿木」 » 我先去砍树"));
            // Each spoken line is forwarded to the other companion as 【name】说：text followed by a
            // newline.
            assertTrue(inboxB.get(inboxB.size() - 1).contains("【阿木】说：我先去砍树\n"));
            reply("我去挖铁矿");
            assertTrue(chat.contains("「阿石」 » 我去挖铁矿"));
            // 等阿木时阿石抢先开口：仍记在阿石名下、轮到阿木；历史超长时给阿木看的是最新一句
            String longText = "挖".repeat(2990);
            NumenConversation.get().onReply(b.getUUID(), longText);
            assertTrue(chat.contains("「阿石」 » " + longText));
            assertTrue(inboxA.get(inboxA.size() - 1).contains("【阿石】说：" + longText + "\n"));
            // This is the fourth reply after 我先去砍树, 我去挖铁矿 and the long line, so it reaches the cap
            // of 4.
            reply("好的");
            assertEquals("⏹ 对话已达 4 回合上限，自动结束", chat.get(chat.size() - 1));
        } finally {
            // Puts the cap back to 20 for other tests.
            AgentChatConfig.NUMEN_MAX_TURNS.set(20);
        }
    }

    @Test
    void missingCompanionStopsTheConversation() {
        // 无名氏 is never added to COMPANIONS, so the lookup fails and the stop notice lands in the
        // client chat.
        TestHost.run("agentchat numen 阿木 无名氏");
        List<String> chat = Main.client.gui.getChat().getMessages();
        assertTrue(chat.get(chat.size() - 1).startsWith("⏹ 找不到同伴：「阿木」或「无名氏」"));
    }

    @Test
    void withoutNumenTheCommandFails() {
        // With only this mod marked as loaded, the command must refuse at once. The finally block
        // marks numen as loaded again.
        ModList.get().setLoaded(Set.of(AgentChatMod.MODID));
        try {
            assertTrue(TestHost.run("agentchat numen 阿木 阿石").get(0).startsWith("需要 Numen AI 模组"));
        } finally {
            ModList.get().setLoaded(Set.of(AgentChatMod.MODID, "numen"));
        }
    }
}
