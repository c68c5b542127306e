// Stands in for ObjectBox's QueryCondition (io.objectbox.query): a test an entity passes or fails.
package io.objectbox.query;

public abstract class QueryCondition<T> {
    public abstract boolean matches(T entity);
}
