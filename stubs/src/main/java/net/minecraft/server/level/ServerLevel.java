// 替身：代替 Minecraft 的 ServerLevel，并非真品：平坦世界里的一张实体表；粒子与音效什么也不做。
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    /** 平坦世界的地表高度。 */
    public static final int SURFACE_Y = 64;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<? extends T> getEntities(EntityType<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.getType() == type && filter.test((T) entity)) {
                found.add((T) entity);
            }
        }
        return found;
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Ignores the heightmap type and terrain; always gives y 64.
     */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), SURFACE_Y, pos.getZ());
    }

    /**
     * Always returns 0, where Minecraft returns how many players were sent the particles.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        return 0;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** 移除已删除的实体，其余各走一步。 */
    public void tick() {
        entities.removeIf(Entity::isRemoved);
        entities.forEach(Entity::tick);
    }
}
