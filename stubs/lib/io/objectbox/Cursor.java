// Stands in for ObjectBox's Cursor (io.objectbox): gathers the values a generated put() passes into one row of its Box.
package io.objectbox;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final long cursor;
    private final Box<T> box;
    private final Map<Integer, Property<T>> properties = new HashMap<>();
    private JsonObject row;

    @SuppressWarnings("unchecked")
    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.box = (Box<T>) tx.box;
        for (Property<T> p : entityInfo.getAllProperties()) properties.put(p.id, p);
        OPEN.put(cursor, this);
    }

    static long newHandle() {
        return HANDLES.incrementAndGet();
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        OPEN.remove(cursor);
    }

    /** Pairs of (property id, value); id 0 means "not set". On COMPLETE the row is stored and its id returned. */
    private long collect(long keyIfComplete, int flags, Object... pairs) {
        if ((flags & PUT_FLAG_FIRST) != 0 || row == null) row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            int id = (Integer) pairs[i];
            if (id == 0) continue;
            Property<T> p = properties.get(id);
            if (p == null) throw new IllegalArgumentException("No property with id " + id);
            Object value = pairs[i + 1];
            boolean bool = p.type == boolean.class || p.type == Boolean.class;
            // Generated put() code has no boolean slot and passes a boolean as a 0/1 int or long,
            // so for a boolean property any non-zero value is stored as true; all other values go
            // into the row through Gson, where ObjectBox writes them natively.
            row.add(p.name, bool ? new JsonPrimitive(((Number) value).longValue() != 0) : BoxStore.GSON.toJsonTree(value));
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        JsonObject done = row;
        row = null;
        return box.putRow(keyIfComplete, done);
    }

    /**
     * Handles map to live cursors only in this stub, so a collect call after close throws here,
     * where ObjectBox passes the native handle straight to its store.
     */
    private static Cursor<?> open(long cursor) {
        Cursor<?> c = OPEN.get(cursor);
        if (c == null) throw new IllegalStateException("Cursor is closed");
        return c;
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return open(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return open(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBytes, valueBytes, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1,
                idInt2, valueInt2, idInt3, valueInt3, idFloat, valueFloat, idDouble, valueDouble);
    }
}
