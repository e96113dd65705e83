// Stands in for Realm's io.realm.RealmChangeListener: told when a query has loaded or stored data changed.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
