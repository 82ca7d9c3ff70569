// Stand-in for the Realm object database: field attributes.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
