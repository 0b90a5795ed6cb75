/*
 * Reads and updates the bundled phrase database for units, categories and conversations, and
 * exposes each operation as an RxJava Observable built with fromCallable, so no work happens until
 * subscription. One shared instance holds the helper, a Nav and the opened database. Every
 * callable calls openDatabase before it touches the database field. The es, person and audio
 * columns, and the en meaning, pass through PhraseTextUtils.decrypt with the value of nav.k3y();
 * other meaning columns are read as stored. Read methods splice an optional meaning column into
 * the select list and turn failures into empty results, while the mark methods set one flag column
 * and report whether any row was updated.
 */
package com.norrinia.conversation.data.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.data.model.Unit;
import com.norrinia.conversation.nav.Nav;
import com.norrinia.conversation.utils.PhraseTextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ConversationDataSource {

    private Nav nav;
    private SQLiteOpenHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Shared instance, created lazily by the first getInstance call.
     */
    private static ConversationDataSource instance;

    /**
     * Returns the shared instance, building it from the given context on the first call; contexts
     * passed on later calls are not used.
     */
    public static ConversationDataSource getInstance(Context ctx) {
        if (instance == null) {
            instance = new ConversationDataSource(ctx);
        }
        return instance;
    }

    private ConversationDataSource(Context ctx) {
        this.dbHelper = new ConEsAssetDatabaseHelper(ctx);
        this.nav = new Nav();
    }

    /**
     * Assigns the database field from the helper; each callable below calls this first, so the
     * field is set before any query or update in that call.
     */
    public void openDatabase() {
        database = dbHelper.getWritableDatabase();
    }

    // Whether the database has a meaning column for the given language code.
    private boolean isMeaningLanguage(String lang) {
        // A null or empty code gives false, and otherwise the code is matched as text within the
        // comma-separated list; callers then neither select nor set a meaning.
        return !TextUtils.isEmpty(lang) && "en,ar,sq,eu,be,bn,bg,da,fi,de,it,id,km,lo,ms,my,th,fr,pl,pt,ru,vi".contains(lang);
    }

    /**
     * Lists units in order of their number column; any exception while querying gives an empty
     * list.
     */
    public Observable<List<Unit>> getUnits() {
        return Observable.fromCallable(() -> {
            List<Unit> list = new ArrayList<>();

            openDatabase();
            try {
                // Columns are read by position, so index 0 is _id and index 1 is number, following
                // the select order.
                Cursor cursor = database.rawQuery("select _id, number from Unit order by number", null);
                while (cursor.moveToNext()) {
                    Unit unit = new Unit();
                    unit.setId(cursor.getInt(0));
                    // The unit's number is stored as its level.
                    unit.setLevel(cursor.getInt(1));
                    list.add(unit);
                }
                cursor.close();
                return list;
            } catch (Exception e) {

            }
            return new ArrayList<Unit>();
        });
    }

    /**
     * Lists the categories of one unit in number order, adding the meaning for lang when
     * isMeaningLanguage accepts it.
     */
    public Observable<List<Category>> getCategoriesByUnit(String lang, int unit) {
        return Observable.fromCallable(() -> {
            List<Category> list = new ArrayList<>();
            openDatabase();
            try {
                // comma surrounds the optional meaning column: for lang "fr" it becomes ",fr," and
                // gives "es ,fr, is_read", while for an unaccepted or empty lang it stays "," and
                // gives "es , is_read".
                String comma = ",";
                if (isMeaningLanguage(lang)) {
                    comma += lang + comma;
                }
                // unit fills %s as decimal text, so unit 3 gives "where unit_id = 3".
                String sql = String.format("select _id, unit_id, es " + comma + " is_read, is_learn, is_practice, is_test from Category where unit_id = %s order by number", unit);
                Cursor cursor = database.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    Category category = new Category();
                    // Columns are found by name, so the shift caused by the optional meaning
                    // column does not change these reads.
                    category.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    category.setLevel(cursor.getInt(cursor.getColumnIndex("unit_id")));
                    category.setWord(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("es"))));
                    // The same check as when building the query, so a meaning column is read only
                    // when it was selected.
                    if (isMeaningLanguage(lang)) {
                        // Only the English meaning is stored encrypted
                        if (lang.equalsIgnoreCase("en"))
                            category.setMean(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex(lang))));
                        else
                            category.setMean(cursor.getString(cursor.getColumnIndex(lang)));
                    }
                    category.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                    category.setIsLearn(cursor.getInt(cursor.getColumnIndex("is_learn")));
                    category.setIsPractive(cursor.getInt(cursor.getColumnIndex("is_practice")));
                    category.setIsTest(cursor.getInt(cursor.getColumnIndex("is_test")));
                    list.add(category);
                }
                cursor.close();
                return list;
            } catch (Exception e) {
                // Any exception while querying or reading rows gives an empty list instead of an
                // error on the Observable.
                return new ArrayList<Category>();
            }
        });
    }

    /**
     * Loads one category by id in the same shape as getCategoriesByUnit; when no row matches, the
     * emitted Category is freshly constructed with none of these setters called.
     */
    public Observable<Category> getCategoryById(String lang, int cateId) {
        return Observable.fromCallable(() -> {
            Category category = new Category();
            openDatabase();
            try {
                String comma = ",";
                if (isMeaningLanguage(lang)) {
                    comma += lang + comma;
                }
                String sql = String.format("select _id, unit_id, es " + comma + " is_read, is_learn, is_practice, is_test from Category where _id = %s order by number", cateId);
                Cursor cursor = database.rawQuery(sql, null);
                // Only the first row is read.
                if (cursor.moveToNext()) {
                    category.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    category.setLevel(cursor.getInt(cursor.getColumnIndex("unit_id")));
                    category.setWord(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("es"))));
                    if (isMeaningLanguage(lang)) {
                        if (lang.equalsIgnoreCase("en"))
                            category.setMean(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex(lang))));
                        else
                            category.setMean(cursor.getString(cursor.getColumnIndex(lang)));
                    }
                    category.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                    category.setIsLearn(cursor.getInt(cursor.getColumnIndex("is_learn")));
                    category.setIsPractive(cursor.getInt(cursor.getColumnIndex("is_practice")));
                    category.setIsTest(cursor.getInt(cursor.getColumnIndex("is_test")));
                }
                cursor.close();
                return category;
            } catch (Exception e) {
                // The exception is printed and a blank Category is emitted instead of an error.
                e.printStackTrace();
                return new Category();
            }
        });
    }

    /**
     * Sets is_read to 1 and emits true when update reports at least one affected row, and false
     * when no row has that id; there is no try block, so an exception reaches subscribers as
     * onError.
     */
    public Observable<Boolean> markCategoryRead(int cateId) {
        return Observable.fromCallable(() -> {
            openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_read", 1);
            // cateId is appended as decimal text, so 12 gives the where clause "_id=12".
            return database.update("Category", cv, "_id=" + cateId, null) > 0;
        });
    }

    /**
     * Works like markCategoryRead but sets is_learn.
     */
    public Observable<Boolean> markCategoryLearned(int cateId) {
        return Observable.fromCallable(() -> {
            openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_learn", 1);
            return database.update("Category", cv, "_id=" + cateId, null) > 0;
        });
    }

    /**
     * Works like markCategoryRead but sets is_practice.
     */
    public Observable<Boolean> markCategoryPracticed(int cateId) {
        return Observable.fromCallable(() -> {
            openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_practice", 1);
            return database.update("Category", cv, "_id=" + cateId, null) > 0;
        });
    }

    /**
     * Works like markCategoryRead but sets is_test.
     */
    public Observable<Boolean> markCategoryTested(int cateId) {
        return Observable.fromCallable(() -> {
            openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_test", 1);
            return database.update("Category", cv, "_id=" + cateId, null) > 0;
        });
    }

    /**
     * Lists a category's conversation lines in number order, with speaker, text, optional meaning,
     * audio name and favorite flag.
     */
    public Observable<List<Conversation>> getConversationsByCategory(String lang, int cateId) {
        return Observable.fromCallable(() -> {
            List<Conversation> list = new ArrayList<>();
            openDatabase();
            String comma = ",";
            if (isMeaningLanguage(lang)) {
                comma += lang + comma;
            }
            // The query is built before the try block; cateId fills %s as decimal text.
            String sql = String.format("select _id, person, es " + comma + " audio ,is_favorite from Conversation where cate_id=%s order by number", cateId);
            try {
                Cursor cursor = database.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    Conversation conv = new Conversation();
                    conv.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    conv.setPerson(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("person"))));
                    conv.setContentWord(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("es"))));
                    // Without braces the else pairs with the inner if, so no meaning is set when
                    // lang is not accepted.
                    if (isMeaningLanguage(lang))
                        if (lang.equalsIgnoreCase("en"))
                            conv.setContentMean(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex(lang))));
                        else
                            conv.setContentMean(cursor.getString(cursor.getColumnIndex(lang)));
                    // The stored audio value is decrypted before it is kept as the mp3 name.
                    conv.setMp3Name(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("audio"))));
                    // Only the value 1 counts as a favorite; any other value maps to false.
                    conv.setFavorite(cursor.getInt(cursor.getColumnIndex("is_favorite")) == 1);
                    list.add(conv);
                }
                cursor.close();
                return list;
            } catch (Exception e) {
                // The exception is printed and an empty list is emitted.
                e.printStackTrace();
                return new ArrayList<Conversation>();
            }
        });
    }

    /**
     * Returns at most four lines of a category for a preview; the query has no order by, so it
     * does not fix which four are returned, and audio is not selected, so the mp3 name stays
     * unset.
     */
    public Observable<List<Conversation>> getPreviewConversations(String lang, int cateId) {
        return Observable.fromCallable(() -> {
            List<Conversation> list = new ArrayList<>();
            openDatabase();

            try {
                String comma = ",";
                if (isMeaningLanguage(lang)) {
                    comma += lang + comma;
                }
                String sql = String.format("select _id, person, es " + comma + " is_favorite from Conversation where cate_id=%s limit 4", cateId);
                Cursor cursor = database.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    Conversation conv = new Conversation();
                    conv.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    conv.setPerson(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("person"))));
                    conv.setContentWord(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("es"))));
                    if (isMeaningLanguage(lang))
                        if (lang.equalsIgnoreCase("en"))
                            conv.setContentMean(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex(lang))));
                        else
                            conv.setContentMean(cursor.getString(cursor.getColumnIndex(lang)));
                    conv.setFavorite(cursor.getInt(cursor.getColumnIndex("is_favorite")) == 1);
                    list.add(conv);
                }
                cursor.close();
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<Conversation>();
            }
        });
    }

    /**
     * Sets is_favorite to 1 and emits true when a row with convId was updated.
     */
    public Observable<Boolean> markConversationFavorite(int convId) {
        return Observable.fromCallable(() -> {
            openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_favorite", 1);
            return database.update("Conversation", cv, "_id=" + convId, null) > 0;
        });
    }

    /**
     * Sets is_favorite back to 0, so the favorite queries no longer match the line.
     */
    public Observable<Boolean> unmarkConversationFavorite(int convId) {
        return Observable.fromCallable(() -> {
            openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("is_favorite", 0);
            return database.update("Conversation", cv, "_id=" + convId, null) > 0;
        });
    }

    /**
     * Returns every favorite, in no order fixed by the query.
     */
    public Observable<List<Conversation>> getFavoriteConversations(String lang) {
        return queryFavoriteConversations(lang, false);
    }

    // When isRandom is set, only one random favorite is returned.
    public Observable<List<Conversation>> queryFavoriteConversations(String lang, boolean isRandom) {
        return Observable.fromCallable(() -> {
            List<Conversation> favList = new ArrayList<>();
            try {
                // Columns carry the prefix a. because Category, joined as b, also has es and
                // language columns; for lang "de" comma becomes ",a.de,".
                String comma = ",";
                if (isMeaningLanguage(lang)) {
                    comma += "a." + lang + comma;
                }
                openDatabase();
                String sql;
                // RANDOM() ordering with LIMIT 1 yields one row, or none when no conversation is a
                // favorite.
                if (isRandom)
                    sql = String.format("select a._id, a.es, a.person " + comma + "  a.is_favorite, a.audio, b.unit_id, a.cate_id from Conversation a inner join Category b on a.cate_id = b._id where a.is_favorite == 1 ORDER BY RANDOM() LIMIT 1");
                else
                    sql = String.format("select a._id, a.es, a.person " + comma + "  a.is_favorite, a.audio, b.unit_id, a.cate_id from Conversation a inner join Category b on a.cate_id = b._id where a.is_favorite == 1");
                Cursor cursor = database.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    Conversation conversation = new Conversation();
                    conversation.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    conversation.setContentWord(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("es"))));
                    conversation.setPerson(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("person"))));
                    if (isMeaningLanguage(lang))
                        if (lang.equalsIgnoreCase("en"))
                            conversation.setContentMean(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex(lang))));
                        else
                            conversation.setContentMean(cursor.getString(cursor.getColumnIndex(lang)));
                    conversation.setFavorite(cursor.getInt(cursor.getColumnIndex("is_favorite")) == 1);
                    conversation.setMp3Name(PhraseTextUtils.decrypt(nav.k3y(), cursor.getString(cursor.getColumnIndex("audio"))));
                    // unit_id comes from the joined Category row and is stored as the level, and
                    // cate_id is stored as the category id.
                    conversation.setLevel(cursor.getInt(cursor.getColumnIndex("unit_id")));
                    conversation.setCatId(cursor.getInt(cursor.getColumnIndex("cate_id")));
                    favList.add(conversation);
                }
                cursor.close();
                return favList;
            } catch (Exception e) {
                // Any exception gives an empty list without being printed.
                return new ArrayList<Conversation>();
            }
        });
    }
}
