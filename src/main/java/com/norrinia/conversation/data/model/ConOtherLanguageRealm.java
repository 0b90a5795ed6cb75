/*
 * Realm-stored record holding a meaning text and a language id under the key idCon, which getId
 * and setId read and write.
 */
package com.norrinia.conversation.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ConOtherLanguageRealm extends RealmObject {

    /**
     * Realm allows at most one stored object per idCon value, so a second languageId for the same
     * id cannot be kept beside the first.
     */
    @PrimaryKey
    private String idCon;
    private String meanWord;
    private String languageId;

    public ConOtherLanguageRealm() {
    }

    public ConOtherLanguageRealm(String idCon, String meanWord, String languageId) {
        this.idCon = idCon;
        this.meanWord = meanWord;
        this.languageId = languageId;
    }

    public String getId() {
        return idCon;
    }

    public void setId(String id) {
        this.idCon = id;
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
