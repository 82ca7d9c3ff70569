/*
 * Realm object stored under the name "Palavra", keyed by a numeric id. Each row holds a word, its
 * senses in one raw string, and a favourite flag that is the only field with a setter.
 */
package com.dalvatra.sinonimos.model.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass(name = "Palavra")
public class RealmSense {

    @PrimaryKey
    private long id;
    private String palavra;
    private String palavraLimpa;
    private String sinonimosEs;
    private boolean favorita;

    public RealmSense() {
    }

    public String getWord() {
        return palavra;
    }

    public String getRawSenses() {
        return sinonimosEs;
    }

    public boolean getFavorite() {
        return favorita;
    }

    public void setFavorite(boolean favorite) {
        this.favorita = favorite;
    }
}
