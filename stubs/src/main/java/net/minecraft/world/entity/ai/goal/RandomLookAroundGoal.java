// 替身：代替 Minecraft 的 RandomLookAroundGoal，并非真品；什么也不做。
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    /**
     * The mob is ignored.
     */
    public RandomLookAroundGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}
