// Stand-in for the Realm object database: an open data file with queries, transactions and copies.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Realm extends DynamicRealm {
    private static File defaultDir;

    public static void init(Context context) {
        defaultDir = context.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration config) {
        Realm realm = new Realm();
        realm.file = new File(config.dir != null ? config.dir : defaultDir, config.name);
        realm.version = config.version;
        try {
            if (realm.file.exists()) {
                realm.load();
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        if (realm.version < config.version && config.migration != null) {
            config.migration.migrate(realm, realm.version, config.version);
        }
        realm.version = config.version;
        realm.save();
        return realm;
    }

    public <E> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls);
    }

    /**
     * Does nothing here, so writes also work outside a transaction, whereas Realm throws when data
     * is changed outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        save();
    }

    /**
     * Does nothing here, whereas Realm releases its reference-counted instance when this is
     * called.
     */
    public void close() {
    }

    /**
     * Appends a new row when the class has no primary key and returns the same object, whereas
     * Realm throws for such a class and returns a managed copy.
     */
    public <E> E copyToRealmOrUpdate(E obj) {
        Class<?> cls = obj.getClass();
        Table t = tables.get(name(cls));
        if (t == null) {
            tables.put(name(cls), t = new Table());
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                t.fields.add(f.getName());
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    t.pk = f.getName();
                }
            }
        }
        ArrayList<Object> row = new ArrayList<>();
        for (String f : t.fields) {
            row.add(value(obj, f));
        }
        int k = t.pk == null ? -1 : t.col(t.pk);
        int at = -1;
        for (int i = 0; k >= 0 && i < t.rows.size(); i++) {
            if (Objects.equals(t.rows.get(i).get(k), row.get(k))) {
                at = i;
            }
        }
        if (at >= 0) {
            t.rows.set(at, row);
        } else {
            t.rows.add(row);
        }
        return obj;
    }

    public void delete(Class<?> cls) {
        if (tables.containsKey(name(cls))) {
            tables.get(name(cls)).rows.clear();
        }
    }

    public <E> List<E> copyFromRealm(List<E> list) {
        List<E> copies = new ArrayList<>();
        for (E obj : list) {
            copies.add(copyFromRealm(obj));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    public <E> E copyFromRealm(E obj) {
        try {
            E copy = (E) obj.getClass().getDeclaredConstructor().newInstance();
            for (Field f : obj.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                f.set(copy, f.get(obj));
            }
            return copy;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Object value(Object obj, String name) {
        try {
            Field f = field(obj.getClass(), name);
            return f == null ? null : plain(f.get(obj));
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
