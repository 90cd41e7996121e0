// Part of the backend stand-in: the server's state, loaded from stubs/seed.json and changed by the endpoints.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {
    /** Collections by name ("users", "scenes", ...), each a JSONArray of JSONObjects. */
    public final JSONObject data;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int counter = 1000;

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store load() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8);
        return new Store(new JSONObject(seed));
    }

    public JSONArray list(String name) throws Exception {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The first item of the collection whose field equals value, or null. */
    public JSONObject find(String name, String field, String value) throws Exception {
        JSONArray items = list(name);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (value != null && value.equals(item.optString(field))) {
                return item;
            }
        }
        return null;
    }

    /** Removes every item of the collection whose fields equal the given pairs; returns how many. */
    public int remove(String name, String... fieldValues) throws Exception {
        JSONArray items = list(name);
        JSONArray kept = new JSONArray();
        int removed = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean match = true;
            for (int k = 0; k + 1 < fieldValues.length; k += 2) {
                match &= fieldValues[k + 1].equals(item.optString(fieldValues[k]));
            }
            if (match) {
                removed++;
            } else {
                kept.put(item);
            }
        }
        data.put(name, kept);
        return removed;
    }

    /** For tests, which load an org.json of their own: the collection as JSON text. */
    public synchronized String json(String name) throws Exception {
        return list(name).toString();
    }

    /** For tests: adds an item, given as JSON text, to the collection. */
    public synchronized void add(String name, String item) throws Exception {
        list(name).put(new JSONObject(item));
    }

    /** For tests: replaces a top-level entry (a collection or an object) with the given JSON text. */
    public synchronized void put(String name, String value) throws Exception {
        data.put(name, value.trim().startsWith("[") ? new JSONArray(value) : new JSONObject(value));
    }

    public String nextId() {
        return String.valueOf(++counter);
    }

    /** Stores an uploaded picture and answers the path the app shows it under. */
    public String saveImage(byte[] content) {
        String path = "/upload/" + nextId() + ".jpg";
        images.put(path, content);
        return path;
    }

    /** An uploaded picture (its "/small/" variant too), else a plain one-colour picture made from the path. */
    public byte[] image(String path) {
        String key = path.replaceFirst("^/(yk|app)/", "/");
        byte[] stored = images.get(key);
        if (stored == null) {
            stored = images.get(key.replaceFirst("/small(/[^/]*)$", "$1"));
        }
        return stored != null ? stored : plainPng(key.hashCode());
    }

    private static byte[] plainPng(int seed) {
        int w = 64, h = 48;
        int rgb = java.awt.Color.HSBtoRGB((seed & 0xff) / 255f, 0.45f, 0.85f);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
