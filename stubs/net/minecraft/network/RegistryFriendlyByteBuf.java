// Stand-in for Minecraft's network buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Length prefixes here are four-byte ints, not Minecraft's VarInt.
 */
public class RegistryFriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 17);
    private int readerIndex;

    public void writeUtf(String value) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        bytes.putInt(data.length).put(data);
    }

    public String readUtf() {
        int length = bytes.getInt(readerIndex);
        String value = new String(bytes.array(), readerIndex + 4, length, StandardCharsets.UTF_8);
        readerIndex += 4 + length;
        return value;
    }
}
