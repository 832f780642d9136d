/*
 * Reads and writes the pictures attached to a published post in the ObjectBox store, keyed by the
 * post's dynamicId or by a path md5. Errors are printed and replaced by null or zero, so to
 * callers a failed query can look the same as an empty one.
 */
package app.dao;

import com.belvinex.shejiao.db.table.PublishDynamicPictureTable;
import com.belvinex.shejiao.db.table.PublishDynamicPictureTable_;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import app.database.BoxHelper;

public class PublishPictureDao {

    //根据动态id获取所有的图片
    public static List<PublishDynamicPictureTable> findPicturesByDynamicId(long dynamicId) {
        try {
            return BoxHelper.getInstance()
                    .boxFor(PublishDynamicPictureTable.class)
                    .query()
                    .equal(PublishDynamicPictureTable_.dynamicId, dynamicId)
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the query failed; a post with no pictures gives an empty list instead.
        return null;
    }

    //根据文件地址的md5来获取某一张图片
    public static PublishDynamicPictureTable findPictureByPathMd5(String pathMd5) {
        try {
            // Exact, case-sensitive match; two pictures with the same md5 make findUnique throw,
            // and this then returns null.
            return BoxHelper.getInstance()
                    .boxFor(PublishDynamicPictureTable.class)
                    .query()
                    .equal(PublishDynamicPictureTable_.pathMd5, pathMd5, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据status状态和dynamicId，获取对应的图片数量
    public static long countPicturesByStatusAndDynamicId(int status,long dynamicId){
        try {
            // Both conditions must hold, e.g. status 1 with dynamicId 5 counts only those pictures
            // of post 5 that are in status 1.
            return BoxHelper.getInstance().boxFor(PublishDynamicPictureTable.class).query().
                    equal(PublishDynamicPictureTable_.status,status).
                    equal(PublishDynamicPictureTable_.dynamicId,dynamicId).build().count();
        } catch (Exception e) {
           e.printStackTrace();
        }
        return 0;
    }

    public static void savePicture(PublishDynamicPictureTable dynamicPicture) {
        try {
            BoxHelper.getInstance()
                    .boxFor(PublishDynamicPictureTable.class)
                    .put(dynamicPicture);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
