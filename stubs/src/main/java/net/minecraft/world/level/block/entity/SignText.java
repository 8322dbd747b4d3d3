// Stands in for Minecraft's net.minecraft.world.level.block.entity.SignText: four lines, changed by copy.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

/**
 * Holds no colour, glow or filtered lines, unlike Minecraft's.
 */
public class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[4]);
        Arrays.fill(messages, Component.m_237113_(""));
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    public SignText m_276913_(int line, Component message) {
        Component[] copy = messages.clone();
        copy[line] = message;
        return new SignText(copy);
    }

    public Component getMessage(int line) {
        return messages[line];
    }
}
