// 替身：代替 Minecraft 的 Rarity，并非真品。
package net.minecraft.world.item;

public enum Rarity {
    RARE
}
