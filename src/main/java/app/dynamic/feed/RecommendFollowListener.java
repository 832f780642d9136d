/*
 * Handles taps in a list of recommended users. Tapping the follow child view sends a follow
 * request for that row's uid, and tapping the row opens that user's profile screen. A successful
 * follow reply is saved through FollowDao and then posted as a FollowEvent on EventBus; a failure
 * only shows the server's message as a toast.
 */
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import event.FollowEvent;

import app.dao.FollowDao;

import org.greenrobot.eventbus.EventBus;

public class RecommendFollowListener implements OnItemChildClickListener, OnItemClickListener {
    public Context context;

    public RecommendFollowListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        // The row is cast to UsersRecommendFollowModel; only the follow child view reacts, and
        // other child ids are ignored.
        UsersRecommendFollowModel follow = (UsersRecommendFollowModel) adapter.getData().get(position);
        if (view.getId() == R.id.follow) {
            FollowCallback request = new FollowCallback();
            request.request(follow.uid);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UsersRecommendFollowModel follow = (UsersRecommendFollowModel) adapter.getData().get(position);
        Intent intent = new Intent(context, UsersHomeActivity.class);
        // Only the uid is passed to the profile screen.
        intent.putExtra("uid", follow.uid);
        context.startActivity(intent);
    }

    public static class FollowCallback extends FollowRequest {
        @Override
        public void onPostExecute(FollowModel data) {
            if (data != null) {
                // The follow is saved before the event is posted; a null reply does neither.
                FollowDao.saveFollow(data);
                EventBus.getDefault().post(new FollowEvent(data));
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
