// Stands in for ObjectBox's BoxStoreBuilder (io.objectbox): the model, entities and Android files dir a BoxStore opens with.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public <T> void entity(EntityInfo<T> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(context.getFilesDir(), "objectbox/objectbox");
        return this;
    }

    public BoxStore build() {
        // Without androidContext this stub throws, unlike ObjectBox, which falls back to a default
        // directory.
        if (directory == null) throw new IllegalStateException("androidContext was not given");
        return new BoxStore(model, directory, entities);
    }
}
