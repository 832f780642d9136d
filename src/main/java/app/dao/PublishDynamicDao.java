package app.dao;

import com.belvinex.shejiao.db.table.PublishDynamicTable;
import com.belvinex.shejiao.db.table.PublishDynamicTable_;

import io.objectbox.query.QueryBuilder;

import database.BoxHelper;

public class PublishDynamicDao {
    /**
     * Null means either no row with this id or a failed query.
     */
    public static PublishDynamicTable findById(long id) {
        try {
            return BoxHelper.get()
                    .boxFor(PublishDynamicTable.class)
                    .query()
                    .OooOOoo(PublishDynamicTable_.id, id)
                    .build()
                    .OooOo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static void save(PublishDynamicTable dynamic){
        try {
            BoxHelper.get().boxFor(PublishDynamicTable.class).Oooo00O(dynamic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * publish_id is matched case-sensitively. If no row matches, nothing is written and nothing
     * reports it.
     */
    public static void updateStatusByPublishId(String publish_id,int status){
        try {
            PublishDynamicTable dynamic = BoxHelper.get()
                    .boxFor(PublishDynamicTable.class)
                    .query()
                    .OooOo00(PublishDynamicTable_.publish_id, publish_id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .OooOo();
            if(dynamic != null){
                dynamic.status = status;
                // Goes through save(), so a failed write is printed there and never reaches the
                // catch below.
                save(dynamic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
