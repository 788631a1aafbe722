/*
 * Checks that booting the test host registers /agentchat for the dev player and that an unknown
 * subcommand is reported as unknown or incomplete.
 */
package com.drametra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HostTest {
    @Test
    void bootRegistersAgentchatForDev() throws Exception {
        TestHost.boot();
        assertTrue(TestHost.run("agentchat status").get(0).startsWith("AI 智能体对话状态："));
        assertTrue(TestHost.run("agentchat nonsense").get(0).startsWith("未知或不完整的命令"));
    }
}
