package com.obmelor.horrormod;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Both handlers use client-only rendering and camera events, so this class must not load on a
 * server.
 */
@OnlyIn(Dist.CLIENT)
public class JumpscareRenderer {

    private static final ResourceLocation JUMPSCARE_TEXTURE = new ResourceLocation(HorrorMod.MOD_ID, "textures/gui/scary.png");
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    @SubscribeEvent
    public void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Nothing is drawn while the flag is off; the overlay shows on every frame while it is
        // set.
        if (!HorrorMod.showingJumpscare) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics guiGraphics = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // Ensure that blending is enabled and set the blend function.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Draw the jumpscare texture to cover the whole screen.
        guiGraphics.m_280163_(JUMPSCARE_TEXTURE, 0, 0, 0.0F, 0.0F, screenWidth, screenHeight, screenWidth, screenHeight);

        // Disable blending again.
        RenderSystem.disableBlend();
    }

    @SubscribeEvent
    public void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Only manipulate camera angles when the screenShaking flag is true.
        if (!HorrorMod.screenShaking) {
            return;
        }
        // The intensity is read once so all three offsets in a frame share the same scale.
        float intensity = HorrorMod.screenShakeIntensity;

        // Random offsets scaled by the shake intensity.
        float shakeX = (RANDOM.m_188501_() - 0.5F) * 2 * intensity * 10;
        float shakeY = (RANDOM.m_188501_() - 0.5F) * 2 * intensity * 10;
        // Roll uses half the factor of yaw and pitch, so the same intensity tilts the view less
        // than it turns it.
        float shakeRoll = (RANDOM.m_188501_() - 0.5F) * 2 * intensity * 5;

        // Apply the random offsets to the camera angles.
        event.setYaw(event.getYaw() + shakeX);
        event.setPitch(event.getPitch() + shakeY);
        event.setRoll(event.getRoll() + shakeRoll);
    }
}
