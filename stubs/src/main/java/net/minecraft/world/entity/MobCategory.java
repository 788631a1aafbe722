// 替身：代替 Minecraft 的 MobCategory，并非真品。
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE
}
