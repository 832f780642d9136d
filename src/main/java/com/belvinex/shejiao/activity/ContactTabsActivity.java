package com.belvinex.shejiao.activity;

import android.os.Bundle;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 通讯录（tab_position 打开时的页签）
 */
public class ContactTabsActivity extends BaseActivity {
    public int tabPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        tabPosition = getIntent().getIntExtra("tab_position", 0);
        getTitleView().setText(R.string.title_contacts);
    }
}
