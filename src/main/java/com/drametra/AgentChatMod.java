/*
 * Mod entry point. It registers the config first, then the entity, item and creative-tab registers
 * on the mod event bus, then lets NumenFacade initialize if it finds what it needs.
 */
package com.drametra;

import com.drametra.numen.NumenFacade;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(AgentChatMod.MODID)
public class AgentChatMod {
    public static final String MODID = "agentchat";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AgentChatMod(IEventBus modEventBus, ModContainer modContainer) {
        // 注册本 mod 的配置
        AgentChatConfig.register(modContainer);

        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_MODE_TABS.register(modEventBus);

        // 可选联动：对应 mod 存在时才初始化
        NumenFacade.initIfPresent();
    }
}
