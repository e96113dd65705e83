// Stands in for Realm's io.realm.DynamicRealmObject, a stored object read by field name in a migration.
// A type only: the stand-in never migrates.
package io.realm;

public abstract class DynamicRealmObject implements RealmModel {

    public abstract void set(String fieldName, Object value);

    public abstract void setString(String fieldName, String value);

    public abstract void setInt(String fieldName, int value);

    public abstract void setLong(String fieldName, long value);

    public abstract void setDouble(String fieldName, double value);

    public abstract void setBoolean(String fieldName, boolean value);

    public abstract String getString(String fieldName);

    public abstract int getInt(String fieldName);

    public abstract double getDouble(String fieldName);

    public abstract DynamicRealmObject getObject(String fieldName);

    public abstract RealmList<DynamicRealmObject> getList(String fieldName);
}
