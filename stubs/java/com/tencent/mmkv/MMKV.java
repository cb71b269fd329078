// Stand-in for MMKV (com.tencent.mmkv.MMKV): the served library is Android-only native code that
// cannot load on a JVM. Only the members utils/MkUtils and BasicLibInit call. Each store is a
// typed key-value map kept in one file, files/mmkv/<id>, under the app's files dir; every change
// rewrites the file at once (through AtomicFile, so a crash leaves the old or the new whole).
package com.tencent.mmkv;

import android.content.Context;
import android.util.AtomicFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {

    /** The store is used by this process only. */
    public static final int SINGLE_PROCESS_MODE = 1;

    private static final byte T_STRING = 1;
    private static final byte T_INT = 2;
    private static final byte T_BOOL = 3;
    private static final byte T_FLOAT = 4;
    private static final byte T_LONG = 5;

    private static File sRootDir;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final AtomicFile mFile;
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    private MMKV(File file) {
        mFile = new AtomicFile(file);
        load();
    }

    /** Sets the folder of the stores, files/mmkv, and returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        sRootDir = dir;
        return dir.getAbsolutePath();
    }

    /** The store named mmapID in the folder set by initialize, opened once and shared after. */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (sRootDir == null) {
            throw new IllegalStateException("MMKV.initialize(context) has not been called");
        }
        File file = new File(sRootDir, mmapID);
        synchronized (INSTANCES) {
            MMKV kv = INSTANCES.get(file.getPath());
            if (kv == null) {
                kv = new MMKV(file);
                INSTANCES.put(file.getPath(), kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public String decodeString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return get(key, Float.class, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    public synchronized boolean contains(String key) {
        return mValues.containsKey(key);
    }

    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(mValues);
    }

    public synchronized MMKV remove(String key) {
        if (mValues.remove(key) != null) {
            save();
        }
        return this;
    }

    /** Removes every key; returns the store itself, whose commit() reports the write. */
    public synchronized MMKV clear() {
        mValues.clear();
        save();
        return this;
    }

    /** Changes are written when made; this writes the store again and says whether that worked. */
    public synchronized boolean commit() {
        return save();
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
        return save();
    }

    /** The stored value when it has the asked type, else the default. */
    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = mValues.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private void load() {
        try (DataInputStream in = new DataInputStream(mFile.openRead())) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = readString(in);
                byte type = in.readByte();
                switch (type) {
                    case T_STRING: mValues.put(key, readString(in)); break;
                    case T_INT: mValues.put(key, in.readInt()); break;
                    case T_BOOL: mValues.put(key, in.readBoolean()); break;
                    case T_FLOAT: mValues.put(key, in.readFloat()); break;
                    case T_LONG: mValues.put(key, in.readLong()); break;
                    default: throw new IOException("unknown value type " + type + " in " + mFile.getBaseFile());
                }
            }
        } catch (FileNotFoundException e) {
            // a new store
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + mFile.getBaseFile(), e);
        }
    }

    /** Length-prefixed UTF-8, with no size limit (writeUTF stops at 64 KB). */
    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private boolean save() {
        FileOutputStream fos = null;
        try {
            fos = mFile.startWrite();
            DataOutputStream out = new DataOutputStream(fos);
            out.writeInt(mValues.size());
            for (Map.Entry<String, Object> e : mValues.entrySet()) {
                writeString(out, e.getKey());
                Object v = e.getValue();
                if (v instanceof String) {
                    out.writeByte(T_STRING);
                    writeString(out, (String) v);
                } else if (v instanceof Integer) {
                    out.writeByte(T_INT);
                    out.writeInt((Integer) v);
                } else if (v instanceof Boolean) {
                    out.writeByte(T_BOOL);
                    out.writeBoolean((Boolean) v);
                } else if (v instanceof Float) {
                    out.writeByte(T_FLOAT);
                    out.writeFloat((Float) v);
                } else {
                    out.writeByte(T_LONG);
                    out.writeLong((Long) v);
                }
            }
            out.flush();
            mFile.finishWrite(fos);
            return true;
        } catch (IOException e) {
            if (fos != null) {
                mFile.failWrite(fos);
            }
            return false;
        }
    }
}
