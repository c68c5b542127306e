// Stands in for ObjectBox's ModelBuilder (io.objectbox): writes the entity model MyObjectBox declares, as JSON.
package io.objectbox;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final JsonObject model = new JsonObject();
    private final JsonObject entities = new JsonObject();

    public ModelBuilder() {
        model.add("entities", entities);
    }

    private static JsonObject idUid(int id, long uid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uid", uid);
        return o;
    }

    public void lastEntityId(int id, long uid) {
        model.add("lastEntityId", idUid(id, uid));
    }

    public void lastIndexId(int id, long uid) {
        model.add("lastIndexId", idUid(id, uid));
    }

    public void lastRelationId(int id, long uid) {
        model.add("lastRelationId", idUid(id, uid));
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    /**
     * The model is given as UTF-8 JSON text, which BoxStore parses to check entity and property
     * ids, where ObjectBox builds a FlatBuffers model.
     */
    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private final JsonObject entity = new JsonObject();
        private final JsonObject properties = new JsonObject();

        EntityBuilder(String name) {
            this.name = name;
            entity.add("properties", properties);
        }

        public EntityBuilder id(int id, long uid) {
            entity.addProperty("id", id);
            entity.addProperty("uid", uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            entity.add("lastPropertyId", idUid(id, uid));
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            JsonObject p = new JsonObject();
            p.addProperty("type", type);
            properties.add(name, p);
            return new PropertyBuilder(p);
        }

        public void entityDone() {
            entities.add(name, entity);
        }
    }

    public static class PropertyBuilder {
        private final JsonObject property;

        PropertyBuilder(JsonObject property) {
            this.property = property;
        }

        public PropertyBuilder id(int id, long uid) {
            property.addProperty("id", id);
            property.addProperty("uid", uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            property.addProperty("flags", flags);
            return this;
        }
    }
}
