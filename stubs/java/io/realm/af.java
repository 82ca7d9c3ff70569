// Stand-in for the Realm object database: a query on one class (conditions, groups, OR, sort).
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class af<E> {
    // OR-ed alternatives, each a list of AND-ed conditions.
    private static class Group extends ArrayList<ArrayList<Predicate<List<Object>>>> {
    }

    private final Class<E> cls;
    private final c.T t;
    private final ArrayDeque<Group> groups = new ArrayDeque<>();
    private int sortCol = -1;
    private int order = 1;

    af(c realm, Class<E> cls) {
        this.cls = cls;
        t = realm.tables.get(c.name(cls));
        a();
    }

    private int col(String field) {
        if (t != null) {
            return t.col(field);
        }
        if (c.field(cls, field) == null) {
            throw new IllegalArgumentException("Invalid field name: " + field);
        }
        return -1;
    }

    private af<E> add(String field, Predicate<Object> test) {
        int i = col(field);
        return last(row -> test.test(row.get(i)));
    }

    private af<E> last(Predicate<List<Object>> test) {
        groups.peek().get(groups.peek().size() - 1).add(test);
        return this;
    }

    private static boolean matches(Group group, List<Object> row) {
        return group.stream().anyMatch(all -> all.stream().allMatch(test -> test.test(row)));
    }

    public af<E> a(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public af<E> a(String field, boolean value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public af<E> c(String field, String value) {
        return add(field, v -> v instanceof String && ((String) v).contains(value));
    }

    public af<E> b(String field, String value) {
        return c(field, value);
    }

    public af<E> a(String field) {
        return add(field, Objects::nonNull);
    }

    public af<E> a() {
        Group group = new Group();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public af<E> b() {
        Group group = groups.pop();
        return last(row -> matches(group, row));
    }

    public af<E> c() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public af<E> a(String field, ad sort) {
        sortCol = col(field);
        order = sort == ad.DESCENDING ? -1 : 1;
        return this;
    }

    @SuppressWarnings("unchecked")
    public aa<E> d() {
        aa<E> out = new aa<>();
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
            out.add(c.make(cls, t.fields, row));
        }
        return out;
    }

    public E e() {
        aa<E> all = d();
        return all.isEmpty() ? null : all.get(0);
    }
}
