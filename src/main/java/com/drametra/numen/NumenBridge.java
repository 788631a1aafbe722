/*
 * Optional bridge to the Numen mod. initIfPresent registers the reply tool and a client-tick hook
 * that drives NumenConversation, and the other static methods start, stop and report on that
 * conversation. Starting asks Numen for its companion list asynchronously, then matches the two
 * requested names before handing their UUIDs to NumenConversation. Conversation state lives in the
 * NumenConversation singleton; this class holds only the initialized flag.
 */
package com.drametra.numen;

import com.dwinovo.numen.agent.tool.ToolRegistry;
import com.dwinovo.numen.api.NumenActuator;
import com.mojang.logging.LogUtils;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * AgentChat 与 Numen 的桥接门面（公开 API）。
 *
 * <p>Numen 为可选依赖：回复工具与客户端 tick 监听仅在检测到 Numen 模组存在时
 * 才由 {@link #initIfPresent()} 注册；调用方可先用 {@link #isUsable()} 判断桥接是否可用。
 */
public final class NumenBridge {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * This flag is read and written under the class lock in initIfPresent. It is set only after
     * both registrations succeed, so a failed attempt can be repeated by a later call.
     */
    private static boolean initialized;

    private NumenBridge() {}

    /** Numen 是否已加载。 */
    public static boolean isNumenLoaded() {
        return ModList.get().isLoaded("numen");
    }

    /** 桥接是否可用：Numen 已加载、当前在客户端且客户端实例存在。 */
    public static boolean isUsable() {
        return isNumenLoaded() && FMLLoader.getCurrent().getDist().isClient()
                && Minecraft.getInstance() != null;
    }

    /**
     * 若 Numen 存在且当前在客户端，则注册回复工具与客户端 tick 监听。
     * 成功后不再重复初始化。
     */
    public static synchronized void initIfPresent() {
        // Returns before touching any Numen type when Numen is absent or the current dist is not
        // the client.
        if (initialized || !isNumenLoaded() || !FMLLoader.getCurrent().getDist().isClient()) return;
        try {
            ToolRegistry.register(new AgentChatReplyTool());
            NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class,
                    event -> NumenConversation.get().clientTick());
            initialized = true;
            LOGGER.info("[AgentChat] Numen 桥接已启用（/agentchat numen <A> <B> [话题]）");
        } catch (Throwable t) {
            LOGGER.error("[AgentChat] Numen 桥接初始化失败（API 版本不匹配？）", t);
        }
    }

    /**
     * 按名字从 Numen 同伴列表中找出 A、B，并开始由 Numen 驱动的对话；
     * 获取失败或找不到同伴时停止并给出提示。
     */
    public static void startConversation(String nameA, String nameB, String topic) {
        // The callback runs whenever the future completes, possibly on another thread. An error
        // stops the conversation with the error's message.
        NumenActuator.companions().whenComplete((list, error) -> {
            if (error != null) {
                NumenConversation.get().stop("获取同伴列表失败：" + error.getMessage());
                return;
            }
            UUID a = null;
            UUID b = null;
            if (list != null) {
                for (NumenActuator.Companion companion : list) {
                    // Names match case-insensitively, and later companions overwrite earlier
                    // matches, so with duplicate names the last one wins. For example, if nameA is
                    // "Alex" and nameB is "alex", both UUIDs point to the last companion named
                    // ALEX.
                    if (companion.name().equalsIgnoreCase(nameA)) a = companion.uuid();
                    if (companion.name().equalsIgnoreCase(nameB)) b = companion.uuid();
                }
            }
            // A null list is treated the same as a list with no matches.
            if (a == null || b == null) {
                NumenConversation.get().stop("找不到同伴：「" + nameA + "」或「" + nameB
                        + "」。请先用 /numen player summon <名字> 创建两名同伴");
                return;
            }
            // The caller's spelling of each name is passed on, not the name stored on the
            // companion.
            NumenConversation.get().start(a, nameA, b, nameB, topic);
        });
    }

    /** 停止 Numen 对话。 */
    public static void stop() {
        // Does nothing when no conversation is active.
        if (NumenConversation.get().isActive()) NumenConversation.get().stop("对话已停止");
    }

    /** 当前对话状态文本。 */
    public static String status() {
        return NumenConversation.get().statusText();
    }
}
