// 替身：代替 Minecraft 的 InteractionResult，并非真品。
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
