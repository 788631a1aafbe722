/*
 * Item that, on the server only, asks the AgentChatManager singleton to spawn a pair of agents at
 * the player's block position, named from the two configured names. On the client it spawns
 * nothing.
 */
package com.drametra;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** 「AI 对话召唤球」：使用后在玩家所在位置召唤一对 AI 智能体。 */
public class AgentChatOrbItem extends Item {

    public AgentChatOrbItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // 仅服务端召唤；客户端直接返回成功
        if (!level.isClientSide()) {
            AgentChatManager.get().spawnPair(level, player.blockPosition(),
                    AgentChatConfig.AGENT_A_NAME.get(), AgentChatConfig.AGENT_B_NAME.get());
        }
        // SUCCESS is returned on both sides, so the client also treats the use as handled even
        // though only the server spawns.
        return InteractionResult.SUCCESS;
    }
}
