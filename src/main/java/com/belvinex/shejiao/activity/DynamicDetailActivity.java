package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.DynamicModel;

import app.databinding.ActivityDynamicDetailBinding;
import app.util.ImageLoader;

/**
 * 动态详情（dynamic 动态，open_comment_input 是否直接打开评论输入）
 */
public class DynamicDetailActivity extends BaseActivity {
    public ActivityDynamicDetailBinding binding;
    public DynamicModel dynamic;
    public boolean openCommentInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.actionbar.toolbarTitle.setText(R.string.title_dynamic_detail);
        binding.shimmer.getRoot().setVisibility(View.GONE);
        dynamic = getIntent().getParcelableExtra("dynamic");
        openCommentInput = getIntent().getBooleanExtra("open_comment_input", false);
        if (dynamic != null) {
            binding.content.setText(dynamic.content);
            if (dynamic.users != null) {
                binding.nickname.setText(dynamic.users.nickname);
                ImageLoader.load(this, binding.avatar, dynamic.users.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            }
        }
    }
}
