// 替身：代替 Minecraft 客户端，并非真品：客户端世界、聊天框和客户端线程的任务队列。
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static Minecraft instance;
    public final Gui gui = new Gui();
    public ClientLevel level;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(ClientLevel level) {
        this.level = level;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** 客户端 tick：执行排队的任务。 */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
