/*
 * Holds one news entry as a Realm-stored object keyed by an integer id, with an icon, English and
 * Vietnamese names and descriptions, a link, a package name, a banner, a priority and a category,
 * all kept as strings except the id. Every public getter and setter goes through a
 * realmGet$/realmSet$ accessor, so a Realm proxy subclass that overrides those accessors is read
 * and written the same way as a plain instance. The same accessors feed Parcelable: writeToParcel
 * writes the id and then ten strings, and the Parcel constructor reads them back in that exact
 * order.
 */
package com.norrinia.conversation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_norrinia_conversation_data_model_NewsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class News extends RealmObject implements Parcelable, com_norrinia_conversation_data_model_NewsRealmProxyInterface {

    /**
     * Realm keeps at most one stored object per id value, so saving two entries with the same id
     * cannot give two rows.
     */
    @PrimaryKey
    private int id;
    private String icon;
    private String name_english;
    private String name_vietnamese;
    private String link;
    private String package_name;
    private String desc_english;
    private String desc_vietnamese;
    private String banner;
    /**
     * Stored as text like every field but id, so any numeric use of the priority needs parsing by
     * the caller, and "10" sorts before "9" if compared as a string.
     */
    private String priority;
    private String category;

    public News() {
        // When Realm creates this class as its proxy subclass, the proxy's object context is
        // injected before any accessor runs; for a plain new News() the check is false and nothing
        // happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads must match writeToParcel in order and type (int id first, then the ten strings), or
     * every later field lands in the wrong slot.
     */
    protected News(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values go through realmSet$ rather than straight into the fields, so a proxy subclass
        // receives them too.
        realmSet$id(in.readInt());
        realmSet$icon(in.readString());
        realmSet$name_english(in.readString());
        realmSet$name_vietnamese(in.readString());
        realmSet$link(in.readString());
        realmSet$package_name(in.readString());
        realmSet$desc_english(in.readString());
        realmSet$desc_vietnamese(in.readString());
        realmSet$banner(in.readString());
        realmSet$priority(in.readString());
        realmSet$category(in.readString());
    }

    /**
     * Android looks up this public static CREATOR to rebuild News objects from a Parcel; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public String getBanner() {
        return realmGet$banner();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public String getDesc_english() {
        return realmGet$desc_english();
    }

    public String getDesc_vietnamese() {
        return realmGet$desc_vietnamese();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getLink() {
        return realmGet$link();
    }

    public String getName_english() {
        return realmGet$name_english();
    }

    public String getName_vietnamese() {
        return realmGet$name_vietnamese();
    }

    public String getPackage_name() {
        return realmGet$package_name();
    }

    public String getPriority() {
        return realmGet$priority();
    }

    public void setBanner(String banner) {
        realmSet$banner(banner);
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public void setDesc_english(String desc_english) {
        realmSet$desc_english(desc_english);
    }

    public void setDesc_vietnamese(String desc_vietnamese) {
        realmSet$desc_vietnamese(desc_vietnamese);
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public void setName_english(String name_english) {
        realmSet$name_english(name_english);
    }

    public void setName_vietnamese(String name_vietnamese) {
        realmSet$name_vietnamese(name_vietnamese);
    }

    public void setPackage_name(String package_name) {
        realmSet$package_name(package_name);
    }

    public void setPriority(String priority) {
        realmSet$priority(priority);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout shared with News(Parcel), so a new field must be
        // added at the same position in both.
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$icon());
        dest.writeString(realmGet$name_english());
        dest.writeString(realmGet$name_vietnamese());
        dest.writeString(realmGet$link());
        dest.writeString(realmGet$package_name());
        dest.writeString(realmGet$desc_english());
        dest.writeString(realmGet$desc_vietnamese());
        dest.writeString(realmGet$banner());
        dest.writeString(realmGet$priority());
        dest.writeString(realmGet$category());
    }

    /**
     * Plain field accessors required by the Realm proxy interface; a proxy subclass can override
     * them, which is why the public getters and setters above call these instead of touching the
     * fields.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public String realmGet$name_english() {
        return name_english;
    }

    @Override
    public void realmSet$name_english(String name_english) {
        this.name_english = name_english;
    }

    @Override
    public String realmGet$name_vietnamese() {
        return name_vietnamese;
    }

    @Override
    public void realmSet$name_vietnamese(String name_vietnamese) {
        this.name_vietnamese = name_vietnamese;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public String realmGet$package_name() {
        return package_name;
    }

    @Override
    public void realmSet$package_name(String package_name) {
        this.package_name = package_name;
    }

    @Override
    public String realmGet$desc_english() {
        return desc_english;
    }

    @Override
    public void realmSet$desc_english(String desc_english) {
        this.desc_english = desc_english;
    }

    @Override
    public String realmGet$desc_vietnamese() {
        return desc_vietnamese;
    }

    @Override
    public void realmSet$desc_vietnamese(String desc_vietnamese) {
        this.desc_vietnamese = desc_vietnamese;
    }

    @Override
    public String realmGet$banner() {
        return banner;
    }

    @Override
    public void realmSet$banner(String banner) {
        this.banner = banner;
    }

    @Override
    public String realmGet$priority() {
        return priority;
    }

    @Override
    public void realmSet$priority(String priority) {
        this.priority = priority;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }
}
