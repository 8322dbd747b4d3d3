// Stands in for Minecraft's net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

/**
 * Duration never counts down here, unlike Minecraft's.
 */
public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }
}
