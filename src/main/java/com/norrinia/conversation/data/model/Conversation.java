/*
 * Parcelable conversation entry with content word and mean, person, mp3 name and record message
 * strings, plus active, favourite and recording flags. The Parcel constructor and writeToParcel
 * must keep the same field order, and level is not carried across a Parcel.
 */
package com.norrinia.conversation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Conversation implements Parcelable {

    private int id;
    private int catId;
    private String contentWord;
    private String contentMean;
    private String person;
    private String recordMessage;
    private String mp3Name;
    private int level;
    private boolean isFavorite;
    private boolean isRecording;
    private boolean isActive;

    public Conversation() {
    }

    /**
     * Leaves catId and level at 0, person and recordMessage null, and all three flags false.
     */
    public Conversation(int id, String contentWord, String contentMean, String mp3Name) {
        this.id = id;
        this.contentWord = contentWord;
        this.contentMean = contentMean;
        this.mp3Name = mp3Name;
    }

    /**
     * Reads mp3Name before recordMessage and the flags as active, favourite, recording, matching
     * writeToParcel rather than field declaration order; level is not read, so a restored copy has
     * level 0.
     */
    protected Conversation(Parcel in) {
        id = in.readInt();
        catId = in.readInt();
        contentWord = in.readString();
        contentMean = in.readString();
        person = in.readString();
        mp3Name = in.readString();
        recordMessage = in.readString();
        isActive = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        isRecording = in.readByte() != 0;
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getId() {
        return id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    /**
     * Toggles rather than sets: a false flag becomes true after one call and false again after
     * two.
     */
    public void setFavorite() {
        isFavorite = !isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContentMean() {
        return contentMean;
    }

    public void setContentMean(String contentMean) {
        this.contentMean = contentMean;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getContentWord() {
        return contentWord;
    }

    public void setContentWord(String contentWord) {
        this.contentWord = contentWord;
    }

    public String getRecordMessage() {
        return recordMessage;
    }

    public void setRecordMessage(String recordMessage) {
        this.recordMessage = recordMessage;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    public void setMp3Name(String mp3Name) {
        this.mp3Name = mp3Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeInt(id);
        dest.writeInt(catId);
        dest.writeString(contentWord);
        dest.writeString(contentMean);
        dest.writeString(person);
        dest.writeString(mp3Name);
        dest.writeString(recordMessage);
        // Each flag is written as byte 1 or 0, which the Parcel constructor reads back as true for
        // any non-zero byte.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isRecording ? 1 : 0));
    }
}
