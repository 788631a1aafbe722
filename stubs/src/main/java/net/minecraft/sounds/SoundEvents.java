// 替身：代替 Minecraft 的 SoundEvents，并非真品。
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent();

    private SoundEvents() {
    }
}
