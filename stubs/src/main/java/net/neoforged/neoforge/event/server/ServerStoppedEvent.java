// 替身：代替 NeoForge 的 ServerStoppedEvent，并非真品。
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {
}
