// Stand-in for the Realm object database: the schema seen by a migration.
package io.realm;

public class ab {
    private final c realm;

    ab(c realm) {
        this.realm = realm;
    }

    public ac b(String name) {
        c.T t = new c.T();
        realm.tables.put(name, t);
        return new ac(t);
    }

    public ac a(String name) {
        c.T t = realm.tables.get(name);
        return t == null ? null : new ac(t);
    }
}
