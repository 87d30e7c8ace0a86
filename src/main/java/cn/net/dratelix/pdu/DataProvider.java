package cn.net.dratelix.pdu;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data pool Pdu.dp: one JSON tree addressed by dotted paths ("c.container.main", "p.product.P1"), filled from
 * the server's replies and kept on the device in a file, so it survives a restart.
 */
public class DataProvider {
    private static final String TAG = AppConfig.LOG_TAG + "-DataProvider";
    private static final String FILE = "pdu_dp.json";
    /** Root of the paths newSubmitQueue gives out. */
    public static final String SUBMIT_QUEUE = "l.submit_queue";

    private JSONObject root = new JSONObject();
    private File file;

    synchronized void load(Context context) {
        file = new File(context.getFilesDir(), FILE);
        root = new JSONObject();
        if (!file.exists()) return;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            JSONObject saved = JSON.parseObject(new String(data, 0, n, StandardCharsets.UTF_8));
            if (saved != null) root = saved;
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + file, e);
        }
    }

    private void save() {
        if (file == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(root.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
        }
    }

    /**
     * The value at a dotted path inside json: a text as it is, objects and arrays as JSON text, "" when absent.
     */
    public String getJsonData(JSONObject json, String path) {
        return text(walk(json, path));
    }

    /** The value at path as text ("" when absent). */
    public synchronized String get(String path) {
        return text(walk(root, path));
    }

    /** The object at path, or null. */
    public synchronized JSONObject getJsonObject(String path) {
        Object v = walk(root, path);
        if (v instanceof JSONObject) return JSON.parseObject(((JSONObject) v).toJSONString());
        return v instanceof String ? toJson((String) v, JSONObject.class) : null;
    }

    /** The array at path, or null. */
    public synchronized JSONArray getJsonArray(String path) {
        Object v = walk(root, path);
        if (v instanceof JSONArray) return JSON.parseArray(((JSONArray) v).toJSONString());
        return v instanceof String ? toJson((String) v, JSONArray.class) : null;
    }

    /**
     * Puts value at path (making the objects on the way), replacing what is there, and saves the pool.
     * A text holding a JSON object or array is kept as that object or array; null removes the entry.
     */
    public synchronized void set(String path, Object value) {
        put(path, value);
        save();
    }

    /** Applies every path → value of a reply's dp object, then saves once. */
    public synchronized void setAll(JSONObject updates) {
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            put(e.getKey(), e.getValue());
        }
        save();
    }

    /** The dp path of the submit queue named name: what is written there rides on the next server call. */
    public String newSubmitQueue(String name) {
        return SUBMIT_QUEUE + "." + name;
    }

    /** The pending submit queue entries (non-empty values under l.submit_queue), keyed by their path. */
    public synchronized List<Object[]> submitQueues() {
        List<Object[]> list = new ArrayList<>();
        Object q = walk(root, SUBMIT_QUEUE);
        if (q instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) q).entrySet()) {
                String v = text(e.getValue());
                if (!v.isEmpty()) list.add(new Object[]{SUBMIT_QUEUE + "." + e.getKey(), v});
            }
        }
        return list;
    }

    /** Removes a submit queue entry once sent, unless it was written again meanwhile. */
    public synchronized void clearSubmitQueue(String path, String sent) {
        if (sent.equals(get(path))) set(path, null);
    }

    /** Puts back a submit queue entry whose call failed, unless it was written again meanwhile. */
    public synchronized void restoreSubmitQueue(String path, String sent) {
        if (get(path).isEmpty()) set(path, sent);
    }

    private void put(String path, Object value) {
        if (path == null || path.isEmpty()) return;
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    value = JSON.parse(s);
                } catch (Exception ignored) {
                }
            }
        } else if (value != null && !(value instanceof JSONObject) && !(value instanceof JSONArray)) {
            value = JSON.toJSON(value);
        }
        String[] keys = path.split("\\.");
        JSONObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                if (value == null) return;
                next = new JSONObject();
                node.put(keys[i], next);
            }
            node = (JSONObject) next;
        }
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], value);
    }

    private static Object walk(Object node, String path) {
        if (node == null || path == null) return null;
        if (path.isEmpty()) return node;
        for (String key : path.split("\\.")) {
            if (node instanceof String) node = toJson((String) node, Object.class);
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).get(key);
            } else if (node instanceof JSONArray) {
                try {
                    node = ((JSONArray) node).get(Integer.parseInt(key));
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
            if (node == null) return null;
        }
        return node;
    }

    private static String text(Object v) {
        if (v == null) return "";
        if (v instanceof String) return (String) v;
        if (v instanceof JSONObject || v instanceof JSONArray) return JSON.toJSONString(v);
        return String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    private static <T> T toJson(String s, Class<T> type) {
        String t = s.trim();
        if (!t.startsWith("{") && !t.startsWith("[")) return null;
        try {
            Object o = JSON.parse(t);
            return type.isInstance(o) ? (T) o : null;
        } catch (Exception e) {
            return null;
        }
    }
}
