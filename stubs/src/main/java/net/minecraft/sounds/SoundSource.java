// 替身：代替 Minecraft 的 SoundSource，并非真品。
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL
}
