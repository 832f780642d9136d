/*
 * Persists published-post records in the ObjectBox store and finds them by local id or by
 * publish_id. Every method prints and swallows store exceptions, so callers get null or a silent
 * no-op instead of a failure.
 */
package app.dao;

import com.belvinex.shejiao.db.table.PublishDynamicTable;
import com.belvinex.shejiao.db.table.PublishDynamicTable_;

import io.objectbox.query.QueryBuilder;

import app.database.BoxHelper;

public class PublishDynamicDao {
    public static PublishDynamicTable findById(long id) {
        try {
            // findUnique returns null when nothing matches, and a second match throws, which the
            // catch also turns into null.
            return BoxHelper.getInstance()
                    .boxFor(PublishDynamicTable.class)
                    .query()
                    .equal(PublishDynamicTable_.id, id)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static void save(PublishDynamicTable dynamic){
        try {
            BoxHelper.getInstance().boxFor(PublishDynamicTable.class).put(dynamic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void updateStatusByPublishId(String publish_id,int status){
        try {
            PublishDynamicTable dynamic = BoxHelper.getInstance()
                    .boxFor(PublishDynamicTable.class)
                    .query()
                    .equal(PublishDynamicTable_.publish_id, publish_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .findUnique();
            // An unknown publish_id leaves the store unchanged; otherwise the new status is
            // written back through save, which puts the whole record.
            if(dynamic != null){
                dynamic.status = status;
                save(dynamic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
