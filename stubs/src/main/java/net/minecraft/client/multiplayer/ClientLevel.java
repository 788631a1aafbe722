// 替身：代替 Minecraft 的 ClientLevel，并非真品：单人游戏里直接看集成服务器的实体。
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(true);
        this.serverLevel = serverLevel;
    }

    /**
     * Reads server entities directly; no separate client copy.
     */
    public Entity getEntity(UUID uuid) {
        return serverLevel.getEntity(uuid);
    }
}
