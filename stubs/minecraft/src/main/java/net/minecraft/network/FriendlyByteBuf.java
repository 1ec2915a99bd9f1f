// Stand-in for the game's FriendlyByteBuf: bytes written, then read back in the same order; components travel as JSON.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.chat.Component;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(32767);
    private int readerIndex;

    public FriendlyByteBuf writeByte(int value) {
        bytes.put((byte) value);
        return this;
    }

    public byte readByte() { return bytes.get(readerIndex++); }

    public FriendlyByteBuf writeUtf(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        // The length prefix is a four-byte int here, where the game writes a VarInt and rejects
        // strings over 32767 characters.
        bytes.putInt(utf.length).put(utf);
        return this;
    }

    public String readUtf() {
        byte[] utf = new byte[bytes.getInt(readerIndex)];
        bytes.get(readerIndex + 4, utf);
        readerIndex += 4 + utf.length;
        return new String(utf, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeComponent(Component component) { return writeUtf(Component.Serializer.toJson(component)); }

    public Component readComponent() { return Component.Serializer.fromJson(readUtf()); }
}
