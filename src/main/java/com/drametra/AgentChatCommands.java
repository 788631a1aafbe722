/*
 * Registers the gamemaster-only /agentchat command tree and routes each subcommand either to the
 * AgentChatManager singleton or to the static NumenFacade. The spawn and start subcommands use
 * only the manager, and numen uses only the facade. The stop and status subcommands consult both,
 * so one command can stop or report a conversation on either side. Handlers answer through the
 * command source with sendSuccess or sendFailure. They return 1 on success and 0 on failure,
 * except stop, status and reload, which always return 1.
 */
package com.drametra;

import com.drametra.numen.NumenFacade;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionCheck;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.phys.Vec3;

/**
 * 服务端指令 /agentchat（需要 GM 权限）：
 *   /agentchat spawn [名字A] [名字B]   在执行者位置召唤一对智能体
 *   /agentchat start [话题]            开始对话
 *   /agentchat numen <名字A> <名字B> [话题]   用 Numen AI 开启双方对话（仅单人游戏可用）
 *   /agentchat stop                    停止对话
 *   /agentchat status                  查看状态
 *   /agentchat reload                  重新读取配置
 */
public final class AgentChatCommands {

    /**
     * Never instantiated; only the static register entry point is used.
     */
    private AgentChatCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // string() takes one word or a quoted phrase, while greedyString() takes the rest of the
        // input, so topic can only be the last argument of a branch. Spawn without names and start
        // without a topic pass null to their handlers.
        dispatcher.register(Commands.literal("agentchat")
                .requires(Commands.hasPermission(new PermissionCheck.Require(Permissions.COMMANDS_GAMEMASTER)))
                .then(Commands.literal("spawn")
                        .executes(ctx -> spawn(ctx.getSource(), null, null))
                        .then(Commands.argument("nameA", StringArgumentType.string())
                                .then(Commands.argument("nameB", StringArgumentType.string())
                                        .executes(ctx -> spawn(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nameA"),
                                                StringArgumentType.getString(ctx, "nameB"))))))
                .then(Commands.literal("start")
                        .executes(ctx -> start(ctx.getSource(), null))
                        .then(Commands.argument("topic", StringArgumentType.greedyString())
                                .executes(ctx -> start(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "topic")))))
                .then(Commands.literal("numen")
                        .then(Commands.argument("nameA", StringArgumentType.string())
                                .then(Commands.argument("nameB", StringArgumentType.string())
                                        .executes(ctx -> numenStart(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nameA"),
                                                StringArgumentType.getString(ctx, "nameB"), null))
                                        .then(Commands.argument("topic", StringArgumentType.greedyString())
                                                .executes(ctx -> numenStart(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "nameA"),
                                                        StringArgumentType.getString(ctx, "nameB"),
                                                        StringArgumentType.getString(ctx, "topic")))))))
                .then(Commands.literal("stop")
                        .executes(ctx -> {
                            // stopped starts as the manager's result. A usable NumenFacade is
                            // stopped unconditionally and counted as stopped, so failure is
                            // reported only when the manager had nothing to stop and the facade is
                            // unusable.
                            boolean stopped = AgentChatManager.get().stopConversation();
                            if (NumenFacade.isUsable()) {
                                NumenFacade.stop();
                                stopped = true;
                            }
                            if (!stopped) {
                                ctx.getSource().sendFailure(Component.literal("当前没有进行中的对话"));
                            } else {
                                // The true flag also broadcasts the feedback to other operators,
                                // unlike the status and reload replies.
                                ctx.getSource().sendSuccess(() -> Component.literal("对话已停止"), true);
                            }
                            return 1;
                        }))
                .then(Commands.literal("status")
                        .executes(ctx -> {
                            // The false flag keeps the status reply visible only to the caller.
                            ctx.getSource().sendSuccess(() -> Component.literal(statusText()), false);
                            return 1;
                        }))
                .then(Commands.literal("reload")
                        .executes(ctx -> {
                            // The confirmation is sent regardless of what reloadConfig did, since
                            // its outcome is not checked.
                            AgentChatManager.get().reloadConfig();
                            ctx.getSource().sendSuccess(
                                    () -> Component.literal("已重新加载 config/agentchat-server.toml"), false);
                            return 1;
                        })));
    }

    private static int spawn(CommandSourceStack source, String nameA, String nameB) {
        ServerLevel level = source.getLevel();
        BlockPos pos;
        // A player or entity executor uses its own block position. The console has no entity, so
        // its exact position is floored per axis by BlockPos.containing, e.g. (10.7, 64.0, -3.2)
        // becomes (10, 64, -4).
        if (source.getEntity() != null) {
            pos = source.getEntity().blockPosition();
        } else {
            Vec3 vec = source.getPosition();
            pos = BlockPos.containing(vec.x(), vec.y(), vec.z());
        }
        // Only null falls back to the configured names; explicit names are used as typed, even if
        // both are the same.
        String a = nameA == null ? AgentChatConfig.AGENT_A_NAME.get() : nameA;
        String b = nameB == null ? AgentChatConfig.AGENT_B_NAME.get() : nameB;
        boolean ok = AgentChatManager.get().spawnPair(level, pos, a, b);
        // A false result from spawnPair is always reported with the server-side-only message,
        // whatever the cause.
        if (!ok) {
            source.sendFailure(Component.literal("召唤失败：此命令只能在服务器端使用"));
        } else {
            source.sendSuccess(() -> Component.literal("已召唤 AI 智能体：「" + a + "」与「" + b + "」"), true);
        }
        return ok ? 1 : 0;
    }

    private static int start(CommandSourceStack source, String topic) {
        boolean ok = AgentChatManager.get().startConversation(topic);
        if (!ok) {
            source.sendFailure(Component.literal("无法开始对话：请先召唤智能体（/agentchat spawn）"));
        } else {
            source.sendSuccess(() -> Component.literal("对话已开始"), true);
        }
        return ok ? 1 : 0;
    }

    private static int numenStart(CommandSourceStack source, String nameA, String nameB, String topic) {
        // Usability is checked first, so nothing is started and 0 is returned when the facade
        // cannot run.
        if (!NumenFacade.isUsable()) {
            source.sendFailure(Component.literal("需要 Numen AI 模组（numen-neoforge-26.1.2），"
                    + "且此功能仅在单人游戏中可用。"));
            return 0;
        }
        // The topic stays null when omitted. Success is reported right after the call and is not
        // broadcast.
        NumenFacade.startConversation(nameA, nameB, topic);
        source.sendSuccess(() -> Component.literal(
                "正在开启 Numen 对话：「" + nameA + "」×「" + nameB + "」…"), false);
        return 1;
    }

    private static String statusText() {
        String text = AgentChatManager.get().statusText();
        // The manager's status always comes first, followed by a full-width semicolon and either
        // the facade's status when usable, or a single-player note when the mod is loaded but
        // unusable.
        if (NumenFacade.isUsable()) {
            text += "；" + NumenFacade.status();
        } else if (NumenFacade.isNumenLoaded()) {
            text += "；Numen 对话仅支持单人游戏";
        }
        return text;
    }
}
