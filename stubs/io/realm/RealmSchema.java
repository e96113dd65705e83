// Stands in for Realm's io.realm.RealmSchema, the class list a migration edits. A type only: the stand-in
// never migrates.
package io.realm;

public abstract class RealmSchema {

    public abstract RealmObjectSchema create(String className);

    public abstract RealmObjectSchema get(String className);

    public abstract void remove(String className);
}
