// Stand-in for the Realm object database: sort order.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
