// Stand-in for the Realm object database: query results (detached objects).
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
