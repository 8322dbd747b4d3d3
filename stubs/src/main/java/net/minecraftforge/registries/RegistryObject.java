// Stands in for Forge's net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final IForgeRegistry<? super T> registry;
    private final ResourceLocation name;

    RegistryObject(IForgeRegistry<? super T> registry, ResourceLocation name) {
        this.registry = registry;
        this.name = name;
    }

    // The value is looked up in the registry, so it is only there once its DeferredRegister was registered.
    @SuppressWarnings("unchecked")
    public T get() {
        return Objects.requireNonNull((T) registry.getValue(name), "Registry Object not present: " + name);
    }
}
