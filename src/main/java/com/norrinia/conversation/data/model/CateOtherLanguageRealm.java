/*
 * Realm-stored record holding a meaning text and a language id under the key idCate, which getId
 * and setId read and write.
 */
package com.norrinia.conversation.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CateOtherLanguageRealm extends RealmObject {
    /**
     * As Realm's primary key, at most one stored object can have a given idCate, whatever its
     * languageId.
     */
    @PrimaryKey
    private String idCate;
    private String meanWord;
    private String languageId;

    public CateOtherLanguageRealm() {
    }

    public CateOtherLanguageRealm(String idCate, String meanWord, String languageId) {
        this.idCate = idCate;
        this.meanWord = meanWord;
        this.languageId = languageId;
    }

    public String getId() {
        return idCate;
    }

    public void setId(String id) {
        this.idCate = id;
    }

    public String getMeanWord() {
        return meanWord;
    }

    public void setMeanWord(String meanWord) {
        this.meanWord = meanWord;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

}
