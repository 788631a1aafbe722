// 替身：代替 Minecraft 的 EntityRendererProvider，并非真品。
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    HumanoidMobRenderer<?, ?, ?> create(Context context);

    class Context {
        /**
         * Returns an empty part and ignores the layer.
         */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return new ModelPart();
        }
    }
}
