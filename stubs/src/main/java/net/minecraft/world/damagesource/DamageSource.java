// Stands in for Minecraft's net.minecraft.world.damagesource.DamageSource: only its type.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {
}
