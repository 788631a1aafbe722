// 替身：代替 Minecraft 的 Permissions，并非真品。
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster");

    private Permissions() {
    }
}
