// Stands in for Realm's io.realm.RealmConfiguration: the settings of the default Realm. The in-memory
// store always starts empty at the configured schema version, so the migration is never run.
package io.realm;

public class RealmConfiguration {

    private final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private long schemaVersion;

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher.");
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) throw new IllegalArgumentException("A non-null migration must be provided");
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
