// Stand-in for Forge's NetworkEvent.Context: the sender, and the work a handler enqueues, run after it.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final List<Runnable> work = new ArrayList<>();

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The player who sent the message to the server; null on a client. */
        public ServerPlayer getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable task) {
            work.add(task);
            return new CompletableFuture<>();
        }

        public void setPacketHandled(boolean handled) {
        }

        public void runEnqueuedWork() { work.forEach(Runnable::run); }
    }
}
