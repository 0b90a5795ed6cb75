/*
 * Serves a phrasebook kept in a prebuilt SQLite file as RxJava Observables: categories, a category
 * by order id, phrases by category, favourite phrases and phrases paired with a meaning, plus one
 * write of a phrase's favourite flag. Each callable stores the connection from getWritableDatabase
 * in the shared database field, runs raw SQL and passes stored text through
 * PhraseTextUtils.convert with nav.phrs(). Phrase queries return one row per language per phrase,
 * ordered by phraseId, and a loop folds consecutive rows of one phrase into a single
 * PhrasebookPhrase. Exceptions are caught inside each callable, so subscribers get an empty or
 * partial list, a default category or false rather than an error.
 */
package com.norrinia.conversation.data.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.norrinia.conversation.data.model.PhrasebookCategory;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversation.nav.Nav;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversation.utils.PhraseTextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a prebuilt file at dbPath itself instead of through the helper's own open, so onCreate and
 * onUpgrade are never needed and stay empty. Every query method runs its work inside the lambda
 * passed to Observable.fromCallable.
 */
public class PhrasebookDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Built by appending the file name straight to the directory string with no separator added,
     * so that directory value must already end in one.
     */
    private String dbPath;
    /**
     * Shared by every query; each callable overwrites it with what getWritableDatabase returns,
     * and getWritableDatabase hands it back only while it is still open.
     */
    private SQLiteDatabase database;
    private Nav nav;

    public PhrasebookDatabaseHelper(Context context) {
        // The name and version given here belong to the base helper's own open path, which the
        // override below replaces for getWritableDatabase calls.
        super(context, "phrasebook", null, 1);

        dbPath = AppUtils.getDatabasesDirectory(context) + "phrasebook.db";
        nav = new Nav();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Returns the cached connection when it is open; otherwise opens dbPath read-write without a
     * create flag, so a missing or unopenable file ends in the catch and yields null. It does not
     * store the new connection itself; the query methods assign it to database. Callers
     * dereference the result inside their own try, so a null return surfaces there as a
     * NullPointerException and is handled by their catch.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            if (database != null && database.isOpen()) {
                return database;
            }
            return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Emits favourite phrases, each merged from its "es" row and its row in the given language;
     * when language is "es" each phrase has only one row, because a row matches the OR condition
     * once.
     */
    public Observable<List<PhrasebookPhrase>> getFavoritePhrases(String language){
        return Observable.fromCallable(() -> {
            List<PhrasebookPhrase> list = new ArrayList<>();

            try {
                database = getWritableDatabase();
                // Only phrases whose isFavorite equals the text '1' are returned; ordering by
                // phraseId puts all rows of a phrase next to each other, while their order within
                // a phrase is not fixed, which is why the merge fills whichever field is still
                // empty.
                String query = "select a.phraseId, a.text, b.isFavorite, a.pronunciation, a.languageCode from PhrasebookText a " +
                        "inner join PhrasebookPhrase b on a.phraseId = b.phraseId " +
                        "where b.isFavorite = '1' and (a.languageCode = ? or a.languageCode = 'es') order by a.phraseId";
                // String.valueOf turns a null language into the text "null", so the bind argument
                // is never null and simply matches no row.
                Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(language)});

                Log.d("TAG", String.valueOf(cursor.getCount()));

                while (cursor.moveToNext()) {
                    // Is -1 for an empty list; the size check in the condition below runs first,
                    // so list.get is never called with it.
                    int lastIndex = list.size() - 1;
                    // Rows of the same phrase come one after another; merge them into one entry
                    if (list.size() != 0 && !TextUtils.isEmpty(list.get(lastIndex).getPhraseId()) && list.get(lastIndex).getPhraseId().equals(cursor.getString(0))) {

                        if (TextUtils.isEmpty(list.get(lastIndex).getTextEn())) {
                            list.get(lastIndex).setTextEn(PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)));
                        }

                        if (TextUtils.isEmpty(list.get(lastIndex).getText())) {
                            list.get(lastIndex).setText(PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)));
                        }

                        if (TextUtils.isEmpty(list.get(lastIndex).getPronunciation())) {
                            list.get(lastIndex).setPronunciation(cursor.getString(3));
                        }

                        // Every row of one phrase carries the same isFavorite from the joined
                        // PhrasebookPhrase row, so overwriting it on each merge leaves the value
                        // unchanged.
                        list.get(lastIndex).setIsFavorite(cursor.getString(2));
                    } else {
                        // A new phrase starts from its first row: an "es" row fills the first text
                        // argument and the pronunciation, any other language fills the second text
                        // argument, and unfilled slots start as "". Example: rows (p1, es, Hola)
                        // then (p1, en, Hello) create p1 from Hola, then the merge branch puts
                        // Hello into whichever of text or textEn is still empty. If the en row
                        // came first, pronunciation starts empty and is taken from the later es
                        // row.
                        list.add(new PhrasebookPhrase(cursor.getString(0),
                                cursor.getString(4).equals("es") ? PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)) : "",
                                !cursor.getString(4).equals("es") ? PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)) : "",
                                cursor.getString(2),
                                cursor.getString(4).equals("es") ? cursor.getString(3) : ""));
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return list;
        });

    }

    /**
     * Stores the given string as the phrase's isFavorite; only the value "1" makes the phrase
     * appear in getFavoritePhrases. Emits true whenever nothing throws, including when no row has
     * that phraseId, because the update count is not checked; emits false if opening or updating
     * throws.
     */
    public Observable<Boolean> updateFavorite(String phraseId, String isFavorite){
        return Observable.fromCallable(() -> {
            try{
                database = getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("isFavorite", isFavorite);

                database.update("PhrasebookPhrase", cv, "phraseId=?", new String[]{String.valueOf(phraseId)});
            }catch (Exception e){
                return false;
            }

            return true;
        });

    }

    /**
     * Emits one category per joined row of "es" text, skipping rows whose categoryId is the empty
     * string; no merging is done, so a category with several such texts appears once per text.
     */
    public Observable<List<PhrasebookCategory>> getCategories() {
        return Observable.fromCallable(() -> {
            List<PhrasebookCategory> list = new ArrayList<>();
            try {
                database = getWritableDatabase();
                String query = "select a.categoryId, b.text ,a.orderId from PhrasebookCategory a " +
                        "inner join PhrasebookText b on a.categoryId = b.categoryId " +
                        "where b.categoryId !='' and languageCode = 'es'";

                Cursor cursor = database.rawQuery(query, null);
                while (cursor.moveToNext()) {
                    list.add(new PhrasebookCategory(cursor.getString(0), PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)), cursor.getString(2)));
                }
                cursor.close();
            } catch (Exception e) {
                Log.d("ERROR", "getPhrasebookCategory: ");
            }
            return list;
        });
    }

    /**
     * Returns the category from the first matching row; the try-with-resources closes the cursor
     * even when returning from inside it. When no row matches or anything throws, it emits a
     * PhrasebookCategory from the no-argument constructor, never null.
     */
    public Observable<PhrasebookCategory> getCategoryByOrderId(String orderId){
        return Observable.fromCallable(() -> {
            try {
                database = getWritableDatabase();
                String query = "select a.categoryId, b.text ,a.orderId from PhrasebookCategory a " +
                        "inner join PhrasebookText b on a.categoryId = b.categoryId " +
                        "where a.orderId = ? and languageCode = 'es'";

                try (Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(orderId)})) {
                    if (cursor.moveToFirst()) {
                        return new PhrasebookCategory(cursor.getString(0), PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)), cursor.getString(2));
                    }
                }
            } catch (Exception e) {
                Log.d("ERROR", "getPhrasebookCategory: ");
            }
            return new PhrasebookCategory();
        });
    }

    /**
     * Same row shape, language rule and merge as getFavoritePhrases, but filtered on the phrase's
     * categoryId instead of the favourite flag, so favourite and non-favourite phrases both
     * appear.
     */
    public Observable<List<PhrasebookPhrase>> getPhrasesByCategory(String catId, String language) {
        return Observable.fromCallable(()-> {
            List<PhrasebookPhrase> list = new ArrayList<>();
            try {
                database = getWritableDatabase();
                String query = "select a.phraseId, a.text, b.isFavorite, a.pronunciation, a.languageCode from PhrasebookText a " +
                        "inner join PhrasebookPhrase b on a.phraseId = b.phraseId " +
                        "where b.categoryId = ? and (a.languageCode = ? or a.languageCode = 'es') order by a.phraseId";
                // Arguments bind in placeholder order: catId to b.categoryId, then language.
                Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(catId), String.valueOf(language)});

                Log.d("TAG", String.valueOf(cursor.getCount()));

                while (cursor.moveToNext()) {
                    int lastIndex = list.size() - 1;
                    // Rows of the same phrase come one after another; merge them into one entry
                    if (list.size() != 0 && !TextUtils.isEmpty(list.get(lastIndex).getPhraseId()) && list.get(lastIndex).getPhraseId().equals(cursor.getString(0))) {

                        if (TextUtils.isEmpty(list.get(lastIndex).getTextEn())) {
                            list.get(lastIndex).setTextEn(PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)));
                        }

                        if (TextUtils.isEmpty(list.get(lastIndex).getText())) {
                            list.get(lastIndex).setText(PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)));
                        }

                        if (TextUtils.isEmpty(list.get(lastIndex).getPronunciation())) {
                            list.get(lastIndex).setPronunciation(cursor.getString(3));
                        }

                        list.get(lastIndex).setIsFavorite(cursor.getString(2));
                    } else {
                        list.add(new PhrasebookPhrase(cursor.getString(0),
                                cursor.getString(4).equals("es") ? PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)) : "",
                                !cursor.getString(4).equals("es") ? PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)) : "",
                                cursor.getString(2),
                                cursor.getString(4).equals("es") ? cursor.getString(3) : ""));
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return list;
        });

    }

    /**
     * Each outer row is a phrase's text in languageFrom, with column 5 holding its text in
     * languageTo from the correlated subquery; the first text argument gets the languageFrom text
     * and the second the languageTo meaning. Since the WHERE keeps only languageFrom rows, a
     * phrase reaches the merge branch only if it has more than one text in that language.
     */
    public Observable<List<PhrasebookPhrase>> getPhrasesWithMeaning(String languageFrom, String languageTo) {
        return Observable.fromCallable(()-> {
            List<PhrasebookPhrase> list = new ArrayList<>();
            try {
                database = getWritableDatabase();
                String query = "select a.phraseId, a.text, b.isFavorite, a.pronunciation, a.languageCode, (select text from PhrasebookText where a.phraseId  = phraseId and languageCode = ? ) as mean from PhrasebookText a " +
                        "inner join PhrasebookPhrase b on a.phraseId = b.phraseId " +
                        "where a.languageCode = ? order by a.phraseId";

                // languageTo binds first because the subquery's placeholder comes before the WHERE
                // placeholder in the SQL text.
                Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(languageTo), String.valueOf(languageFrom)});

                while (cursor.moveToNext()) {
                    int lastIndex = list.size() - 1;
                    // Rows of the same phrase come one after another; merge them into one entry
                    if (list.size() != 0 && !TextUtils.isEmpty(list.get(lastIndex).getPhraseId()) && list.get(lastIndex).getPhraseId().equals(cursor.getString(0))) {

                        if (TextUtils.isEmpty(list.get(lastIndex).getTextEn())) {
                            list.get(lastIndex).setTextEn(PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)));
                        }

                        if (TextUtils.isEmpty(list.get(lastIndex).getText())) {
                            list.get(lastIndex).setText(PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)));
                        }

                        if (TextUtils.isEmpty(list.get(lastIndex).getPronunciation())) {
                            list.get(lastIndex).setPronunciation(cursor.getString(3));
                        }

                        list.get(lastIndex).setIsFavorite(cursor.getString(2));
                    } else {
                        list.add(new PhrasebookPhrase(cursor.getString(0),
                                PhraseTextUtils.convert(nav.phrs(),cursor.getString(1)),
                                PhraseTextUtils.convert(nav.phrs(),cursor.getString(5)),
                                cursor.getString(2),
                                cursor.getString(4).equals(languageFrom) ? cursor.getString(3) : ""));
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return list;
        });

    }
}
