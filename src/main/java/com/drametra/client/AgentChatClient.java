/*
 * Client-only subscriber that binds AgentRenderer as the renderer for the AGENT entity type when
 * entity renderers are registered.
 */
package com.drametra.client;

import com.drametra.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** 客户端事件：为智能体实体注册渲染器。 */
@EventBusSubscriber(modid = "agentchat", value = Dist.CLIENT)
public final class AgentChatClient {
    private AgentChatClient() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.AGENT.get(), AgentRenderer::new);
    }
}
