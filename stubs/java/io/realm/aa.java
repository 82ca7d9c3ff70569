// Stand-in for the Realm object database: query results (detached objects).
package io.realm;

import java.util.ArrayList;

public class aa<E> extends ArrayList<E> {
}
