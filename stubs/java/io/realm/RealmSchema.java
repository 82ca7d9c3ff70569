// Stand-in for the Realm object database: the schema seen by a migration.
package io.realm;

public class RealmSchema {
    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    /**
     * Replaces a class that already exists, where Realm throws instead.
     */
    public RealmObjectSchema create(String name) {
        DynamicRealm.Table t = new DynamicRealm.Table();
        realm.tables.put(name, t);
        return new RealmObjectSchema(t);
    }

    public RealmObjectSchema get(String name) {
        DynamicRealm.Table t = realm.tables.get(name);
        return t == null ? null : new RealmObjectSchema(t);
    }
}
