// Stands in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(vanilla("ambient.cave"));
    public static final SoundEvent f_12089_ = vanilla("block.stone.break");
    public static final SoundEvent f_11988_ = vanilla("block.leaves.break");
    public static final SoundEvent f_11936_ = vanilla("block.fire.ambient");
    public static final SoundEvent f_12563_ = vanilla("entity.player.death");
    public static final SoundEvent f_12627_ = vanilla("block.wooden_door.open");
    public static final SoundEvent f_12276_ = vanilla("block.wood.step");
    public static final SoundEvent f_11837_ = vanilla("entity.generic.hurt");
    public static final SoundEvent f_12019_ = vanilla("entity.item.break");

    /**
     * Only builds the event, where Minecraft's SoundEvents also registers each one.
     */
    private static SoundEvent vanilla(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
