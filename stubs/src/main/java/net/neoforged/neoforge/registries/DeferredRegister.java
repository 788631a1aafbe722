// 替身：代替 NeoForge 的 DeferredRegister，并非真品：每个条目在第一次 get() 时创建。
package net.neoforged.neoforge.registries;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String namespace;

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public <I extends T> Supplier<I> register(String name, Function<Identifier, ? extends I> factory) {
        // Duplicate names are accepted and give independent instances, whereas NeoForge throws on
        // a duplicate.
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        return new Supplier<>() {
            private I value;

            @Override
            public synchronized I get() {
                if (value == null) {
                    value = factory.apply(id);
                }
                return value;
            }
        };
    }

    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        return register(name, id -> factory.get());
    }

    /** 真品在此挂上 mod 总线；替身的条目按需创建，无需挂载。 */
    public void register(IEventBus modEventBus) {
    }
}
