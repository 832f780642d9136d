/*
 * Wraps the ObjectBox box of IMContactTable, where a contact's uid is its entity id. Lookups and
 * membership tests go straight by key, and writes insert or overwrite by that key.
 */
package app.dao;

import com.belvinex.shejiao.db.table.IMContactTable;

import java.util.List;

import app.database.BoxHelper;

/**
 * Stored profiles of IM users, keyed by uid.
 */
public class ImContactCache {
    public static IMContactTable getContact(int uid) {
        try {
            // Returns null both for an unknown uid and when the store throws, so callers can't
            // tell the two apart.
            return BoxHelper.getInstance().boxFor(IMContactTable.class).get(uid);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isCached(long uid) {
        try {
            return BoxHelper.getInstance().boxFor(IMContactTable.class).contains(uid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void cacheContact(IMContactTable contact) {
        try {
            BoxHelper.getInstance().boxFor(IMContactTable.class).put(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveContacts(List<IMContactTable> contacts) {
        try {
            BoxHelper.getInstance().boxFor(IMContactTable.class).put(contacts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
