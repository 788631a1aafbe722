// 替身：代替 Minecraft 的 SoundEvent，并非真品。
package net.minecraft.sounds;

public class SoundEvent {
}
