// Stand-in for the Wearable API's DataMap: string entries, really written to bytes and read back;
// see README.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap {

    private final Map<String, String> mEntries = new LinkedHashMap<>();

    public void putString(String key, String value) {
        mEntries.put(key, value);
    }

    public String getString(String key) {
        return mEntries.get(key);
    }

    public String getString(String key, String defaultValue) {
        String value = mEntries.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean containsKey(String key) {
        return mEntries.containsKey(key);
    }

    public void putAll(DataMap dataMap) {
        mEntries.putAll(dataMap.mEntries);
    }

    /**
     * Writes a count, then each key and value with writeUTF, in a layout only this stub reads. A
     * null value, or a string over 65535 encoded bytes, makes it throw.
     */
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(mEntries.size());
            for (Map.Entry<String, String> entry : mEntries.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeUTF(entry.getValue());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DataMap fromByteArray(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            DataMap dataMap = new DataMap();
            for (int i = in.readInt(); i > 0; i--) {
                dataMap.putString(in.readUTF(), in.readUTF());
            }
            return dataMap;
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
    }
}
