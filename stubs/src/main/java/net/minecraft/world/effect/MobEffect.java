// Stands in for Minecraft's net.minecraft.world.effect.MobEffect: only its name.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
