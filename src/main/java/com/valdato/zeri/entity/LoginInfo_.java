/*
 * Describes the LoginInfo entity to ObjectBox: its names, entity id 3, the ID getter, the cursor
 * factory and one Property per stored field. MyObjectBox registers __INSTANCE with the store
 * builder, and LoginInfoCursor copies the property ids from the fields here. Because of that,
 * every id in this class must agree with the LoginInfo model in MyObjectBox.
 */
package com.valdato.zeri.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LoginInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LoginInfo_ implements EntityInfo<LoginInfo> {

    public static final String __DB_NAME = "LoginInfo";

    /**
     * getEntityId returns the same literal, and MyObjectBox declares LoginInfo with id 3, so all
     * three must change together.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "LoginInfo";

    public static final Class<LoginInfo> __ENTITY_CLASS = LoginInfo.class;
    public static final CursorFactory<LoginInfo> __CURSOR_FACTORY = new LoginInfoCursor.Factory();
    /**
     * Package-private so that LoginInfoCursor can copy it into its own ID_GETTER.
     */
    static final LoginInfoIdGetter __ID_GETTER = new LoginInfoIdGetter();

    /**
     * Must come before the Property fields, because static initializers run in textual order. If
     * it were moved below them, each Property would be built with a null entity reference.
     */
    public static final LoginInfo_ __INSTANCE = new LoginInfo_();

    /**
     * The arguments are the owning entity, the ordinal, the property id, the Java type and the
     * name. The trailing true marks this as the ID property.
     */
    public static final Property<LoginInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<LoginInfo> accessToken = new Property<>(__INSTANCE, 1, 2, String.class, "accessToken");

    public static final Property<LoginInfo> refreshToken = new Property<>(__INSTANCE, 2, 3, String.class, "refreshToken");

    /**
     * A boxed Long, so the cursor writes it only when it is non-null. The model gives it flags(2),
     * as it does deleted and invalid.
     */
    public static final Property<LoginInfo> timeStamp = new Property<>(__INSTANCE, 3, 4, Long.class, "timeStamp");

    public static final Property<LoginInfo> username = new Property<>(__INSTANCE, 4, 5, String.class, "username");

    public static final Property<LoginInfo> nickName = new Property<>(__INSTANCE, 5, 6, String.class, "nickName");

    public static final Property<LoginInfo> avatar = new Property<>(__INSTANCE, 6, 7, String.class, "avatar");

    public static final Property<LoginInfo> password = new Property<>(__INSTANCE, 7, 8, String.class, "password");

    public static final Property<LoginInfo> deleted = new Property<>(__INSTANCE, 8, 9, Integer.class, "deleted");

    public static final Property<LoginInfo> invalid = new Property<>(__INSTANCE, 9, 10, Integer.class, "invalid");

    public static final Property<LoginInfo> imToken = new Property<>(__INSTANCE, 10, 11, String.class, "imToken");

    /**
     * Ordinal 11 but id 13, while userId below has ordinal 12 and id 12. Ordinals follow array
     * position and ids follow the model.
     */
    public static final Property<LoginInfo> vipType = new Property<>(__INSTANCE, 11, 13, String.class, "vipType");

    public static final Property<LoginInfo> userId = new Property<>(__INSTANCE, 12, 12, String.class, "userId");

    public static final Property<LoginInfo> unionid = new Property<>(__INSTANCE, 13, 15, String.class, "unionid");

    public static final Property<LoginInfo> openid = new Property<>(__INSTANCE, 14, 16, String.class, "openid");

    /**
     * Kept in ordinal order: each property's index here equals its second constructor argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LoginInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            accessToken,
            refreshToken,
            timeStamp,
            username,
            nickName,
            avatar,
            password,
            deleted,
            invalid,
            imToken,
            vipType,
            userId,
            unionid,
            openid
    };

    public static final Property<LoginInfo> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME, __DB_NAME and getDbName, so a rename must update all four.
        return "LoginInfo";
    }

    @Override
    public Class<LoginInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "LoginInfo";
    }

    @Override
    public Property<LoginInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LoginInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LoginInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LoginInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the ID straight from the entity's getter. getIdGetter and LoginInfoCursor.getId both
     * go through this class.
     */
    static final class LoginInfoIdGetter implements IdGetter<LoginInfo> {
        @Override
        public long getId(LoginInfo object) {
            return object.getId();
        }
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID and the entity id given to LoginInfo in MyObjectBox's model.
        return 3;
    }

}
