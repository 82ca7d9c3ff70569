// Stand-in for the Realm object database: configuration (data file dir/name, schema version, migration).
package io.realm;

import java.io.File;

public class RealmConfiguration {
    File dir;
    String name = "default.realm";
    long version;
    RealmMigration migration;

    public static class Builder {
        private final RealmConfiguration config = new RealmConfiguration();

        public Builder directory(File dir) {
            config.dir = dir;
            return this;
        }

        public Builder name(String name) {
            config.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            config.version = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            config.migration = migration;
            return this;
        }

        /**
         * Returns the builder's own object, so later builder calls still change it, unlike Realm's
         * immutable configuration.
         */
        public RealmConfiguration build() {
            return config;
        }
    }
}
