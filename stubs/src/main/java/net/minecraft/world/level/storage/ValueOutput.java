// 替身：代替 Minecraft 的 ValueOutput，并非真品：存档写进一张表。
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> values = new HashMap<>();

    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    public Map<String, Object> values() {
        return values;
    }
}
