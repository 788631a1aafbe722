// 替身：代替 Numen 模组的工具注册表，并非真品：按名字保管工具。
package com.dwinovo.numen.agent.tool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolRegistry {
    private static final Map<String, NumenTool> TOOLS = new ConcurrentHashMap<>();

    private ToolRegistry() {
    }

    public static void register(NumenTool tool) {
        TOOLS.put(tool.name(), tool);
    }

    public static NumenTool get(String name) {
        return TOOLS.get(name);
    }
}
