// Stand-in for the game's PlayerList: the players online, by UUID.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();

    /** The player comes online and enters its level. */
    public void placeNewPlayer(ServerPlayer player) {
        players.put(player.getUUID(), player);
        player.level().addFreshEntity(player);
    }

    public ServerPlayer getPlayer(UUID uuid) { return players.get(uuid); }
}
