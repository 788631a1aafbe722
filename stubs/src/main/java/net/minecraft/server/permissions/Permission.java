// 替身：代替 Minecraft 的 Permission，并非真品。
package net.minecraft.server.permissions;

public record Permission(String id) {
}
