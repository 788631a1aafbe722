/*
 * Runs a turn-based conversation between two spawned agent entities and broadcasts each reply to
 * every player. Each line of dialogue comes from a chat-completions HTTP endpoint. spawnPair or
 * recoverPair sets up the pair, and startConversation resets the state and schedules the first
 * turn. onTurnDue builds the prompt and sends an async request. handleHttpResult then stores the
 * reply, switches speaker and schedules the next turn, or passes the error to handleFailure, which
 * retries or stops. Delayed tasks wait on a daemon scheduler thread and then move to the server
 * thread through executeIfPossible. Each task and request captures the generation counter, so one
 * that is outdated when it arrives drops itself.
 */
package com.drametra;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * 对话调度的单例管理器。
 *
 * 线程模型：
 * - 入口方法（onServerStarted/stopConversation/spawnPair/onTurnDue 等）都是 synchronized，
 *   与 conversationActive / turnInFlight / history / agentA / agentB / topic 的访问互斥；
 * - HTTP 回调在 JDK 线程池里完成，但之后一律 server.executeIfPossible(...) 回主线程执行，
 *   访问 MC 对象（NPC 实体、广播、粒子）全在主线程；
 * - 用 generation 计数器作废已调度或进行中的任务：onServerStopped()/ startConversation()/ stopConversation() 都会 +1。
 */
public final class AgentChatManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final AgentChatManager INSTANCE = new AgentChatManager();

    /**
     * handleFailure compares failCount against this. With 3, the first and second consecutive
     * failures retry and the third ends the conversation.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Caps the total characters of past turns that buildUserPrompt puts into one prompt. The
     * oldest lines are left out first.
     */
    private static final int HISTORY_CHAR_LIMIT = 4000;

    /**
     * Shared by every request. Only the connect timeout is set here; sendRequest sets the
     * per-request timeout from the config.
     */
    private final HttpClient httpClient = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    /**
     * A single daemon thread, so pending delays never keep the JVM alive. Its tasks only read
     * server and hand the real work to the server thread.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "agentchat-scheduler");
        t.setDaemon(true);
        return t;
    });

    /**
     * Null whenever no world is running. Every delayed task and HTTP callback reads it under the
     * lock and returns early when it is null.
     */
    private MinecraftServer server;
    private ServerLevel level;
    /**
     * Cached references that can go stale once an entity is removed. This is why callers check
     * alive() and startConversation can call recoverPair.
     */
    private AgentEntity agentA;
    private AgentEntity agentB;
    /**
     * Kept in speaking order, and trimmed to the configured maximum after each successful reply.
     */
    private final List<Turn> history = new ArrayList<>();
    /**
     * Each scheduled task and HTTP request captures this value. startConversation,
     * stopConversation and onServerStopped increment it, so anything captured earlier is discarded
     * on arrival.
     */
    private final AtomicInteger generation = new AtomicInteger();

    private boolean conversationActive;
    /**
     * True from onTurnDue until the response is handled. It stops a second request from
     * overlapping, and handleHttpResult ignores results when it is false.
     */
    private boolean turnInFlight;
    /**
     * Counts consecutive failures. It is reset by startConversation and by every successful reply.
     */
    private int failCount;
    /** 下一轮轮到哪一方说话：0=A, 1=B */
    private byte currentSpeakerRole;
    private String topic = "";

    /**
     * One spoken line, stored under the speaker's display name as it was when the line was spoken.
     */
    private record Turn(String speaker, String text) {
    }

    private AgentChatManager() {
    }

    public static AgentChatManager get() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------
    // 世界生命周期
    // ------------------------------------------------------------------

    public synchronized void onServerStarted(MinecraftServer server) {
        this.server = server;
        this.level = server.getLevel(Level.OVERWORLD);
        // The delayed task runs on the server thread with the generation current at this moment.
        // If the conversation is started or stopped by hand within the 3 seconds, the auto-spawn
        // is dropped.
        if (AgentChatConfig.AUTO_START_ON_BOOT.get()) {
            // 延迟 3 秒后在主世界原点的地表召唤一对智能体，成功则直接开始对话
            schedule(() -> {
                ServerLevel spawnAt = server.getLevel(Level.OVERWORLD);
                if (spawnAt == null) {
                    return;
                }
                // Gives the top motion-blocking block at x=0, z=0, so the pair stands on the
                // surface rather than inside terrain.
                BlockPos pos = spawnAt.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING, BlockPos.ZERO);
                boolean spawned = spawnPair(spawnAt, pos,
                        AgentChatConfig.AGENT_A_NAME.get(),
                        AgentChatConfig.AGENT_B_NAME.get());
                if (spawned) {
                    startConversation(null);
                }
            }, 3);
        }
    }

    public synchronized void onServerStopped() {
        // Incremented first, so any turn still queued or any response still pending is thrown away
        // when it reaches the generation check. The entities themselves are not discarded; only
        // the references are dropped.
        generation.incrementAndGet();
        conversationActive = false;
        turnInFlight = false;
        history.clear();
        agentA = null;
        agentB = null;
        level = null;
        server = null;
    }

    // ------------------------------------------------------------------
    // 召唤实体
    // ------------------------------------------------------------------

    /**
     * 在指定位置召唤一对 AI 智能体（A 在左，B 在右），伴随粒子与音效。若已存在智能体，先清除。
     */
    public synchronized boolean spawnPair(Level level, BlockPos pos, String nameA, String nameB) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }
        // Discards the previous pair and clears the conversation flags and history, so spawning
        // during a conversation also ends it.
        cleanupPair();
        this.level = serverLevel;

        AgentEntity a = new AgentEntity(ModEntities.AGENT.get(), serverLevel);
        // A stands 1.5 blocks to the -X side and B 1.5 to the +X side, both on the block's Z
        // center. For pos (10,64,-3), A is at (8.5,64,-2.5) and B at (11.5,64,-2.5). Yaw -90 faces
        // +X and yaw 90 faces -X, so the two face each other.
        a.setPos(pos.getX() - 1.5, pos.getY(), pos.getZ() + 0.5);
        a.setYRot(-90.0F);
        a.setXRot(0.0F);
        // The role byte is synced and saved with the entity. The chat color, however, comes from
        // the manager's currentSpeakerRole, not from this byte.
        a.setAgentRole((byte) 0);
        a.setCustomName(Component.literal(nameA));
        a.setCustomNameVisible(true);
        a.setInvulnerable(true);
        serverLevel.addFreshEntity(a);
        serverLevel.sendParticles(ParticleTypes.END_ROD, a.getX(), a.getY() + 1.0, a.getZ(), 15, 0.4, 1.0, 0.4, 0.05);

        AgentEntity b = new AgentEntity(ModEntities.AGENT.get(), serverLevel);
        b.setPos(pos.getX() + 1.5, pos.getY(), pos.getZ() + 0.5);
        b.setYRot(90.0F);
        b.setXRot(0.0F);
        b.setAgentRole((byte) 1);
        b.setCustomName(Component.literal(nameB));
        b.setCustomNameVisible(true);
        b.setInvulnerable(true);
        serverLevel.addFreshEntity(b);
        serverLevel.sendParticles(ParticleTypes.END_ROD, b.getX(), b.getY() + 1.0, b.getZ(), 15, 0.4, 1.0, 0.4, 0.05);

        this.agentA = a;
        this.agentB = b;
        serverLevel.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.NEUTRAL, 1.0F, 1.0F);
        broadcast("⚡ 已召唤两名 AI 智能体：「" + nameA + "」与「" + nameB + "」。使用 /agentchat start [话题] 开始对话");
        return true;
    }

    private void cleanupPair() {
        // Wraps both fields in an array so that null or already-dead entries are skipped in a
        // single loop.
        for (AgentEntity entity : new AgentEntity[]{agentA, agentB}) {
            if (entity != null && entity.isAlive()) {
                entity.discard();
            }
        }
        this.agentA = null;
        this.agentB = null;
        this.conversationActive = false;
        this.turnInFlight = false;
        history.clear();
    }

    public synchronized boolean hasPair() {
        return alive(agentA) && alive(agentB);
    }

    /**
     * Called every tick from AgentEntity.aiStep. It returns null for any agent that is not the
     * current A or B, and when the other one is gone.
     */
    public synchronized AgentEntity getPartner(AgentEntity entity) {
        if (entity == agentA) {
            return alive(agentB) ? agentB : null;
        }
        if (entity == agentB) {
            return alive(agentA) ? agentA : null;
        }
        return null;
    }

    public synchronized boolean isConversationActive() {
        return conversationActive && hasPair();
    }

    private static boolean alive(AgentEntity agent) {
        // Requires isAlive and also not removed, so an entity that was discarded or unloaded does
        // not count as present.
        return agent != null && agent.isAlive() && !agent.isRemoved();
    }

    /** 缓存失效后从当前世界重新扫描实体（如 startConversation 前）。 */
    private void recoverPair() {
        if (level == null) {
            return;
        }
        List<? extends AgentEntity> found = level.getEntities(
                ModEntities.AGENT.get(), entity -> entity.isAlive());
        if (found.size() >= 2) {
            this.agentA = found.get(0);
            this.agentB = found.get(1);
        }
    }

    // ------------------------------------------------------------------
    // 对话控制
    // ------------------------------------------------------------------

    public synchronized boolean startConversation(String newTopic) {
        if (server == null) {
            return false;
        }
        // A rescan happens only when the cache is invalid, so a live pair is never replaced by
        // other agents in the world.
        if (!hasPair()) {
            recoverPair();
        }
        if (!hasPair()) {
            broadcast("⚠ 没有找到 AI 智能体。请先使用 /agentchat spawn 或「AI 对话召唤球」召唤它们");
            return false;
        }
        // Invalidates any turn that is queued or in flight from an earlier conversation, so a
        // restart cannot run two interleaved loops.
        generation.incrementAndGet();
        history.clear();
        failCount = 0;
        turnInFlight = false;
        // A always speaks first in a new conversation.
        currentSpeakerRole = 0;
        // A null or blank topic falls back to the configured initial topic. Otherwise the topic is
        // trimmed, e.g. "  cats " becomes "cats".
        this.topic = newTopic == null || newTopic.isBlank()
                ? AgentChatConfig.INITIAL_TOPIC.get()
                : newTopic.trim();
        conversationActive = true;
        agentA.setChatting(true);
        agentB.setChatting(true);
        broadcast("💬 AI 对话开始！话题：「" + topic + "」");
        scheduleNextTurn();
        return true;
    }

    public synchronized boolean stopConversation() {
        // Returns false when there is nothing to stop. After handleFailure has already ended the
        // conversation, both flags are false, so this returns false.
        if (!conversationActive && !turnInFlight) {
            return false;
        }
        // Incremented so a reply that is still pending is ignored when it arrives, instead of
        // being broadcast after the stop message.
        generation.incrementAndGet();
        conversationActive = false;
        turnInFlight = false;
        if (agentA != null) {
            agentA.setChatting(false);
        }
        if (agentB != null) {
            agentB.setChatting(false);
        }
        broadcast("⏹ 对话已停止");
        return true;
    }

    public synchronized String statusText() {
        StringBuilder sb = new StringBuilder("AI 智能体对话状态：");
        if (hasPair()) {
            sb.append("智能体「").append(nameOf(agentA)).append("」「").append(nameOf(agentB)).append("」在线");
        } else {
            sb.append("尚未召唤智能体");
        }
        sb.append("；对话").append(conversationActive ? "进行中" : "已停止");
        sb.append("；历史 ").append(history.size()).append(" 条");
        // Model and base URL are read from the config on every call, so they show the values after
        // a reload.
        sb.append("；模型 ").append(AgentChatConfig.MODEL.get()).append(" @ ").append(AgentChatConfig.API_BASE_URL.get());
        return sb.toString();
    }

    /** 从配置目录重新加载服务端配置，并广播结果。 */
    public synchronized void reloadConfig() {
        try {
            // Reloads the server-type configs from the config directory. Any Throwable is caught
            // and broadcast instead of being passed back to the caller.
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, FMLPaths.CONFIGDIR.get());
            broadcast("🔁 已重新加载 config/agentchat-server.toml");
        } catch (Throwable t) {
            LOGGER.error("[AgentChat] 配置重载失败", t);
            broadcast("⚠ 配置重载失败：" + t.getMessage());
        }
    }

    private static String nameOf(AgentEntity agent) {
        return agent.getCustomName() != null ? agent.getCustomName().getString() : "智能体";
    }

    // ------------------------------------------------------------------
    // 任务调度
    // ------------------------------------------------------------------

    private void scheduleNextTurn() {
        // The delay is drawn again for every turn, within the configured range.
        schedule(this::onTurnDue, randomDelaySeconds());
    }

    private void schedule(Runnable task, int delaySeconds) {
        // The generation is captured when the task is scheduled, not when it runs. This lets
        // onServerThread tell whether a stop or restart has happened in between.
        final int gen = generation.get();
        scheduler.schedule(() -> {
            MinecraftServer srv;
            // The server field is read under the manager lock, because onServerStopped may clear
            // it concurrently from the server thread.
            synchronized (AgentChatManager.this) {
                srv = server;
            }
            if (srv == null) {
                return;
            }
            try {
                srv.executeIfPossible(() -> onServerThread(gen, task));
            } catch (Throwable ignored) {
                // 服务器已在关停中，executeIfPossible 可能拒绝，忽略
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    /** 在主线程中执行已调度的任务——若调度后 generation 已变化（停服、重新开始或停止对话），则丢弃。 */
    private void onServerThread(int gen, Runnable task) {
        // Only the check holds the lock; the task runs after it. Tasks such as onTurnDue and
        // spawnPair are synchronized themselves and take the lock again.
        synchronized (this) {
            if (gen != generation.get() || server == null) {
                return;
            }
        }
        task.run();
    }

    /** 定时到达：准备一轮对话请求。必须在主线程中运行。 */
    private synchronized void onTurnDue() {
        // Repeated, stale or retry calls return without sending when the conversation has ended, a
        // request is already pending, or the pair is gone.
        if (!conversationActive || turnInFlight || !hasPair() || server == null) {
            return;
        }
        turnInFlight = true;
        // currentSpeakerRole 0 makes A the speaker and B the listener; 1 swaps them.
        AgentEntity speaker = currentSpeakerRole == 0 ? agentA : agentB;
        AgentEntity listener = currentSpeakerRole == 0 ? agentB : agentA;
        String speakerName = nameOf(speaker);
        String listenerName = nameOf(listener);

        speaker.getLookControl().setLookAt(listener, 30.0F, 30.0F);
        listener.getLookControl().setLookAt(speaker, 30.0F, 30.0F);
        level.sendParticles(ParticleTypes.NOTE, speaker.getX(), speaker.getY() + 2.2, speaker.getZ(),
                5, 0.2, 0.2, 0.2, 0.0);

        // The configured system prompt's {name} and {other} placeholders become the speaker's and
        // listener's display names.
        String system = AgentChatConfig.SYSTEM_PROMPT.get()
                .replace("{name}", speakerName)
                .replace("{other}", listenerName);
        String userPrompt = buildUserPrompt(speakerName);
        sendRequest(speakerName, system, userPrompt);
    }

    // ------------------------------------------------------------------
    // HTTP
    // ------------------------------------------------------------------

    private void sendRequest(String speakerName, String system, String userPrompt) {
        String baseUrl = AgentChatConfig.API_BASE_URL.get().trim();
        // A base ending in "/v1" or in "/v1/" both give ".../v1/chat/completions".
        String url = baseUrl.endsWith("/") ? baseUrl + "chat/completions" : baseUrl + "/chat/completions";
        String apiKey = AgentChatConfig.API_KEY.get().trim();

        // One system and one user message are sent. Earlier turns are not separate messages; they
        // are embedded as text in the user prompt.
        JsonObject body = new JsonObject();
        body.addProperty("model", AgentChatConfig.MODEL.get());
        body.addProperty("temperature", AgentChatConfig.TEMPERATURE.get());
        body.addProperty("max_tokens", AgentChatConfig.MAX_TOKENS.get());
        body.addProperty("stream", false);
        JsonArray messages = new JsonArray();
        JsonObject sys = new JsonObject();
        sys.addProperty("role", "system");
        sys.addProperty("content", system);
        JsonObject usr = new JsonObject();
        usr.addProperty("role", "user");
        usr.addProperty("content", userPrompt);
        messages.add(sys);
        messages.add(usr);
        body.add("messages", messages);

        HttpRequest.Builder builder = HttpRequest.newBuilder()
                .uri(URI.create(url))
                .timeout(Duration.ofSeconds(AgentChatConfig.TIMEOUT_SECONDS.get()))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        // The Bearer header is added only when a key is configured, so endpoints that need no key
        // get no Authorization header.
        if (!apiKey.isBlank()) {
            builder.header("Authorization", "Bearer " + apiKey);
        }
        HttpRequest request = builder.build();

        // whenComplete runs on an HttpClient thread, so the result is posted to the server thread,
        // where the captured generation is checked.
        final int gen = generation.get();
        try {
            httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                    .whenComplete((response, error) -> {
                        MinecraftServer srv;
                        synchronized (AgentChatManager.this) {
                            srv = server;
                        }
                        if (srv == null) {
                            return;
                        }
                        try {
                            srv.executeIfPossible(() -> handleHttpResult(gen, speakerName, response, error));
                        } catch (Throwable ignored) {
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception from sendAsync goes through the same handler on the current
            // thread, so it counts toward the retry limit.
            handleHttpResult(gen, speakerName, null, e);
        }
    }

    private synchronized void handleHttpResult(int gen, String speakerName,
                                               HttpResponse<String> response, Throwable error) {
        // Drops the result if the generation has moved, the server is gone, or no turn is pending.
        if (gen != generation.get() || server == null || !turnInFlight) {
            return;
        }
        if (error != null) {
            handleFailure("网络错误：" + error.getMessage());
            return;
        }
        try {
            if (response.statusCode() != 200) {
                // The response body is collapsed to one line and cut to 200 characters before it
                // is broadcast.
                handleFailure("API 返回 HTTP " + response.statusCode() + "：" + truncate(response.body(), 200));
                return;
            }
            JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
            if (json.has("error")) {
                handleFailure("API 错误：" + json.get("error"));
                return;
            }
            // Reads choices[0].message.content. A missing array, element or field throws, and the
            // catch below reports it as a parse failure.
            String text = json.getAsJsonArray("choices").get(0).getAsJsonObject()
                    .getAsJsonObject("message").get("content").getAsString();
            if (text == null || text.isBlank()) {
                handleFailure("模型返回了空回复");
                return;
            }
            text = text.trim();

            // A success resets the failure streak, so the next error again gets the full
            // MAX_RETRIES attempts.
            failCount = 0;
            turnInFlight = false;
            // Captured before the flip below, so the broadcast color matches the agent that
            // actually spoke.
            byte speakerRole = currentSpeakerRole;
            history.add(new Turn(speakerName, text));
            // Removes the oldest turns until the size fits. For example, with a limit of 20 and 21
            // entries, one turn is removed.
            while (history.size() > AgentChatConfig.MAX_HISTORY.get()) {
                history.remove(0);
            }
            currentSpeakerRole = (byte) (1 - currentSpeakerRole);

            broadcastTurn(speakerName, text, speakerRole);
            if (conversationActive) {
                scheduleNextTurn();
            }
        } catch (Exception e) {
            handleFailure("解析回复失败：" + e.getMessage());
        }
    }

    /**
     * failCount is incremented first. With MAX_RETRIES 3, failures 1 and 2 schedule onTurnDue
     * again after 3 seconds for the same speaker, since currentSpeakerRole is unchanged. The third
     * failure ends the conversation, clears both chatting flags and logs an error.
     */
    private void handleFailure(String reason) {
        failCount++;
        turnInFlight = false;
        if (failCount < MAX_RETRIES && conversationActive) {
            broadcast("… " + reason + "，正在重试（" + failCount + "/" + MAX_RETRIES + "）");
            schedule(this::onTurnDue, 3);
            return;
        }
        conversationActive = false;
        if (agentA != null) {
            agentA.setChatting(false);
        }
        if (agentB != null) {
            agentB.setChatting(false);
        }
        broadcast("⚠ AI 对话已停止：" + reason + "。请检查 config/agentchat-server.toml 中的 apiKey/baseUrl/model，修改后 /agentchat start 重试");
        LOGGER.error("[AgentChat] 对话失败: {}", reason);
    }

    // ------------------------------------------------------------------
    // 提示词、广播、工具方法
    // ------------------------------------------------------------------

    private String buildUserPrompt(String speakerName) {
        // Walks history from newest to oldest and inserts each line at the front while the total
        // stays within HISTORY_CHAR_LIMIT. It stops at the first line that would overflow, so the
        // prompt holds the latest run of turns in chronological order. For example, with 3900
        // characters already kept, a 150-character line ends the loop.
        StringBuilder sb = new StringBuilder();
        sb.append("现在轮到「").append(speakerName).append("」说话了。\n");
        sb.append("话题：").append(topic).append("\n");
        sb.append("你们之前的对话：\n");
        StringBuilder past = new StringBuilder();
        for (int i = history.size() - 1; i >= 0; i--) {
            Turn turn = history.get(i);
            String line = turn.speaker() + "：" + turn.text() + "\n";
            if (past.length() + line.length() > HISTORY_CHAR_LIMIT) {
                break;
            }
            past.insert(0, line);
        }
        if (past.isEmpty()) {
            sb.append("（还没有人说过话，由你先开口）\n");
        } else {
            sb.append(past);
        }
        sb.append("请以「").append(speakerName).append("」的身份直接说出你的下一句话。");
        return sb.toString();
    }

    private int randomDelaySeconds() {
        // The bounds are swapped if the config has min above max, and both ends are inclusive. For
        // example, min 8 and max 5 gives 5 to 8; equal bounds return that value.
        int min = AgentChatConfig.MIN_DELAY_SECONDS.get();
        int max = AgentChatConfig.MAX_DELAY_SECONDS.get();
        int lo = Math.min(min, max);
        int hi = Math.max(min, max);
        if (hi <= lo) {
            return lo;
        }
        return ThreadLocalRandom.current().nextInt(lo, hi + 1);
    }

    private static String truncate(String text, int max) {
        // A null body becomes a placeholder. Otherwise whitespace runs collapse to single spaces,
        // and text longer than max is cut to max characters plus an ellipsis.
        if (text == null) {
            return "(空响应)";
        }
        String single = text.replaceAll("\\s+", " ").trim();
        return single.length() <= max ? single : single.substring(0, max) + "…";
    }

    private void broadcastTurn(String speakerName, String text, byte role) {
        // Role 0 colors the name aqua and any other role light purple, followed by a gray
        // separator and the text in white.
        Component line = Component.literal("")
                .append(Component.literal("「" + speakerName + "」")
                        .withStyle(role == 0 ? ChatFormatting.AQUA : ChatFormatting.LIGHT_PURPLE))
                .append(Component.literal(" » ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(text).withStyle(ChatFormatting.WHITE));
        broadcastComponent(line);
        LOGGER.info("[AgentChat] {}: {}", speakerName, text);
    }

    private void broadcast(String text) {
        broadcastComponent(Component.literal(text).withStyle(ChatFormatting.YELLOW));
    }

    private void broadcastComponent(Component component) {
        // When no server is set, the message is only written to the log.
        if (server != null) {
            server.getPlayerList().broadcastSystemMessage(component, false);
        }
        LOGGER.info("[AgentChat] {}", component.getString());
    }
}
