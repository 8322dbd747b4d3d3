// Stands in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
    public boolean changed;

    public void m_6596_() {
        changed = true;
    }
}
