/*
 * Returns the path of a file inside a folder on external storage and creates the folder first. The
 * result of mkdirs is not checked, so a path comes back even when creation fails.
 */
package app.storage.files;

import android.os.Environment;

import java.io.File;

/**
 * File paths of the card-reader library's recordings.
 */
public final class FileOper {

    /** The path of name inside dir on external storage; dir is created when missing. */
    public static String buildPath(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        return new File(folder, name).getPath();
    }
}
