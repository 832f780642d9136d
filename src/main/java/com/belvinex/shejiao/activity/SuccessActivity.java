/*
 * Shows a confirmation screen whose title and message come directly from the intent's "title" and
 * "message" extras, with a single finish button.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;

/**
 * 操作成功提示页（title 标题，message 内容）
 */
public class SuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(getIntent().getStringExtra("title"));
        TextView messageText = findViewById(R.id.plain_text);
        messageText.setText(getIntent().getStringExtra("message"));
        Button finishButton = findViewById(R.id.plain_button);
        finishButton.setText(R.string.finish_text);
        finishButton.setVisibility(View.VISIBLE);
        // No result is set before finishing, so a caller that started this for a result gets the
        // default canceled code.
        finishButton.setOnClickListener(v -> finish());
    }
}
