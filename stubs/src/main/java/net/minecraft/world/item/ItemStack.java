// Stands in for Minecraft's net.minecraft.world.item.ItemStack: an item's name and count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

/**
 * Count is fixed here; a Minecraft stack can grow and shrink.
 */
public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack("Air", 0);

    private final String name;
    private final int count;

    public ItemStack(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public boolean m_41619_() {
        return count <= 0;
    }

    public Component m_41611_() {
        return Component.m_237113_(name);
    }

    @Override
    public String toString() {
        return count + " " + name;
    }
}
