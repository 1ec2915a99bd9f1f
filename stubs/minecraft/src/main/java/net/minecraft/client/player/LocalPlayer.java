// Stand-in for the game's LocalPlayer: the client of one server player; it prints and keeps what it is shown.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer {
    private final ServerPlayer serverPlayer;
    private final List<Component> messages = new ArrayList<>();

    public LocalPlayer(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    public ServerPlayer getServerPlayer() { return serverPlayer; }

    public List<Component> getMessages() { return messages; }

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
        System.out.println("[" + serverPlayer.getScoreboardName() + "] " + message.getString());
    }
}
