/*
 * Parcelable category record whose isRead, isLearn, isPractive and isTest flags are kept as ints
 * and exposed as booleans, with a negative id marking an empty category.
 */
package com.norrinia.conversation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
    private int id;
    private int level;
    private String word;
    private String mean;
    private String link;
    private int isRead;
    private int isLearn;
    private int isPractive;
    private int isTest;

    public Category() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, ints and strings interleaved;
     * changing one side without the other shifts every later field.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        level = in.readInt();
        word = in.readString();
        mean = in.readString();
        link = in.readString();
        isRead = in.readInt();
        isLearn = in.readInt();
        isPractive = in.readInt();
        isTest = in.readInt();
    }

    /**
     * Lets Android rebuild a Category from a Parcel through the protected constructor and size
     * arrays of it.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * Only a negative id counts as empty; the no-argument constructor leaves id at 0, so new
     * Category() is not empty until an id below 0 is set.
     */
    public boolean isEmpty() {
        return this.id < 0;
    }

    public int getId() {
        return id;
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

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * True only when the stored int is exactly 1; values such as 2 or -1 read as false. The other
     * three flag getters follow the same rule.
     */
    public boolean getIsRead() {
        return this.isRead == 1;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean getIsLearn() {
        return this.isLearn == 1;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public boolean getIsPractive() {
        return this.isPractive == 1;
    }

    public void setIsPractive(int isPractive) {
        this.isPractive = isPractive;
    }

    public boolean getIsTest() {
        return this.isTest == 1;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(level);
        dest.writeString(word);
        dest.writeString(mean);
        dest.writeString(link);
        dest.writeInt(isRead);
        dest.writeInt(isLearn);
        dest.writeInt(isPractive);
        dest.writeInt(isTest);
    }
}
