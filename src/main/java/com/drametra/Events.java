/*
 * Routes NeoForge game and server events into the mod. It attaches default mob attributes to the
 * agent entity type, registers the chat commands, and forwards server start and stop to the shared
 * AgentChatManager singleton. On player login it may spawn a pair of agents and open a
 * conversation. Every handler is static and reads its state through AgentChatManager.get() and
 * AgentChatConfig.
 */
package com.drametra;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/** 模组事件：实体属性注册、指令注册、开服/停服通知、玩家进服自动开场。 */
@EventBusSubscriber(modid = "agentchat")
public final class Events {
    private Events() {}

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntities.AGENT.get(), Mob.createMobAttributes().build());
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        AgentChatCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        AgentChatManager.get().onServerStarted(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        AgentChatManager.get().onServerStopped();
    }

    /** 玩家进服时，若开启了自动开场，则生成两名同伴并开聊。 */
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Both guards run before any spawn. With auto-start off, or with a pair already present, a
        // later login does nothing, so no second pair is auto-spawned while hasPair() stays true.
        if (!AgentChatConfig.AUTO_START_ON_JOIN.get()) return;
        if (AgentChatManager.get().hasPair()) return;
        ServerPlayer player = (ServerPlayer) event.getEntity();
        // The agents spawn at the joining player's block position in that player's level, named
        // from the two configured names.
        boolean ok = AgentChatManager.get().spawnPair(
                player.level(), player.blockPosition(),
                AgentChatConfig.AGENT_A_NAME.get(), AgentChatConfig.AGENT_B_NAME.get());
        if (ok) {
            AgentChatManager.get().startConversation(null);
        }
    }
}
