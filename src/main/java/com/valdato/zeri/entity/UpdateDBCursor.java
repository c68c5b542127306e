/*
 * Writes UpdateDB objects into the ObjectBox store. put sends versionName, the int version and
 * three boolean flags in one native call, using property ids cached from UpdateDB_. It then stores
 * the returned ID on the object. Factory builds a cursor for each transaction and native handle.
 */
package com.valdato.zeri.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/** Cursor for UpdateDB. */
@SuppressWarnings("unused")
public final class UpdateDBCursor extends Cursor<UpdateDB> {
    /**
     * Same getter instance as UpdateDB_.__ID_GETTER, so getId and the metadata agree.
     */
    private static final UpdateDB_.UpdateDBIdGetter ID_GETTER = UpdateDB_.__ID_GETTER;

    /**
     * Property ids copied from UpdateDB_; they must match the UpdateDB model in MyObjectBox.
     */
    private final static int __ID_versionName = UpdateDB_.versionName.id;
    private final static int __ID_version = UpdateDB_.version.id;
    private final static int __ID_isMandatoryUpdate = UpdateDB_.isMandatoryUpdate.id;
    private final static int __ID_isVisible = UpdateDB_.isVisible.id;
    private final static int __ID_isVisiblePoint = UpdateDB_.isVisiblePoint.id;

    public UpdateDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UpdateDB_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UpdateDB entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(UpdateDB entity) {
        String versionName = entity.getVersionName();
        // versionName is the only nullable field, so it is the only one whose id can be 0, which
        // leaves its slot empty.
        int __id1 = versionName != null ? __ID_versionName : 0;

        // One call with both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE. version and the booleans are
        // primitives, so their ids are always passed, and each boolean goes in as 1 for true or 0
        // for false. The trailing zeros fill unused slots.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, versionName, 0, null, 0, null, 0, null, __ID_version, entity.getVersion(),
                __ID_isMandatoryUpdate, entity.isMandatoryUpdate() ? 1 : 0, __ID_isVisible,
                entity.isVisible() ? 1 : 0, __ID_isVisiblePoint,
                entity.isVisiblePoint() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An object put with id 0 receives its newly assigned ID here.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * Reached through UpdateDB_.__CURSOR_FACTORY.
     */
    static final class Factory implements CursorFactory<UpdateDB> {
        @Override
        public Cursor<UpdateDB> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UpdateDBCursor(tx, cursor, boxStore);
        }
    }
}
