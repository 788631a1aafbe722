/*
 * Runs a turn-taking chat between two Numen entities on the client. start records both sides,
 * their missions and the topic, then sends each one toward the other's position. Once both moves
 * end, or 45 seconds pass, turns begin on the client thread. Each turn enqueues a templated prompt
 * through the gateway and records who is awaited; onReply adds the reply to a bounded history,
 * counts the turn and prompts the other side. clientTick sends reminders to a silent speaker and
 * stops the chat after the third timeout. Shared state is guarded by the instance lock.
 */
package com.drametra.numen;

import com.drametra.AgentChatConfig;
import com.dwinovo.numen.api.NumenActuator;
import com.dwinovo.numen.api.NumenGateway;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.slf4j.Logger;

/**
 * AgentChat 驱动的两个 Numen 之间的对话：先让两者走到一起，再经 {@link NumenGateway}
 * 轮流给双方投递提示；双方用 agentchat_reply 工具回话，{@link #onReply} 记录历史并轮转到另一方。
 * 达到回合上限或长时间无回应时停止。
 *
 * <p>单例，仅客户端使用。</p>
 */
public final class NumenConversation {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final NumenConversation INSTANCE = new NumenConversation();

    /**
     * Trimmed from the oldest end to MAX_HISTORY entries in onReply.
     */
    private final List<String> history = new ArrayList<>(); // "【name】说：xxx"
    private boolean active;

    private UUID aUuid;
    private UUID bUuid;
    private String aName;
    private String bName;
    private String aMission;     // A 的任务
    private String bMission;     // B 的任务
    private String topic;
    /**
     * Set by prompt only after a successful enqueue; clientTick only times out while this is
     * non-null, and onReply uses it to attribute a reply with a null speaker.
     */
    private UUID waitingFor;     // 等待其回复的一方（null=无）
    /**
     * Counts accepted replies from both sides together; reset by start and compared against
     * NUMEN_MAX_TURNS.
     */
    private int turns;
    /**
     * Reminders sent since the last reply; every reply resets it to 0.
     */
    private int nudges;
    /**
     * Wall-clock milliseconds of the last prompt or reminder, the base the reply timeout is
     * measured from.
     */
    private long lastPromptAt;

    private NumenConversation() {
    }

    public static NumenConversation get() {
        return INSTANCE;
    }

    public synchronized boolean isActive() {
        return active;
    }

    /**
     * 启动对话。topic==null/空 → 用 {@code initialTopic}。
     * 两者先互相靠近；随后 A 先开口，B 收到任务后开始干活。
     */
    public synchronized void start(UUID a, String nameA, UUID b, String nameB, String newTopic) {
        if (a == null || b == null) return;
        this.active = true;
        this.aUuid = a;
        this.bUuid = b;
        this.aName = nameA;
        this.bName = nameB;
        this.aMission = AgentChatConfig.safeGet(AgentChatConfig.NUMEN_MISSION_A::get, "砍树收集木头，打打路过的怪物");
        this.bMission = AgentChatConfig.safeGet(AgentChatConfig.NUMEN_MISSION_B::get, "挖矿收集铁矿石和钻石，打打洞穴里的怪物");
        // A null or blank topic falls back to the configured one; any other topic is trimmed.
        this.topic = (newTopic == null || newTopic.isBlank())
                ? AgentChatConfig.safeGet(AgentChatConfig.INITIAL_TOPIC::get, "随便聊聊")
                : newTopic.trim();
        // Cleared before anything is prompted, so a restarted conversation does not carry the
        // previous transcript or counters.
        this.history.clear();
        this.turns = 0;
        this.nudges = 0;
        this.waitingFor = null;
        announce("💬 Numen 对话开始：「" + aName + "」×「" + bName + "」，话题：" + topic
                + "。先让它们碰个头…");
        approachThen(a, b, nameA, nameB);
    }

    private void approachThen(UUID a, UUID b, String nameA, String nameB) {
        ClientLevel level = Minecraft.getInstance().level;
        Entity ea = level == null ? null : level.getEntity(a);
        Entity eb = level == null ? null : level.getEntity(b);
        // Without a world or with either entity not loaded on this client, walking is skipped and
        // talking starts at once.
        if (ea == null || eb == null) {
            beginTurns();
            return;
        }
        double ax = ea.getX(), az = ea.getZ();
        double bx = eb.getX(), bz = eb.getZ();
        // Each side walks to the other's rounded x/z, and no y is sent; B at (12.6, -3.4) gives
        // {"x":13,"z":-3}.
        String gotoB = "{\"x\":" + Math.round(bx) + ",\"z\":" + Math.round(bz) + "}";
        String gotoA = "{\"x\":" + Math.round(ax) + ",\"z\":" + Math.round(az) + "}";
        CompletableFuture<String> fa = NumenActuator.invoke(a, "goto", gotoB);
        CompletableFuture<String> fb = NumenActuator.invoke(b, "goto", gotoA);
        // whenComplete fires on success, failure or timeout alike, so turns begin even if a goto
        // fails; execute moves beginTurns onto the client thread.
        CompletableFuture.allOf(fa, fb).orTimeout(45, TimeUnit.SECONDS)
                .whenComplete((v, ex) -> Minecraft.getInstance().execute(this::beginTurns));
    }

    /** 开局：先让 A 开口，再给 B 下达任务并引导它用 agentchat_reply 汇报。 */
    private void beginTurns() {
        // If stop ran during the walk, active is false and the turns never begin.
        synchronized (this) {
            if (!active) return;
        }
        announce("🤝 已就位！开始聊天～（它们会边聊边干活）");
        // 让 A 先开口
        prompt(aUuid, aName, bName, "（还没有人说过话，由你先开口）");
        // 给 B 下达任务，并引导它用 agentchat_reply 向 A 汇报
        String introAsB = "【同伴群聊】你现在的任务：" + bMission
                + "。你可以先出发干活（用 goto/auto_mine/melee_attack 等工具），"
                + "干活告一段落时用 agentchat_reply 工具向「" + aName + "」汇报进展，说完接着干活。"
                + "注意：带「【" + aName + "】说：」或「【你】说：」标记的是同伴发言；"
                + "不带标记、直接给你的消息是你主人说的，要回应主人。";
        // B gets its mission directly rather than through prompt, so waitingFor stays on A and
        // only A's reply is awaited first; the enqueue result is not checked.
        NumenGateway.enqueue(bUuid, introAsB);
    }

    /** 把 trigger 投给发言方。失败（不在线/未召唤）则停止。{@code target} 是接收方。 */
    private void prompt(UUID target, String name, String other, String historyText) {
        final String tpl = AgentChatConfig.safeGet(AgentChatConfig.NUMEN_TURN_PROMPT::get,
                "【同伴群聊】话题：{topic}\n你的任务：{mission}\n带「【{other}】说：」标记的是对方发言；不带标记的是你主人说的话，要回应主人。\n之前对话：\n{history}\n轮到你开口：用 agentchat_reply 工具说几句，然后继续干活。");
        // The mission follows the recipient; any UUID other than A gets B's mission.
        String mission = target.equals(aUuid) ? aMission : bMission;
        String trigger = tpl.replace("{name}", name)
                .replace("{other}", other)
                .replace("{topic}", topic == null ? "" : topic)
                .replace("{mission}", mission == null ? "" : mission)
                .replace("{history}", historyText);
        // On failure the conversation stops before waitingFor is set, so clientTick has nothing to
        // time out.
        boolean queued = NumenGateway.enqueue(target, trigger);
        if (!queued) {
            stop("「" + name + "」不在线或尚未召唤，对话已停止");
            return;
        }
        // Locked here because beginTurns calls prompt without the lock; from onReply the lock is
        // already held and re-entered.
        synchronized (this) {
            this.waitingFor = target;
            this.lastPromptAt = System.currentTimeMillis();
        }
    }

    /**
     * 一方经 agentchat_reply 回话时被调用。
     * 对话未进行时只展示，不入轮转。
     */
    public synchronized void onReply(UUID speaker, String text) {
        if (text == null || text.isBlank()) return;
        if (!active) {
            // 非对话中的自发发言：仍展示，不入轮转
            boolean isA = speaker != null && speaker.equals(aUuid);
            display(isA ? aName : nameOf(speaker), text, isA);
            return;
        }
        // A null speaker is attributed to whoever is awaited; any speaker that is not A is treated
        // as B.
        boolean isA = speaker != null ? speaker.equals(aUuid)
                : (waitingFor != null && waitingFor.equals(aUuid));
        String name = isA ? aName : bName;
        String otherName = isA ? bName : aName;
        UUID next = isA ? bUuid : aUuid;

        display(name, text, isA);
        history.add("【" + name + "】说：" + text);

        int maxHist = AgentChatConfig.safeGet(AgentChatConfig.MAX_HISTORY::get, 20);
        while (history.size() > maxHist) history.remove(0);

        turns++;
        nudges = 0;
        int cap = AgentChatConfig.safeGet(AgentChatConfig.NUMEN_MAX_TURNS::get, 20);
        // With the default cap of 20, the 20th reply ends the chat without prompting the other
        // side.
        if (turns >= cap) {
            stop("对话已达 " + turns + " 回合上限，自动结束");
            return;
        }
        // The next speaker is addressed by its own name and given the one who just spoke as the
        // other party.
        prompt(next, otherName, name, buildHistory());
    }

    /** 客户端每 tick：没有世界时重置；等待超时 → 催一句；催满 2 次还没回 → 停。 */
    public synchronized void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        // Losing the world ends the chat quietly, with no announcement.
        if (mc == null || mc.level == null) {
            if (active) {
                active = false;
                waitingFor = null;
                history.clear();
            }
            return;
        }
        if (!active || waitingFor == null) return;
        int timeoutS = AgentChatConfig.safeGet(AgentChatConfig.NUMEN_REPLY_TIMEOUT_SECONDS::get, 90);
        // Multiplying as long keeps large configured seconds from overflowing int.
        long timeout = timeoutS * 1000L;
        if (System.currentTimeMillis() - lastPromptAt < timeout) return;
        nudges++;
        // With a 90-second timeout: first reminder at 90 s, second at 180 s, stop at 270 s without
        // a reply.
        if (nudges > 2) {
            stop("「" + nameOf(waitingFor) + "」长时间没有回应，对话已停止");
            return;
        }
        announce("… " + nameOf(waitingFor) + " 还在忙，稍等它活儿告一段落（" + nudges + "/2）");
        NumenGateway.enqueue(waitingFor,
                "（提醒）如果你手头的活儿告一段落，请向对方汇报一下进展（用 agentchat_reply 工具），"
                        + "说完接着干活；如果任务还没完成，可以继续干，不用急着回复。");
        // Restarting the clock makes the next reminder wait another full timeout.
        lastPromptAt = System.currentTimeMillis();
    }

    /**
     * History and turn count are left in place; statusText only checks active.
     */
    public synchronized void stop(String reason) {
        active = false;
        waitingFor = null;
        announce("⏹ " + reason);
    }

    public synchronized String statusText() {
        if (!active) return "Numen 对话：未进行中";
        return "Numen 对话：进行中 「" + aName + "」×「" + bName + "」，话题「" + topic
                + "」，已 " + turns + " 回合，等待「" + nameOf(waitingFor) + "」回复";
    }

    private String buildHistory() {
        StringBuilder sb = new StringBuilder();
        // Walks from newest to oldest and inserts at the front, so the text stays in order; it
        // stops at the first entry that would pass 3000 characters, dropping that entry and all
        // older ones.
        for (int i = history.size() - 1; i >= 0; i--) { // 从最新往前取，超长时丢最旧的
            String h = history.get(i);
            if (sb.length() + h.length() > 3000) break;
            sb.insert(0, h + '\n');
        }
        return sb.toString();
    }

    private String nameOf(UUID u) {
        if (u != null && u.equals(aUuid)) return aName;
        if (u != null && u.equals(bUuid)) return bName;
        // Fallback label for an unknown or null UUID.
        return "同伴";
    }

    /** 展示一句对话到客户端聊天框。 */
    private void display(String name, String text, boolean isA) {
        // A's name is shown in aqua and B's in light purple, so the two sides stay apart in chat.
        Component msg = Component.literal("")
                .append(Component.literal("「" + name + "」")
                        .withStyle(isA ? ChatFormatting.AQUA : ChatFormatting.LIGHT_PURPLE))
                .append(Component.literal(" » ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(text).withStyle(ChatFormatting.WHITE));
        Minecraft.getInstance().gui.getChat().addClientSystemMessage(msg);
        LOGGER.info("[AgentChat-Numen] {}: {}", name, text);
    }

    private void announce(String text) {
        Minecraft.getInstance().gui.getChat()
                .addClientSystemMessage(Component.literal(text).withStyle(ChatFormatting.YELLOW));
        LOGGER.info("[AgentChat-Numen] {}", text);
    }
}
