// Stands in for Minecraft's net.minecraft.world.entity.LivingEntity: health and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * Damage always lands in full here, with no armour or immunity, and effects are appended without
 * merging.
 */
public class LivingEntity extends Entity {
    public float health = 20f;
    public final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        health = Math.max(0f, health - amount);
        return true;
    }

    public void m_6074_() {
        health = 0f;
    }
}
