// Stand-in for the Realm object database: field attributes.
package io.realm;

public enum e {
    PRIMARY_KEY
}
