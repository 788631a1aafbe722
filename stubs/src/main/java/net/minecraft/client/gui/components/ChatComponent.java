// 替身：代替 Minecraft 的聊天框，并非真品：消息打印到标准输出并留下。
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<String> messages = new CopyOnWriteArrayList<>();

    public void addClientSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[聊天] " + message.getString());
    }

    public List<String> getMessages() {
        return messages;
    }
}
