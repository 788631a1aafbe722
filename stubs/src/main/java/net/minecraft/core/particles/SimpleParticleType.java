// 替身：代替 Minecraft 的 SimpleParticleType，并非真品。
package net.minecraft.core.particles;

public class SimpleParticleType {
}
