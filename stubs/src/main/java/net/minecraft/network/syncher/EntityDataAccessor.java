// 替身：代替 Minecraft 的 EntityDataAccessor，并非真品。
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, Class<T> type) {
}
