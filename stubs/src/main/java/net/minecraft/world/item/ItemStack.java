// 替身：代替 Minecraft 的 ItemStack，并非真品。
package net.minecraft.world.item;

public record ItemStack(Item item) {
}
