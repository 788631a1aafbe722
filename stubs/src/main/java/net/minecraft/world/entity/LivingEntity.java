// 替身：代替 Minecraft 的 LivingEntity，并非真品：每 tick 走一次 aiStep。
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void aiStep() {
    }

    @Override
    public void tick() {
        aiStep();
    }
}
