package com.norrinia.conversation.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the app (lesson audio, recordings) under one root: the app's external files directory,
 * or its internal files directory when no external storage is mounted.
 */
public class FileUtils {

    public static File getRoot(Context context) {
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    /**
     * Returns the file name in the folder relDir under the root, making the folder when it is
     * missing. Returns null when the folder cannot be made.
     */
    public static File getFile(Context context, String relDir, String name) {
        File dir = new File(getRoot(context), relDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }

    /**
     * Returns root/sub/name for a file about to be written, or null when the storage has less than
     * minFree bytes free. Unless keepExisting, an old file of that name is deleted first.
     */
    public static File createFile(Context context, long minFree, String root, String sub, String name, boolean keepExisting) {
        File file = getFile(context, root + File.separator + sub, name);
        if (file == null || file.getParentFile().getUsableSpace() < minFree) {
            return null;
        }
        if (!keepExisting && file.exists()) {
            file.delete();
        }
        return file;
    }
}
