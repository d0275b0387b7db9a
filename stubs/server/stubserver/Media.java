/*
 * Builds a response body for a media name. Bytes uploaded under that name come first. Otherwise
 * the name's extension picks the result: .wav or .mp4 gives a two-second 8 kHz 16-bit mono WAV
 * tone at 220 + 110·n Hz, .png or .jpg a 16-pixel solid PNG whose hue follows n, and .lrc three
 * timed lyric lines. Any other name gives null. n is the first six of all digits in the name, so
 * "a12b3.wav" gives 123.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The files the records point at, made when asked for: {@code <name><n>.wav} a two-second tone
 * (a higher pitch for each n), {@code <name><n>.png} a solid square (a hue for each n),
 * {@code <name>.lrc} timed lyric lines. Files the app uploads are kept under their given names.
 */
public class Media {

    static final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();

    static byte[] get(String name) {
        if (uploaded.containsKey(name)) {
            return uploaded.get(name);
        }
        int n = number(name);
        if (name.endsWith(".wav") || name.endsWith(".mp4")) {
            return wav(220 + 110 * n, 2);
        }
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return png(16, java.awt.Color.HSBtoRGB((n * 0.13f) % 1f, 0.6f, 0.9f));
        }
        if (name.endsWith(".lrc")) {
            return ("[00:00.00]First line of song " + n + "\n[00:01.00]Second line\n[00:02.00]Last line\n")
                    .getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    static String type(String name) {
        if (name.endsWith(".wav") || name.endsWith(".mp4")) {
            return "audio/wav";
        }
        return name.endsWith(".png") || name.endsWith(".jpg") ? "image/png" : "text/plain; charset=UTF-8";
    }

    private static int number(String name) {
        String digits = name.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(0, Math.min(6, digits.length())));
    }

    /** 16-bit mono PCM at 8 kHz. */
    static byte[] wav(int hz, int seconds) {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }

    static byte[] png(int size, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[65536];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
