// 替身：代替 Numen 模组的 NumenTool，并非真品。
package com.dwinovo.numen.agent.tool;

import java.util.Map;

public interface NumenTool {
    String name();

    String description();

    Map<String, Object> parameterSchema();

    void invoke(ToolCall call);
}
