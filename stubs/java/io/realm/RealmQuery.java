// Stand-in for the Realm object database: a query on one class (conditions, groups, OR, sort).
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    // OR-ed alternatives, each a list of AND-ed conditions.
    private static class Group extends ArrayList<ArrayList<Predicate<List<Object>>>> {
    }

    private final Class<E> cls;
    private final DynamicRealm.Table t;
    private final ArrayDeque<Group> groups = new ArrayDeque<>();
    private int sortCol = -1;
    private int order = 1;

    RealmQuery(DynamicRealm realm, Class<E> cls) {
        this.cls = cls;
        t = realm.tables.get(DynamicRealm.name(cls));
        beginGroup();
    }

    private int col(String field) {
        if (t != null) {
            return t.col(field);
        }
        if (DynamicRealm.field(cls, field) == null) {
            throw new IllegalArgumentException("Invalid field name: " + field);
        }
        return -1;
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        int i = col(field);
        return last(row -> test.test(row.get(i)));
    }

    private RealmQuery<E> last(Predicate<List<Object>> test) {
        groups.peek().get(groups.peek().size() - 1).add(test);
        return this;
    }

    private static boolean matches(Group group, List<Object> row) {
        return group.stream().anyMatch(all -> all.stream().allMatch(test -> test.test(row)));
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, boolean value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String field, String value) {
        return add(field, v -> v instanceof String && ((String) v).contains(value));
    }

    public RealmQuery<E> b(String field, String value) {
        return contains(field, value);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(field, Objects::nonNull);
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group group = groups.pop();
        return last(row -> matches(group, row));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        sortCol = col(field);
        order = sort == Sort.DESCENDING ? -1 : 1;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> out = new RealmResults<>();
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        for (ArrayList<Object> row : t == null ? rows : t.rows) {
            if (matches(groups.getLast(), row)) {
                rows.add(row);
            }
        }
        if (sortCol >= 0) {
            rows.sort((x, y) -> {
                Comparable<Object> m = (Comparable<Object>) x.get(sortCol);
                Comparable<Object> n = (Comparable<Object>) y.get(sortCol);
                return order * (m == null || n == null ? (n == null ? 1 : 0) - (m == null ? 1 : 0) : m.compareTo(n));
            });
        }
        for (ArrayList<Object> row : rows) {
            out.add(DynamicRealm.make(cls, t.fields, row));
        }
        return out;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
