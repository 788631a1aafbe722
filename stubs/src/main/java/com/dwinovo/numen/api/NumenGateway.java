// 替身：代替 Numen 模组的 NumenGateway，并非真品：把文字放进同伴的收件箱。
package com.dwinovo.numen.api;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NumenGateway {
    private static final Map<UUID, List<String>> INBOXES = new ConcurrentHashMap<>();

    private NumenGateway() {
    }

    public static boolean enqueue(UUID companion, String text) {
        if (!NumenActuator.exists(companion)) {
            return false;
        }
        return inbox(companion).add(text);
    }

    public static List<String> inbox(UUID companion) {
        return INBOXES.computeIfAbsent(companion, uuid -> new CopyOnWriteArrayList<>());
    }
}
