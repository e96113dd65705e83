// Stands in for Realm's io.realm.DynamicRealm, the string-keyed view a migration gets. A type only: the
// stand-in never migrates, so no instance exists.
package io.realm;

public abstract class DynamicRealm {

    public abstract RealmSchema getSchema();

    public abstract RealmQuery<DynamicRealmObject> where(String className);

    public abstract DynamicRealmObject createObject(String className, Object primaryKeyValue);
}
