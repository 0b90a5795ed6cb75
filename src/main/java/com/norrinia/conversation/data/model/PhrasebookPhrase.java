/*
 * Holds one phrase: an id, text, English text, language code, pronunciation, an expanded flag and
 * a favorite marker kept as a string. The constructors fill different subsets and leave the rest
 * null, and languageCode is only ever set through its setter or a parcel. isFavorite() and
 * setFavorite() interpret and toggle the marker, while the Parcelable pair writes and reads all
 * seven fields in one fixed order.
 */
package com.norrinia.conversation.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PhrasebookPhrase implements Parcelable {

    private String phraseId;
    private String text;
    private String textEn;
    private String languageCode;
    private String pronunciation;
    /**
     * Boxed Boolean starting at false; setShouldBeExpanded(null) is accepted, after which
     * getShouldBeExpanded() returns null and unboxing it throws a NullPointerException.
     */
    private Boolean shouldBeExpanded = false;
    /**
     * Favorite marker as text: null, "" and "0" count as not favorite, and any other value counts
     * as favorite.
     */
    private String isFavorite;

    public PhrasebookPhrase() {
    }

    public PhrasebookPhrase(String phraseId, String text, String isFavorite) {
        this.phraseId = phraseId;
        this.text = text;
        this.isFavorite = isFavorite;
    }

    public PhrasebookPhrase(String phraseId, String textEn, String text, String isFavorite,
                            String pronunciation) {
        this.phraseId = phraseId;
        this.textEn = textEn;
        this.text = text;
        this.isFavorite = isFavorite;
        this.pronunciation = pronunciation;
    }

    /**
     * Unlike the five-argument constructor, this one leaves text null.
     */
    public PhrasebookPhrase(String phraseId, String textEn, String isFavorite, String pronunciation) {
        this.phraseId = phraseId;
        this.textEn = textEn;
        this.isFavorite = isFavorite;
        this.pronunciation = pronunciation;
    }

    protected PhrasebookPhrase(Parcel in) {
        phraseId = in.readString();
        text = in.readString();
        textEn = in.readString();
        languageCode = in.readString();
        pronunciation = in.readString();
        // readValue pairs with writeValue below, which records the value's type, so a null flag
        // survives the round trip where a plain boolean read would not.
        shouldBeExpanded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFavorite = in.readString();
    }

    public static final Creator<PhrasebookPhrase> CREATOR = new Creator<PhrasebookPhrase>() {
        @Override
        public PhrasebookPhrase createFromParcel(Parcel in) {
            return new PhrasebookPhrase(in);
        }

        @Override
        public PhrasebookPhrase[] newArray(int size) {
            return new PhrasebookPhrase[size];
        }
    };

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getPhraseId() {
        return phraseId;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public Boolean getShouldBeExpanded() {
        return shouldBeExpanded;
    }

    public String getText() {
        return text;
    }

    public String getTextEn() {
        return textEn;
    }

    /**
     * Example: "1" or "yes" gives true; null, "" or "0" give false.
     */
    public boolean isFavorite() {
        return !TextUtils.isEmpty(isFavorite) && !isFavorite.equals("0");
    }

    /**
     * Toggles rather than sets: a favorite marker becomes "0", and anything else, null and ""
     * included, becomes "1"; so starting from "yes", two calls leave "1".
     */
    public void setFavorite() {
        if (!TextUtils.isEmpty(isFavorite) && !isFavorite.equals("0")) {
            this.isFavorite = "0";
        } else {
            this.isFavorite = "1";
        }
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPhraseId(String phraseId) {
        this.phraseId = phraseId;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setShouldBeExpanded(Boolean shouldBeExpanded) {
        this.shouldBeExpanded = shouldBeExpanded;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextEn(String textEn) {
        this.textEn = textEn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor field by field.
        dest.writeString(phraseId);
        dest.writeString(text);
        dest.writeString(textEn);
        dest.writeString(languageCode);
        dest.writeString(pronunciation);
        dest.writeValue(shouldBeExpanded);
        dest.writeString(isFavorite);
    }
}
