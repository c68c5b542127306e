// Stands in for ObjectBox's BoxStore (io.objectbox): one Box per registered entity, saved under the store's directory.
package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {
    static final Gson GSON = new Gson();

    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(byte[] model, File directory, List<EntityInfo<?>> entities) {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IllegalStateException("Cannot create " + directory);
        JsonObject modelEntities = JsonParser.parseString(new String(model, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("entities");
        for (EntityInfo<?> info : entities) add(modelEntities, directory, info);
    }

    private <T> void add(JsonObject modelEntities, File directory, EntityInfo<T> info) {
        // The entity class must agree with the model: same entity id, and each property id under its name.
        JsonObject entity = modelEntities.getAsJsonObject(info.getDbName());
        if (entity == null || entity.get("id").getAsInt() != info.getEntityId())
            throw new IllegalStateException("Entity " + info.getDbName() + " does not match the model");
        JsonObject properties = entity.getAsJsonObject("properties");
        for (Property<T> p : info.getAllProperties()) {
            JsonElement modelProperty = properties.get(p.name);
            if (modelProperty == null || modelProperty.getAsJsonObject().get("id").getAsInt() != p.id)
                throw new IllegalStateException("Property " + info.getDbName() + "." + p.name + " does not match the model");
        }
        // Each entity gets its own JSON file, named after its db name, in the store's directory,
        // where ObjectBox keeps the data of all entities in one database file.
        boxes.put(info.getEntityClass(), new Box<>(this, info, new File(directory, info.getDbName() + ".json")));
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<?> box = boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return (Box<T>) box;
    }
}
