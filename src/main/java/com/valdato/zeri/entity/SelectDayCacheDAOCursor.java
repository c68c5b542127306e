/*
 * Writes SelectDayCacheDAO objects into the ObjectBox store. put collects the three string fields
 * with property ids cached from SelectDayCacheDAO_, sends them in one native call and stores the
 * returned ID on the object. Factory builds a cursor for each transaction and native handle.
 */
package com.valdato.zeri.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/** Cursor for SelectDayCacheDAO. */
@SuppressWarnings("unused")
public final class SelectDayCacheDAOCursor extends Cursor<SelectDayCacheDAO> {
    /**
     * Same getter instance that SelectDayCacheDAO_ exposes, so both ways of reading the ID agree.
     */
    private static final SelectDayCacheDAO_.SelectDayCacheDAOIdGetter ID_GETTER = SelectDayCacheDAO_.__ID_GETTER;

    /**
     * Property ids copied from SelectDayCacheDAO_; they must match the model in MyObjectBox.
     */
    private final static int __ID_utility = SelectDayCacheDAO_.utility.id;
    private final static int __ID_utilitySort = SelectDayCacheDAO_.utilitySort.id;
    private final static int __ID_value = SelectDayCacheDAO_.value.id;

    public SelectDayCacheDAOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SelectDayCacheDAO_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SelectDayCacheDAO entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(SelectDayCacheDAO entity) {
        String utility = entity.getUtility();
        // Null strings get id 0, so their slot stays empty and nothing is written for them.
        int __id1 = utility != null ? __ID_utility : 0;
        String utilitySort = entity.getUtilitySort();
        int __id2 = utilitySort != null ? __ID_utilitySort : 0;
        String value = entity.getValue();
        int __id3 = value != null ? __ID_value : 0;

        // All three fields fit one call, so it carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE.
        // The pairs after the strings are unused zero or null slots.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, utility, __id2, utilitySort, __id3, value, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0);
        // An object put with id 0 gets its newly assigned ID written back here.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * Reached through SelectDayCacheDAO_.__CURSOR_FACTORY.
     */
    static final class Factory implements CursorFactory<SelectDayCacheDAO> {
        @Override
        public Cursor<SelectDayCacheDAO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SelectDayCacheDAOCursor(tx, cursor, boxStore);
        }
    }
}
