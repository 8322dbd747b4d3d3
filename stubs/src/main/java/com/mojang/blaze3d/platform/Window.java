// Stands in for Minecraft's com.mojang.blaze3d.platform.Window: only its gui-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed here; the game's size follows the window and GUI scale.
     */
    public int guiScaledWidth = 427;
    public int guiScaledHeight = 240;

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
