/*
 * Lists the moods passed in the "moods" extra and returns the tapped one as the "mood" result with
 * RESULT_OK, closing the screen. A missing extra shows an empty list.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.DynamicMoodModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 选择心情（moods 候选列表），选中后以 mood 返回
 */
public class MoodListActivity extends BaseActivity {
    public ArrayList<DynamicMoodModel> moods;
    public MoodAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_mood);
        moods = getIntent().getParcelableArrayListExtra("moods");
        RecyclerView recyclerView = findViewById(R.id.plain_list);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra becomes an empty list, so the adapter never receives null.
        adapter = new MoodAdapter(moods != null ? moods : new ArrayList<>());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onMoodSelected(position));
        recyclerView.setAdapter(adapter);
    }

    public final void onMoodSelected(int position) {
        // getItemOrNull gives null for a position outside the data; then no result is set and the
        // screen stays open.
        DynamicMoodModel mood = adapter.getItemOrNull(position);
        if (mood != null) {
            Intent intent = new Intent();
            intent.putExtra("mood", mood);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Uses the platform's one-line list item and fills text1 with each mood's text.
     */
    public static class MoodAdapter extends BaseQuickAdapter<DynamicMoodModel, BaseViewHolder> {
        public MoodAdapter(ArrayList<DynamicMoodModel> data) {
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DynamicMoodModel item) {
            holder.setText(android.R.id.text1, item.mood);
        }
    }
}
