/*
 * Full-screen preview of one chat image message, read by its id from the local ObjectBox store;
 * tapping the image closes the screen.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.IMessageTable;

import app.database.BoxHelper;
import app.util.ImageLoader;

/**
 * 聊天图片预览（conversation_id 会话，id 图片消息）
 */
public class ChatImagePreviewActivity extends BaseActivity {
    public long conversationId;
    public long messageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        conversationId = getIntent().getLongExtra("conversation_id", 0);
        // Both ids default to 0 when the extras are absent.
        messageId = getIntent().getLongExtra("id", 0);
        ImageView imageView = findViewById(R.id.plain_image);
        // A height of 0 with weight 1 makes the image fill the remaining height.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> finish());
        try {
            // An id with no stored message yields null, and nothing is loaded. Any exception from
            // the store or the loader is printed, and the screen stays open without an image.
            IMessageTable message = BoxHelper.getInstance().boxFor(IMessageTable.class).get(messageId);
            if (message != null) {
                // 本地文件优先，否则用服务器上的地址
                String path = !TextUtils.isEmpty(message.localPath) ? message.localPath : message.fileUrl;
                ImageLoader.load(this, imageView, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
