// 替身：代替 Minecraft 的 ChatFormatting，并非真品。
package net.minecraft;

public enum ChatFormatting {
    AQUA, LIGHT_PURPLE, GRAY, WHITE, YELLOW
}
