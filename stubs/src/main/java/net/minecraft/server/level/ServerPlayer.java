// 替身：代替 Minecraft 的 ServerPlayer，并非真品：收到的消息打印到标准输出并留在玩家身上。
package net.minecraft.server.level;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permission;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final String name;
    private final Set<Permission> permissions;
    private final List<String> messages = new CopyOnWriteArrayList<>();

    public ServerPlayer(ServerLevel level, String name, Set<Permission> permissions) {
        // Passes a null entity type, so getType() gives null for players here.
        super(null, level);
        this.name = name;
        this.permissions = permissions;
    }

    public Set<Permission> permissions() {
        return permissions;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[" + name + "] " + message.getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }
}
