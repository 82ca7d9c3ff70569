// Stand-in for the Realm object database: configuration (data file dir/name, schema version, migration).
package io.realm;

import java.io.File;

public class s {
    File dir;
    String name = "default.realm";
    long version;
    u migration;

    public static class a_2 {
        private final s config = new s();

        public a_2 a(File dir) {
            config.dir = dir;
            return this;
        }

        public a_2 a(String name) {
            config.name = name;
            return this;
        }

        public a_2 a(long version) {
            config.version = version;
            return this;
        }

        public a_2 a(u migration) {
            config.migration = migration;
            return this;
        }

        public s a() {
            return config;
        }
    }
}
