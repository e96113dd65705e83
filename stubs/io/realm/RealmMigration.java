// Stands in for Realm's io.realm.RealmMigration. The stand-in never migrates: its store starts empty at the
// configured schema version, so migrate is never called.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
