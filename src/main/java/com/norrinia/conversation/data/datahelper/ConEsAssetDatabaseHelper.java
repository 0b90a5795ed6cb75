/*
 * Opens the bundled SQLite database cudu_con_es.db at schema version 1 through SQLiteAssetHelper.
 */
package com.norrinia.conversation.data.datahelper;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class ConEsAssetDatabaseHelper extends SQLiteAssetHelper {

    public ConEsAssetDatabaseHelper(Context context) {
        super(context, "cudu_con_es.db", null, 1);
    }
}
