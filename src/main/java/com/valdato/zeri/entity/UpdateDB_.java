/*
 * Describes the UpdateDB entity to ObjectBox: entity id 4, its names, the ID getter, the cursor
 * factory and a Property for each of its six fields. MyObjectBox registers __INSTANCE with the
 * store builder, and UpdateDBCursor copies its property ids from here. The ids must therefore stay
 * in step with the UpdateDB model in MyObjectBox.
 */
package com.valdato.zeri.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UpdateDB". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UpdateDB_ implements EntityInfo<UpdateDB> {

    public static final String __DB_NAME = "UpdateDB";

    /**
     * Must equal getEntityId and the id 4 that the model gives UpdateDB.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "UpdateDB";

    public static final Class<UpdateDB> __ENTITY_CLASS = UpdateDB.class;
    public static final CursorFactory<UpdateDB> __CURSOR_FACTORY = new UpdateDBCursor.Factory();
    /**
     * Package-private so that UpdateDBCursor can copy it into its own ID_GETTER.
     */
    static final UpdateDBIdGetter __ID_GETTER = new UpdateDBIdGetter();

    /**
     * Placed before the Property fields because static initializers run in textual order; after
     * them, each Property would receive a null entity.
     */
    public static final UpdateDB_ __INSTANCE = new UpdateDB_();

    /**
     * The arguments are the entity, ordinal 0, property id 1, type and name; true marks the ID
     * property.
     */
    public static final Property<UpdateDB> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<UpdateDB> versionName = new Property<>(__INSTANCE, 1, 2, String.class, "versionName");

    /**
     * A primitive int, so it always has a value and the cursor always writes it.
     */
    public static final Property<UpdateDB> version = new Property<>(__INSTANCE, 2, 3, int.class, "version");

    /**
     * The boolean properties are stored through the cursor as 1 or 0.
     */
    public static final Property<UpdateDB> isMandatoryUpdate = new Property<>(__INSTANCE, 3, 4, boolean.class, "isMandatoryUpdate");

    public static final Property<UpdateDB> isVisible = new Property<>(__INSTANCE, 4, 5, boolean.class, "isVisible");

    public static final Property<UpdateDB> isVisiblePoint = new Property<>(__INSTANCE, 5, 6, boolean.class, "isVisiblePoint");

    /**
     * The array order equals each property's ordinal, 0 through 5.
     */
    @SuppressWarnings("unchecked")
    public static final Property<UpdateDB>[] __ALL_PROPERTIES = new Property[]{
            id,
            versionName,
            version,
            isMandatoryUpdate,
            isVisible,
            isVisiblePoint
    };

    public static final Property<UpdateDB> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME and __DB_NAME, so a rename must touch all of them.
        return "UpdateDB";
    }

    @Override
    public Class<UpdateDB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "UpdateDB";
    }

    @Override
    public Property<UpdateDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UpdateDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UpdateDB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UpdateDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the entity's own ID. getIdGetter and UpdateDBCursor.getId both rely on this class.
     */
    static final class UpdateDBIdGetter implements IdGetter<UpdateDB> {
        @Override
        public long getId(UpdateDB object) {
            return object.getId();
        }
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal.
        return 4;
    }

}
