/*
 * Shows the user's submitted feedback as a list of their texts. The list is fetched again on every
 * onResume through LoadRequest, which refills the shared feedbacks list and sets the empty
 * message. Tapping an item opens FeedbackMessageActivity with that feedback's id.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.net.MyFeedbackListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈：提交过的反馈（新的在前），点按打开反馈会话 FeedbackMessageActivity
 */
public class MyFeedbackActivity extends BaseActivity {
    public TextView emptyText;
    public List<FeedbackModel> feedbacks = new ArrayList<>();
    public BaseQuickAdapter<FeedbackModel, BaseViewHolder> feedbackAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_my_feedback);
        emptyText = findViewById(R.id.plain_text);
        RecyclerView feedbackList = findViewById(R.id.plain_list);
        feedbackList.setVisibility(View.VISIBLE);
        // The adapter holds the feedbacks list object itself, so LoadRequest only needs to refill
        // it and notify.
        feedbackAdapter = new BaseQuickAdapter<FeedbackModel, BaseViewHolder>(R.layout.item_text, feedbacks) {
            @Override
            protected void convert(BaseViewHolder holder, FeedbackModel item) {
                holder.setText(R.id.text, item.content);
            }
        };
        feedbackAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, FeedbackMessageActivity.class);
            intent.putExtra("id", feedbacks.get(position).id);
            startActivity(intent);
        });
        feedbackList.setAdapter(feedbackAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also shows anything that changed while another screen was open.
        new LoadRequest().request();
    }

    public class LoadRequest extends MyFeedbackListRequest {
        @Override
        public void onPostExecute(List<FeedbackModel> result) {
            feedbacks.clear();
            // A null result is treated as an empty list and brings up the empty message.
            if (result != null) {
                feedbacks.addAll(result);
            }
            feedbackAdapter.notifyDataSetChanged();
            emptyText.setText(feedbacks.isEmpty() ? getString(R.string.my_feedback_empty) : null);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // On error the old list stays and only a toast appears.
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
