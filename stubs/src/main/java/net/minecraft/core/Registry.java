// 替身：代替 Minecraft 的 Registry，并非真品；只作注册表键的类型。
package net.minecraft.core;

public interface Registry<T> {
}
