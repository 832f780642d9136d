package app.dynamic.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.activity.UsersHomeActivity;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;
import com.belvinex.shejiao.net.FollowRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import adapters.ItemAdapter;

import listener.ItemClickListener;
import listener.ItemChildClickListener;

import event.FollowEvent;

import app.dao.FollowDao;

import bus.EventBus;

/**
 * Handles taps in the follow-recommendation list.
 */
public class RecommendFollowListener implements ItemChildClickListener, ItemClickListener {
    public Context context;

    public RecommendFollowListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemChildClick(final ItemAdapter adapter, View view, int position) {
        // position must index the adapter's data; get throws otherwise. Only the follow button
        // starts a request.
        UsersRecommendFollowModel follow = (UsersRecommendFollowModel) adapter.getData().get(position);
        if (view.getId() == R.id.follow) {
            FollowCallback request = new FollowCallback();
            request.request(follow.uid);
        }
    }

    @Override
    public void onItemClick(ItemAdapter adapter, View view, int position) {
        UsersRecommendFollowModel follow = (UsersRecommendFollowModel) adapter.getData().get(position);
        Intent intent = new Intent(context, UsersHomeActivity.class);
        intent.putExtra("uid", follow.uid);
        context.startActivity(intent);
    }

    public static class FollowCallback extends FollowRequest {
        @Override
        public void onPostExecute(FollowModel data) {
            if (data != null) {
                // Saved locally before the event is posted, so subscribers that read FollowDao
                // already see the new follow.
                FollowDao.saveFollow(data);
                EventBus.getDefault().post(new FollowEvent(data));
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // A failed follow only shows the server's message; nothing is saved or posted.
            ToastUtils.OoooO0(errorResult.msg);
        }
    }
}
