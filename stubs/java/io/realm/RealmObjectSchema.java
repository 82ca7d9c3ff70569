// Stand-in for the Realm object database: one class's schema (add field, primary key).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmObjectSchema {
    private final DynamicRealm.Table t;

    RealmObjectSchema(DynamicRealm.Table t) {
        this.t = t;
    }

    /**
     * A field name that is already present is added again here, whereas Realm throws
     * IllegalArgumentException.
     */
    public RealmObjectSchema addField(String field, Class<?> type, FieldAttribute... attrs) {
        t.fields.add(field);
        Object value = type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? (Object) 0L : null;
        for (ArrayList<Object> row : t.rows) {
            row.add(value);
        }
        if (Arrays.asList(attrs).contains(FieldAttribute.PRIMARY_KEY)) {
            t.pk = field;
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String field) {
        t.col(field);
        t.pk = field;
        return this;
    }
}
