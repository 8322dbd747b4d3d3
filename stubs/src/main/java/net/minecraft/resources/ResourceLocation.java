// Stands in for Minecraft's net.minecraft.resources.ResourceLocation.
package net.minecraft.resources;

/**
 * Takes any strings; the real one throws on characters not allowed in a namespace or path.
 */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
