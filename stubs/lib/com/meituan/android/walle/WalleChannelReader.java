// Stands in for Walle's WalleChannelReader (com.meituan.android.walle): reads the channel written into the APK signing block.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final byte[] SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private WalleChannelReader() {
    }

    /** The channel of the installed APK, or null when it carries none or cannot be read. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = channelBlock(apk);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (IOException | org.json.JSONException | RuntimeException e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile f, long offset, int length) throws IOException {
        byte[] b = new byte[length];
        f.seek(offset);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Finds the end-of-central-directory record, then the signing block before the central directory. */
    private static String channelBlock(RandomAccessFile apk) throws IOException {
        long size = apk.length();
        int tail = (int) Math.min(size, 0xFFFF + 22);
        ByteBuffer end = read(apk, size - tail, tail);
        int eocd = -1;
        for (int i = tail - 22; i >= 0; i--) {
            if (end.getInt(i) == 0x06054b50) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) return null;
        long centralDir = end.getInt(eocd + 16) & 0xFFFFFFFFL;
        if (centralDir < 32) return null;
        ByteBuffer footer = read(apk, centralDir - 24, 24);
        for (int i = 0; i < 16; i++) if (footer.get(8 + i) != SIG_BLOCK_MAGIC[i]) return null;
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > centralDir - 8) return null;
        // The block: its size again, then (length, id, value) pairs, then the footer read above.
        ByteBuffer pairs = read(apk, centralDir - blockSize, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) return null;
            int id = pairs.getInt();
            int next = pairs.position() + (int) length - 4;
            if (id == CHANNEL_BLOCK_ID) {
                return new String(pairs.array(), pairs.position(), (int) length - 4, StandardCharsets.UTF_8);
            }
            pairs.position(next);
        }
        return null;
    }
}
