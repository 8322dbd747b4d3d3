// Stands in for Forge's net.minecraftforge.event.ServerChatEvent.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Can't be canceled or have its message changed here, unlike Forge's.
 */
public class ServerChatEvent extends Event {
    private final Player player;
    private final Component message;

    public ServerChatEvent(Player player, Component message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public Component getMessage() {
        return message;
    }
}
