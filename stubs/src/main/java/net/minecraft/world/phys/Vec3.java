// 替身：代替 Minecraft 的 Vec3，并非真品。
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
