// Stands in for Minecraft's net.minecraft.world.level.block.Block: a name and one block state.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Names are literal text here, not translatable as in Minecraft.
 */
public class Block {
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name) {
        this.name = name;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public Component m_49954_() {
        return Component.m_237113_(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
