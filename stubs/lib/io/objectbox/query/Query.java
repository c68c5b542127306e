// Stands in for ObjectBox's Query (io.objectbox.query): finds the entities of a Box that pass its condition.
package io.objectbox.query;

import io.objectbox.Box;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Query<T> implements Closeable {
    private Box<T> box;
    private final QueryCondition<T> condition;

    Query(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    public List<T> find() {
        if (box == null) throw new IllegalStateException("Query is closed");
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) if (condition == null || condition.matches(entity)) found.add(entity);
        return found;
    }

    @Override
    public void close() {
        box = null;
    }
}
