// Stand-in for the Realm object database: schema migration.
package io.realm;

public interface u {
    void a(c realm, long oldVersion, long newVersion);
}
