// 替身：代替 Minecraft 的 InteractionHand，并非真品。
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
