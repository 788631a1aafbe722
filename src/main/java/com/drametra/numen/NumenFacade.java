/*
 * Forwards conversation commands by reflection to NumenBridge, so this class can load and run when
 * numen is absent. The load checks use only ModList and FMLLoader. Each forwarding method looks up
 * the bridge by name and invokes its static method with matching parameter types. Failures are
 * logged, ignored, or replaced by fallback status text.
 */
package com.drametra.numen;

import com.drametra.AgentChatMod;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;

/**
 * 软依赖外观：本类不 import numen 类，对 numen 的调用都经反射转发给
 * {@code com.drametra.numen.NumenBridge}，因此 numen 缺失时这里不会链接其类型。
 * 反射失败时各方法记录日志、忽略或返回兜底文本。
 */
public final class NumenFacade {

    private NumenFacade() {
    }

    /** numen 是否安装且已加载（仅查询 ModList，不加载 numen 类）。 */
    public static boolean isNumenLoaded() {
        return ModList.get().isLoaded("numen");
    }

    /** numen 已加载且运行在客户端。不触及 numen 类。 */
    public static boolean isUsable() {
        return isNumenLoaded() && FMLLoader.getCurrent().getDist().isClient();
    }

    /**
     * The bridge class is looked up on every call; invoke with a null receiver needs a static
     * method, and lookup or target errors reach the caller as exceptions.
     */
    private static Object call(String method, Class<?>[] types, Object... args) throws Exception {
        Class<?> bridge = Class.forName("com.drametra.numen.NumenBridge");
        return bridge.getMethod(method, types).invoke(null, args);
    }

    public static void initIfPresent() {
        // Only initialization checks for the client side here; the other methods leave that to
        // their callers.
        if (!isNumenLoaded() || !FMLLoader.getCurrent().getDist().isClient()) return;
        try {
            call("initIfPresent", new Class[0]);
        } catch (Throwable t) {
            AgentChatMod.LOGGER.error("[AgentChat] Numen 桥接初始化失败（API 版本不匹配？）", t);
        }
    }

    public static void startConversation(String nameA, String nameB, String topic) {
        try {
            call("startConversation", new Class[]{String.class, String.class, String.class}, nameA, nameB, topic);
        } catch (Throwable t) {
            AgentChatMod.LOGGER.error("[AgentChat] 启动 Numen 对话失败", t);
        }
    }

    public static void stop() {
        try {
            // Any failure is dropped without logging.
            call("stop", new Class[0]);
        } catch (Throwable ignored) {
        }
    }

    public static String status() {
        try {
            return (String) call("status", new Class[0]);
        } catch (Throwable t) {
            // Any failure, including a non-String result, gives this fallback text.
            return "Numen 对话：不可用";
        }
    }
}
