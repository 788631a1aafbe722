// 替身：代替 Numen 模组的 NumenActuator，并非真品：同伴名单由宿主或测试填写；动作只认 goto，把同伴的实体移过去。
package com.dwinovo.numen.api;

import com.dwinovo.numen.task.TaskResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class NumenActuator {
    /** 现有的同伴。 */
    public static final List<Companion> COMPANIONS = new CopyOnWriteArrayList<>();

    private NumenActuator() {
    }

    public static CompletableFuture<List<Companion>> companions() {
        return CompletableFuture.completedFuture(List.copyOf(COMPANIONS));
    }

    static boolean exists(UUID uuid) {
        return COMPANIONS.stream().anyMatch(companion -> companion.uuid().equals(uuid));
    }

    public static CompletableFuture<String> invoke(UUID companion, String action, String argsJson) {
        if (!exists(companion)) {
            return CompletableFuture.failedFuture(new IllegalArgumentException("未知的同伴：" + companion));
        }
        Entity entity = Minecraft.getInstance().level.getEntity(companion);
        if ("goto".equals(action) && entity != null) {
            JsonObject args = JsonParser.parseString(argsJson).getAsJsonObject();
            entity.setPos(args.get("x").getAsDouble(), entity.getY(), args.get("z").getAsDouble());
        }
        return CompletableFuture.completedFuture(TaskResult.ok(action).toJson());
    }

    public record Companion(String name, UUID uuid) {
    }
}
