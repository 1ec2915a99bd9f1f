// Stand-in for the game's ServerPlayer; its client is the LocalPlayer that shows what the server sends it.
package net.minecraft.server.level;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final LocalPlayer client = new LocalPlayer(this);

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public LocalPlayer client() { return client; }

    public void sendSystemMessage(Component message) { client.displayClientMessage(message, false); }
}
