/*
 * Registers one item, the agent chat orb, and a creative tab that shows it, each through its own
 * deferred registry under the agentchat namespace. The item's properties carry its own resource
 * key, limit stacks to one item and mark it rare.
 */
package com.drametra;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredRegister;

/** 物品与创造模式选项卡注册。 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "agentchat");

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "agentchat");

    public static final Supplier<Item> AGENT_CHAT_ORB = ITEMS.register(
            "agent_chat_orb",
            id -> new AgentChatOrbItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, id))
                    .stacksTo(1)
                    .rarity(Rarity.RARE)));

    /**
     * The icon and display lambdas call AGENT_CHAT_ORB.get() lazily, so they work only once the
     * item registry has been filled. The tab lists that single item, and its title comes from the
     * itemGroup.agentchat translation key.
     */
    public static final Supplier<CreativeModeTab> TAB = CREATIVE_MODE_TABS.register(
            "tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.agentchat"))
                    .icon(() -> new ItemStack(AGENT_CHAT_ORB.get()))
                    .displayItems((parameters, output) -> output.accept(AGENT_CHAT_ORB.get()))
                    .build());

    private ModItems() {}
}
