package app.database;

import android.content.Context;

import com.belvinex.shejiao.db.table.MyObjectBox;

import java.io.File;

import app.core.AccountManager;
import io.objectbox.BoxStore;

/**
 * Holds the app's one ObjectBox store, kept in the app's files folder.
 */
public class BoxHelper {
    public static BoxStore store;

    public static synchronized void init(Context context) {
        if (store == null || store.isClosed()) {
            store = MyObjectBox.builder()
                    .directory(getDirectory(context))
                    .build();
        }
    }

    public static File getDirectory(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "objectbox");
    }

    /**
     * Opens the store on first use with the context AccountManager holds.
     */
    public static synchronized BoxStore getInstance() {
        if (store == null || store.isClosed()) {
            init(AccountManager.getInstance().getContext());
        }
        return store;
    }

    /**
     * Closes the store and deletes its files (logout of a test, reset).
     */
    public static synchronized void clear(Context context) {
        if (store != null) {
            store.close();
            store = null;
        }
        BoxStore.deleteAllFiles(getDirectory(context));
    }
}
