// Stands in for ObjectBox's Box (io.objectbox): the entities of one class, held in memory and saved to a JSON file.
package io.objectbox;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final File file;
    private final TreeMap<Long, JsonObject> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info, File file) {
        this.store = store;
        this.info = info;
        this.file = file;
        // A missing file gives an empty box whose first new id is 1, and a file that does not
        // parse as the saved object makes this constructor throw, where ObjectBox would open its
        // own database files instead.
        if (!file.exists()) return;
        try (Reader in = new FileReader(file)) {
            JsonObject saved = JsonParser.parseReader(in).getAsJsonObject();
            lastId = saved.get("lastId").getAsLong();
            for (JsonElement e : saved.getAsJsonArray("rows")) {
                JsonObject row = e.getAsJsonObject();
                rows.put(row.get(info.getIdProperty().name).getAsLong(), row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized long put(T entity) {
        try (Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(this), Cursor.newHandle(), store)) {
            return cursor.put(entity);
        }
    }

    /** Called by the Cursor when a put completes: id 0 gets the next free id. */
    synchronized long putRow(long id, JsonObject row) {
        if (id == 0) id = ++lastId;
        else lastId = Math.max(lastId, id);
        row.addProperty(info.getIdProperty().name, id);
        rows.put(id, row);
        // Every change rewrites the whole file through a .tmp file and a rename, so a write costs
        // time in proportion to all rows, unlike ObjectBox, which writes only the changed object
        // inside a transaction.
        save();
        return id;
    }

    public synchronized T get(long id) {
        JsonObject row = rows.get(id);
        return row == null ? null : BoxStore.GSON.fromJson(row, info.getEntityClass());
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>(rows.size());
        for (JsonObject row : rows.values()) all.add(BoxStore.GSON.fromJson(row, info.getEntityClass()));
        return all;
    }

    public synchronized long count() {
        return rows.size();
    }

    public synchronized boolean remove(long id) {
        boolean removed = rows.remove(id) != null;
        if (removed) save();
        return removed;
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public synchronized void removeByIds(Collection<Long> ids) {
        if (rows.keySet().removeAll(ids)) save();
    }

    public synchronized void removeAll() {
        rows.clear();
        save();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, null);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    private void save() {
        JsonObject saved = new JsonObject();
        saved.addProperty("lastId", lastId);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.values()) list.add(row);
        saved.add("rows", list);
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer out = new FileWriter(tmp)) {
            BoxStore.GSON.toJson(saved, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!tmp.renameTo(file)) throw new UncheckedIOException(new IOException("Cannot write " + file));
    }
}
