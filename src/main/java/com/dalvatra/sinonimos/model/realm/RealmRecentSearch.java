/*
 * Realm object stored under the name "HistoryQuery": one past search keyed by its text, so each
 * query is one row, with a timestamp.
 */
package com.dalvatra.sinonimos.model.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass(name = "HistoryQuery")
public class RealmRecentSearch {

    @PrimaryKey
    private String query;
    private Long timestamp;

    public RealmRecentSearch() {
    }

    public String getText() {
        return query;
    }

    public void setText(String text) {
        this.query = text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
