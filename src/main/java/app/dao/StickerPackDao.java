/*
 * Stores sticker packs in ObjectBox and converts them into the chat toolbar's StickerPacksModel
 * and StickersModel objects. Packs arrive through saveStickerPack or saveStickerPacks, whose put
 * adds or replaces by id. They are read back as raw rows, as models, as a count or through an
 * existence check. Some methods catch and print store errors, while others let them reach the
 * caller.
 */
package app.dao;

import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.library.chattoolbar.model.StickersModel;
import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.db.table.StickerPacksTable_;
import com.belvinex.shejiao.db.table.StickersTable;

import java.util.ArrayList;
import java.util.List;

import app.database.BoxHelper;

public class StickerPackDao {

    public static List<StickerPacksTable> findAllStickerPacks(){
        // There is no try here, so a store failure throws to the caller instead of returning an
        // empty list.
        return BoxHelper.getInstance().boxFor(StickerPacksTable.class)
                .query()
                .build()
                .find();
    }


    public static List<StickerPacksModel> findAllStickerPackModels(){
        // Built before the try, so a failure partway returns the packs converted so far and never
        // null.
        List<StickerPacksModel> stickerPacksModels = new ArrayList<>();
        try {
            List<StickerPacksTable> stickerPackTables = BoxHelper.getInstance().boxFor(StickerPacksTable.class)
                    .query()
                    .build()
                    .find();
            for(StickerPacksTable temp : stickerPackTables){
                StickerPacksModel stickerPacksModel = new StickerPacksModel();
                stickerPacksModel.id = temp.id;
                stickerPacksModel.iconUrl = temp.iconUrl;
                List<StickersModel> stickersModels = new ArrayList<>();
                // A pack whose sticker relation is null still yields a model, with an empty
                // stickers list.
                if(temp.sticker != null){
                    for(StickersTable stickersTable : temp.sticker){
                        StickersModel stickersModel = new StickersModel();
                        stickersModel.id = stickersTable.id;
                        stickersModel.uri = stickersTable.uri;
                        stickersModel.animatedUri = stickersTable.animatedUri;
                        stickersModel.title = stickersTable.title;
                        stickersModels.add(stickersModel);
                    }
                }
                stickerPacksModel.stickers = stickersModels;
                stickerPacksModels.add(stickerPacksModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stickerPacksModels;
    }
    public static long countStickerPacks(){
        try {
            return BoxHelper.getInstance().boxFor(StickerPacksTable.class)
                    .query()
                    .build()
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static boolean existsStickerPack(long id){
        // Store exceptions reach the caller; the pack exists when at least one row has this id.
        return  BoxHelper.getInstance().boxFor(StickerPacksTable.class)
                .query()
                .equal(StickerPacksTable_.id,id)
                .build()
                .count() > 0;
    }
    public static void saveStickerPack(StickerPacksTable stickerPackTable){
        try {
            BoxHelper.getInstance().boxFor(StickerPacksTable.class)
                    .put(stickerPackTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteStickerPackById(long id){
        // Removing an id that is not stored changes nothing, and exceptions are not caught here.
        BoxHelper.getInstance().boxFor(StickerPacksTable.class).remove(id);
    }

    public static void saveStickerPacks(List<StickerPacksTable> packTables){
        try {
            // One put for the whole list; in ObjectBox a pack with id zero gets a new id, and the
            // others replace the stored pack with that id.
            BoxHelper.getInstance().boxFor(StickerPacksTable.class).put(packTables);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
