// 替身：代替 Minecraft 的 ValueInput，并非真品：从 ValueOutput 写下的表里读存档。
package net.minecraft.world.level.storage;

import java.util.Map;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    public byte getByteOr(String key, byte fallback) {
        return values.get(key) instanceof Byte value ? value : fallback;
    }
}
