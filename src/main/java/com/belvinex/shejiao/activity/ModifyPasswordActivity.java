package com.belvinex.shejiao.activity;

import android.os.Bundle;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 修改密码（from_type 为 1 时是首次设置密码）
 */
public class ModifyPasswordActivity extends BaseActivity {
    public int fromType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        fromType = getIntent().getIntExtra("from_type", 0);
        getTitleView().setText(fromType == 1 ? R.string.title_setting_pwd : R.string.title_modify_pwd);
    }
}
