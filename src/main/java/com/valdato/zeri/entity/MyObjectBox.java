/*
 * Builds the ObjectBox model for the three entities and returns a store builder ready to be
 * configured and opened. builder first serializes the model and then registers each entity's
 * metadata instance. getModel records the last-used entity, index and relation markers, adds each
 * entity with its ids, uids and properties, and returns the model as bytes. Each entity and
 * property id here must match the EntityInfo class and Property ids of that entity in this
 * package.
 */
package com.valdato.zeri.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {

        // getModel runs first, so the builder starts out holding the complete model bytes.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());

        // Each call registers one entity's metadata, which supplies its properties and cursor
        // factory.
        builder.entity(LoginInfo_.__INSTANCE);
        builder.entity(SelectDayCacheDAO_.__INSTANCE);
        builder.entity(UpdateDB_.__INSTANCE);

        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Matches SelectDayCacheDAO below, which has the highest entity id, 5, and the same uid.
        modelBuilder.lastEntityId(5, 5903714362534799702L);
        // Both markers are zero because no entity here declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        // Entities are added one at a time, and each one ends with entityDone before the next
        // begins.
        buildEntityLoginInfo(modelBuilder);
        buildEntitySelectDayCacheDAO(modelBuilder);
        buildEntityUpdateDB(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityLoginInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LoginInfo");
        // lastPropertyId is 18, above 16, the highest property id listed below.
        entityBuilder.id(3, 2343559221023097241L).lastPropertyId(18, 5081910544425711172L);
        // The type code follows the Java type of the matching LoginInfo_ field: 6 for long and
        // Long, 9 for String, 5 for Integer. flags(1) appears only on the ID property.
        entityBuilder.property("id", 6).id(1, 3134146442226616494L).flags(1);
        entityBuilder.property("accessToken", 9).id(2, 8161781925248152758L);
        entityBuilder.property("refreshToken", 9).id(3, 8185184372849222762L);
        // flags(2) is set only on the boxed fields timeStamp, deleted and invalid.
        entityBuilder.property("timeStamp", 6).id(4, 9161511636106134965L).flags(2);
        entityBuilder.property("username", 9).id(5, 873708156187314913L);
        entityBuilder.property("nickName", 9).id(6, 3162711952541544586L);
        entityBuilder.property("avatar", 9).id(7, 2771615071849306212L);
        entityBuilder.property("password", 9).id(8, 7687910882666715782L);
        entityBuilder.property("deleted", 5).id(9, 8678863754105456180L).flags(2);
        entityBuilder.property("invalid", 5).id(10, 8429895021032225104L).flags(2);
        entityBuilder.property("imToken", 9).id(11, 896882611992590292L);
        // vipType keeps id 13 and userId id 12, matching their Property ids in LoginInfo_ even
        // though they are listed out of id order.
        entityBuilder.property("vipType", 9).id(13, 3758948789150416723L);
        entityBuilder.property("userId", 9).id(12, 4010830209378321835L);
        entityBuilder.property("unionid", 9).id(15, 2556033955842511780L);
        entityBuilder.property("openid", 9).id(16, 5377830171537357694L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySelectDayCacheDAO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SelectDayCacheDAO");
        // Entity id 5 matches SelectDayCacheDAO_.__ENTITY_ID, and the lastPropertyId pair repeats
        // the id and uid of value, its last property.
        entityBuilder.id(5, 5903714362534799702L).lastPropertyId(4, 4989139208479518347L);
        entityBuilder.property("id", 6).id(1, 4524987450845677402L).flags(1);
        entityBuilder.property("utility", 9).id(2, 2192807706244967836L);
        entityBuilder.property("utilitySort", 9).id(3, 2898441231827010552L);
        entityBuilder.property("value", 9).id(4, 4989139208479518347L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUpdateDB(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UpdateDB");
        // The lastPropertyId pair is the same id and uid as isVisiblePoint, the highest property.
        entityBuilder.id(4, 1718758878633224968L).lastPropertyId(6, 7146507441858456276L);
        entityBuilder.property("id", 6).id(1, 2118301140783186571L).flags(1);
        entityBuilder.property("versionName", 9).id(2, 2597891277960506841L);
        // Code 5 pairs with the int version, and code 1 with the three boolean fields declared in
        // UpdateDB_.
        entityBuilder.property("version", 5).id(3, 5607792955907310311L);
        entityBuilder.property("isMandatoryUpdate", 1).id(4, 8166827040054944018L);
        entityBuilder.property("isVisible", 1).id(5, 1779916502839241995L);
        entityBuilder.property("isVisiblePoint", 1).id(6, 7146507441858456276L);
        entityBuilder.entityDone();
    }
}
