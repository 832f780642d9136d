package com.belvinex.shejiao.activity;

import android.os.Bundle;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

import app.databinding.RecommendFollowBinding;

/**
 * 推荐关注
 */
public class RecommendFollowActivity extends BaseActivity {
    public RecommendFollowBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecommendFollowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_recommend_follow);
    }
}
