// Stands in for Minecraft's net.minecraft.client.gui.GuiGraphics: it records what was drawn instead of drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {
    }

    public final List<Blit> drawn = new ArrayList<>();

    /**
     * Records instead of drawing and drops u, v and the texture size, which the real call uses.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        drawn.add(new Blit(texture, x, y, width, height));
    }
}
