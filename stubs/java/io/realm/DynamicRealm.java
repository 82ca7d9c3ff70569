// Stand-in for the Realm object database: the tables of one data file (JSON), as a migration sees them.
package io.realm;

import io.realm.annotations.RealmClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Holds every table as field names and rows of plain values read from and written back to a JSON
 * file, not to Realm's own native data file.
 */
public class DynamicRealm {
    static class Table {
        String pk;
        ArrayList<String> fields = new ArrayList<>();
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();

        int col(String field) {
            int i = fields.indexOf(field);
            if (i < 0) {
                throw new IllegalArgumentException("Invalid field name: " + field);
            }
            return i;
        }
    }

    final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    long version;
    File file;

    public RealmSchema getSchema() {
        return new RealmSchema(this);
    }

    void load() throws Exception {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        version = root.getLong("version");
        JSONObject classes = root.getJSONObject("classes");
        for (Iterator<String> it = classes.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject o = classes.getJSONObject(name);
            Table t = new Table();
            t.pk = o.isNull("primaryKey") ? null : o.getString("primaryKey");
            JSONArray fields = o.getJSONArray("fields");
            JSONArray rows = o.getJSONArray("rows");
            for (int i = 0; i < fields.length(); i++) {
                t.fields.add(fields.getString(i));
            }
            for (int r = 0; r < rows.length(); r++) {
                ArrayList<Object> row = new ArrayList<>();
                for (int i = 0; i < fields.length(); i++) {
                    row.add(plain(rows.getJSONArray(r).isNull(i) ? null : rows.getJSONArray(r).get(i)));
                }
                t.rows.add(row);
            }
            tables.put(name, t);
        }
    }

    void save() {
        try {
            JSONObject classes = new JSONObject();
            for (String name : tables.keySet()) {
                Table t = tables.get(name);
                classes.put(name, new JSONObject().put("primaryKey", t.pk == null ? JSONObject.NULL : t.pk)
                        .put("fields", new JSONArray(t.fields)).put("rows", new JSONArray(t.rows)));
            }
            String text = new JSONObject().put("version", version).put("classes", classes).toString();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Every Number, a double included, becomes a long here, so any fraction is dropped, whereas
     * Realm keeps float and double fields as they are.
     */
    static Object plain(Object v) {
        return v instanceof Number ? (Object) ((Number) v).longValue() : v;
    }

    static String name(Class<?> cls) {
        RealmClass rc = cls.getAnnotation(RealmClass.class);
        return rc != null && !rc.name().isEmpty() ? rc.name() : cls.getSimpleName();
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : cls.getDeclaredFields()) {
            if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }

    static <E> E make(Class<E> cls, ArrayList<String> fields, ArrayList<Object> row) {
        try {
            E obj = cls.getDeclaredConstructor().newInstance();
            for (int i = 0; i < fields.size(); i++) {
                Field f = field(cls, fields.get(i));
                Object v = row.get(i);
                if (f == null || v == null && f.getType().isPrimitive()) {
                    continue;
                }
                boolean isInt = f.getType() == int.class || f.getType() == Integer.class;
                f.set(obj, isInt && v instanceof Long ? (Object) ((Long) v).intValue() : v);
            }
            return obj;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
