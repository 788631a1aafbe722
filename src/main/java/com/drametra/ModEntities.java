/*
 * Declares the deferred registry for entity types under the agentchat namespace and registers one
 * type, agent, built from AgentEntity's constructor as a creature. The AGENT supplier yields a
 * value only after registration has run, which is why Events reads it inside the
 * attribute-creation event.
 */
package com.drametra;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

/** 生物实体注册。 */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "agentchat");

    public static final Supplier<EntityType<AgentEntity>> AGENT = ENTITY_TYPES.register(
            "agent",
            id -> EntityType.Builder.of(AgentEntity::new, MobCategory.CREATURE)
                    .sized(0.6F, 1.95F)
                    .eyeHeight(1.62F)
                    .clientTrackingRange(8)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, id)));

    private ModEntities() {}
}
