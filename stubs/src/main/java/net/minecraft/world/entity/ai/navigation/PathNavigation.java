// 替身：代替 Minecraft 的 PathNavigation，并非真品：每 tick 朝目标位置直线走 speed 格，走到一格之内即停。
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private double targetX;
    private double targetZ;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity target, double speed) {
        this.targetX = target.getX();
        this.targetZ = target.getZ();
        this.speed = speed;
        // Always true here, whereas Minecraft returns false when no path is found.
        return true;
    }

    public void tick() {
        double dx = targetX - mob.getX();
        double dz = targetZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (speed <= 0 || distance <= 1.0) {
            speed = 0;
            return;
        }
        double step = Math.min(speed, distance - 1.0) / distance;
        mob.setPos(mob.getX() + dx * step, mob.getY(), mob.getZ() + dz * step);
    }
}
