// 替身：代替 FML 的 ModConfig，并非真品。
package net.neoforged.fml.config;

import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String modId) {
    /** 配置文件名：<modid>-<类型>.toml。 */
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public enum Type {
        CLIENT, SERVER
    }
}
