// Stands in for Minecraft's net.minecraft.world.entity.player.Player: name, inventory and the chat lines it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Concrete here, while Minecraft's is abstract; messages are recorded, not sent.
 */
public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    public final List<String> chat = new ArrayList<>();

    public Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_213846_(Component message) {
        chat.add(message.getString());
    }
}
