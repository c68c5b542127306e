// Stands in for ObjectBox's Transaction (io.objectbox): the write a Box hands to an entity's Cursor.
package io.objectbox;

public final class Transaction {
    final Box<?> box;

    Transaction(Box<?> box) {
        this.box = box;
    }
}
