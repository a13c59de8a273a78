package com.jalnotra.sharedpreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small store of serialised objects in one file, dir/name, read back by later runs.
 * init selects the store that getObject and putObject use. A key stays with the store it was
 * first read from or written to, so an init of another store in between does not move it.
 * size is the most bytes the store file may hold: a put that would exceed it is refused.
 */
public class FilePreferences {

    private static Store current;
    private static final Map<String, Store> keyStores = new HashMap<>();

    public static synchronized void init(String name, int size, String dir) {
        current = new Store(new File(dir, name), size);
    }

    /**
     * The object stored under key, or null when there is none (or no store was initialised).
     */
    public static synchronized Object getObject(String key) {
        Store store = storeOf(key);
        if (store == null) {
            return null;
        }
        return store.read().get(key);
    }

    /**
     * Returns false when no store was initialised, the store would grow past its size, or the
     * file cannot be written.
     */
    public static synchronized boolean putObject(String key, Serializable value) {
        Store store = storeOf(key);
        if (store == null) {
            return false;
        }
        HashMap<String, Serializable> map = store.read();
        map.put(key, value);
        return store.write(map);
    }

    private static Store storeOf(String key) {
        Store store = keyStores.get(key);
        if (store == null && current != null) {
            store = current;
            keyStores.put(key, store);
        }
        return store;
    }

    private static class Store {
        private final File file;
        private final int size;

        Store(File file, int size) {
            this.file = file;
            this.size = size;
        }

        /**
         * A missing or unreadable file reads as an empty store.
         */
        @SuppressWarnings("unchecked")
        HashMap<String, Serializable> read() {
            if (file.isFile()) {
                ObjectInputStream in = null;
                try {
                    in = new ObjectInputStream(new FileInputStream(file));
                    return (HashMap<String, Serializable>) in.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    close(in);
                }
            }
            return new HashMap<>();
        }

        boolean write(HashMap<String, Serializable> map) {
            FileOutputStream out = null;
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream objects = new ObjectOutputStream(bytes);
                objects.writeObject(map);
                objects.close();
                if (bytes.size() > size) {
                    return false;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Written beside the store and renamed over it, so a failed write leaves the old
                // store whole.
                File temp = new File(file.getPath() + ".tmp");
                out = new FileOutputStream(temp);
                bytes.writeTo(out);
                out.close();
                out = null;
                return temp.renameTo(file);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                close(out);
            }
        }

        private static void close(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
