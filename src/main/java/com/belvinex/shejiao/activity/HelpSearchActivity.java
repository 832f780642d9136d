package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 帮助中心：搜索问题
 */
public class HelpSearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_help_search);
        findViewById(R.id.plain_input).setVisibility(View.VISIBLE);
    }
}
