// Stand-in for the Realm object database: one class's schema (add field, primary key).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class ac {
    private final c.T t;

    ac(c.T t) {
        this.t = t;
    }

    public ac a(String field, Class<?> type, e... attrs) {
        t.fields.add(field);
        Object value = type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? (Object) 0L : null;
        for (ArrayList<Object> row : t.rows) {
            row.add(value);
        }
        if (Arrays.asList(attrs).contains(e.PRIMARY_KEY)) {
            t.pk = field;
        }
        return this;
    }

    public ac a(String field) {
        t.col(field);
        t.pk = field;
        return this;
    }
}
