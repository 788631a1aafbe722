// 替身：代替 Minecraft 的 CommandSourceStack，并非真品：执行命令的玩家，回话也发给他。
package net.minecraft.commands;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerLevel getLevel() {
        return (ServerLevel) player.level();
    }

    public Entity getEntity() {
        return player;
    }

    public Vec3 getPosition() {
        return new Vec3(player.getX(), player.getY(), player.getZ());
    }

    public Set<Permission> permissions() {
        return player.permissions();
    }

    /**
     * Always messages only the player. allowLogging is ignored, so nothing reaches operators as in
     * Minecraft.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        player.sendSystemMessage(message);
    }
}
