// 替身：代替 NeoForge 的 NeoForge 类，并非真品；游戏总线是真的 NeoForge 事件总线。
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
