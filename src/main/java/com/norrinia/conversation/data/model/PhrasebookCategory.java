/*
 * Carries a phrasebook category's id, name and order id, all as strings, and lets it pass between
 * Android components as a Parcelable.
 */
package com.norrinia.conversation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhrasebookCategory implements Parcelable {

    /**
     * orderId is text, so if categories are sorted on it as a string, "10" comes before "9";
     * numeric order needs parsing first.
     */
    private String categoryId, categoryName, orderId;

    public PhrasebookCategory() {
    }

    public PhrasebookCategory(String categoryId, String categoryName, String orderId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.orderId = orderId;
    }

    /**
     * Reads categoryId, categoryName and orderId in the order writeToParcel writes them, so the
     * two methods must change together.
     */
    protected PhrasebookCategory(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        orderId = in.readString();
    }

    /**
     * Android uses this CREATOR to unparcel categories; newArray gives an array of nulls.
     */
    public static final Creator<PhrasebookCategory> CREATOR = new Creator<PhrasebookCategory>() {
        @Override
        public PhrasebookCategory createFromParcel(Parcel in) {
            return new PhrasebookCategory(in);
        }

        @Override
        public PhrasebookCategory[] newArray(int size) {
            return new PhrasebookCategory[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(orderId);
    }

}
