/*
 * Describes the SelectDayCacheDAO entity to ObjectBox: entity id 5, its names, the ID getter, the
 * cursor factory and a Property for each of its four fields. MyObjectBox registers __INSTANCE with
 * the store builder, and SelectDayCacheDAOCursor reads its property ids from here, so these ids
 * must agree with the model in MyObjectBox.
 */
package com.valdato.zeri.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SelectDayCacheDAO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SelectDayCacheDAO_ implements EntityInfo<SelectDayCacheDAO> {

    public static final String __DB_NAME = "SelectDayCacheDAO";

    /**
     * Must equal getEntityId and the id 5 that the model gives this entity, which is also its last
     * entity id.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "SelectDayCacheDAO";

    public static final Class<SelectDayCacheDAO> __ENTITY_CLASS = SelectDayCacheDAO.class;
    public static final CursorFactory<SelectDayCacheDAO> __CURSOR_FACTORY = new SelectDayCacheDAOCursor.Factory();
    /**
     * Package-private so that SelectDayCacheDAOCursor can copy it into its own ID_GETTER.
     */
    static final SelectDayCacheDAOIdGetter __ID_GETTER = new SelectDayCacheDAOIdGetter();

    /**
     * Declared ahead of the Property fields because static initializers run in textual order;
     * below them, each Property would receive a null entity.
     */
    public static final SelectDayCacheDAO_ __INSTANCE = new SelectDayCacheDAO_();

    /**
     * The arguments are the entity, ordinal 0, property id 1, type and name; true marks this as
     * the ID property.
     */
    public static final Property<SelectDayCacheDAO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SelectDayCacheDAO> utility = new Property<>(__INSTANCE, 1, 2, String.class, "utility");

    public static final Property<SelectDayCacheDAO> utilitySort = new Property<>(__INSTANCE, 2, 3, String.class, "utilitySort");

    public static final Property<SelectDayCacheDAO> value = new Property<>(__INSTANCE, 3, 4, String.class, "value");

    /**
     * The array order equals each property's ordinal, 0 through 3.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SelectDayCacheDAO>[] __ALL_PROPERTIES = new Property[]{
            id,
            utility,
            utilitySort,
            value
    };

    public static final Property<SelectDayCacheDAO> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME and __DB_NAME, so all of them change together.
        return "SelectDayCacheDAO";
    }

    @Override
    public Class<SelectDayCacheDAO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SelectDayCacheDAO";
    }

    @Override
    public Property<SelectDayCacheDAO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SelectDayCacheDAO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SelectDayCacheDAO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SelectDayCacheDAO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the entity's own ID field. It is used by getIdGetter and by
     * SelectDayCacheDAOCursor.getId.
     */
    static final class SelectDayCacheDAOIdGetter implements IdGetter<SelectDayCacheDAO> {
        @Override
        public long getId(SelectDayCacheDAO object) {
            return object.getId();
        }
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal.
        return 5;
    }

}
