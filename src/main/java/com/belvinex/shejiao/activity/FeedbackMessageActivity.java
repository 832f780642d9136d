/*
 * Shows one feedback thread (its text, pictures and reply messages) and lets the user add a text
 * reply or a single image reply. loadData reads the feedback id from the intent and starts
 * LoadFeedbackRequest, whose result is stored in feedback and rendered through the two adapters. A
 * text reply goes straight to SendMessageRequest. An image is picked behind a storage-permission
 * check and uploaded to OSS through the shared UploadManager, and it is sent as a message only
 * when an upload callback matches uploadKey. A loading dialog covers each submit until the send or
 * upload ends.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.FeedbackMessageModel;
import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.model.FeedbackPictureModel;
import com.belvinex.shejiao.net.FeedbackDetailsRequest;
import com.belvinex.shejiao.net.FeedbackMessageRequest;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import app.proxy.ProxyError;
import app.proxy.ProxyException;

import app.upload.UploadListener;
import app.upload.UploadManager;
import app.oss.UploadResult;
import app.oss.UploadTask;

import adapter.FeedbackMessageAdapter;
import adapter.FeedbackPictureAdapter;

import app.core.AccountManager;
import app.core.LoginManager;

import databinding.ActivityFeedbackMessageBinding;

import app.dialog.LoadingDialog;

import picture.PictureSelectorHelper;

import app.util.OssPaths;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import app.permission.FeedbackMessagePermissions;

import image.ImageUtils;

/**
 * Implements UploadListener so the shared UploadManager reports OSS upload progress, failure and
 * success back to this screen; registration happens in bindListeners and removal in onDestroy.
 */
@RuntimePermissions
public class FeedbackMessageActivity extends BaseActivity
        implements UploadListener {

    /**
     * 本次最多选择的图片数量
     */
    public static final int maxSelectNum = 1;
    // 是否显示权限申请说明弹窗
    public boolean showRationale = true;
    public ActivityFeedbackMessageBinding binding;
    /**
     * Backing lists are created in loadData before the adapters, so each adapter starts on an
     * empty list.
     */
    public List<FeedbackMessageModel> messages;
    public List<FeedbackPictureModel> pictures;
    /**
     * Object key of the one upload this screen waits for, or null when none is pending. Callbacks
     * for any other key are ignored, and a matching callback clears it so the result is handled
     * once.
     */
    public String uploadKey;
    public FeedbackMessageAdapter messageAdapter;
    public FeedbackPictureAdapter pictureAdapter;
    /**
     * Set only when LoadFeedbackRequest succeeds. sendTextMessage and sendImageMessage read its
     * id, so neither may run before the details have loaded.
     */
    public FeedbackModel feedback;

    /**
     * Static entry used by LoadFeedbackRequest to render a freshly loaded model on the given
     * activity.
     */
    public static void refreshFeedback(final FeedbackMessageActivity activity, final FeedbackModel feedback) {
        activity.renderFeedback(feedback);
    }

    /**
     * Hides the keyboard whenever the field's text object exists, then sends only content that is
     * non-empty after trimming. For example, "  " is dropped and left in the field, while " hi "
     * is sent untrimmed.
     */
    private void onSendClick(View view) {
        if (binding.inputEdit.getText() != null) {
            KeyboardUtils.hideSoftInput(this);
            final String content = binding.inputEdit.getText().toString();
            if (!TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(content.trim())) {
                sendTextMessage(content);
                // The field is cleared as soon as the request starts, before the server answers.
                binding.inputEdit.setText(null);
            }
        }
    }

    private void onPickImageClick(View view) {
        // Re-arms the settings dialog for this attempt; the rationale callback can turn it off
        // again.
        showRationale = true;
        FeedbackMessagePermissions.requestStoragePermissions(this);
    }

    /**
     * Progress is ignored; the loading dialog stays until success or failure.
     */
    @Override
    public void onProgress(UploadTask task, long progress, long total) {
    }

    @Override
    public void onFailure(UploadTask task, ProxyException proxyInfo, ProxyError error) {
        // Only the pending key ends the wait. A failure just closes the loading dialog and sends
        // no message.
        if (uploadKey != null && uploadKey.equals(task.getObjectKey())) {
            uploadKey = null;
            LoadingDialog.getInstance().dismiss();
        }
    }

    @Override
    public void onSuccess(UploadTask task, UploadResult result) {
        if (uploadKey != null && uploadKey.equals(task.getObjectKey())) {
            uploadKey = null;
            // The dialog stays up here; SendMessageRequest dismisses it when the image message
            // returns.
            sendImageMessage(task.getLocalPath(), task.getObjectKey());
        }
    }

    private void scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * A press outside the input bar, while the soft keyboard is showing, drops input focus
     * and returns false without normal dispatch. The tap that leaves the bar therefore never
     * reaches the view beneath it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so the later move and up events of the same gesture pass
        // through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(ev)) {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    binding.inputEdit.clearFocus();
                    // 隐藏软件盘
                    KeyboardUtils.hideSoftInput(binding.inputEdit);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event position with the input bar's window-relative bounds; the strict
     * comparisons treat a touch exactly on an edge as outside. Example: a bar at left 0, top 1800,
     * 1080 wide and 120 high gives right 1080 and bottom 1920, so y 1850 is inside (false) and y
     * 1700 is outside (true).
     */
    public final boolean isTouchOutside(MotionEvent ev) {
        try {
            int[] location = {0, 0};
            // 获取输入栏的视图区域
            binding.inputBar.getLocationInWindow(location);
            // 获取输入栏左侧x轴
            int left = location[0];
            // 获取输入栏顶部y轴
            int top = location[1];
            // 获取输入栏视图底部y轴
            int bottom = top + binding.inputBar.getHeight();
            // 获取输入栏视图右侧x轴
            int right = left + binding.inputBar.getWidth();
            // 判断当前点击坐标是否不在输入栏视图区域内
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        } catch (Exception e) {
            // Any failure reports the touch as inside, so dispatch proceeds normally.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Adapters are built and the details request is started before listeners are bound; the
        // picture and send buttons do nothing until bindListeners runs.
        loadData();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton UploadManager so upload callbacks stop reaching this
        // destroyed screen.
        UploadManager.getInstance().removeListener(this);
    }

    public final void bindListeners() {
        UploadManager.getInstance().addListener(this);
        binding.pickImageButton.setOnClickListener(this::onPickImageClick);
        binding.sendButton.setOnClickListener(this::onSendClick);
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        messages = new ArrayList<>();
        pictures = new ArrayList<>();
        // A missing id extra falls back to 0, which is still passed to the details request.
        final int id = getIntent().getIntExtra("id", 0);
        // Both adapters must exist before the request returns, because renderFeedback calls
        // setPictures and setMessages on them.
        initMessageAdapter();
        initPictureAdapter();
        new LoadFeedbackRequest().request(id);
    }

    /**
     * 初始化反馈图片适配器.
     */
    public final void initPictureAdapter() {
        pictureAdapter = new FeedbackPictureAdapter(pictures);
        binding.pictureRecycler.setAdapter(pictureAdapter);
    }

    /**
     * 初始化反馈消息适配器
     */
    public final void initMessageAdapter() {
        messageAdapter = new FeedbackMessageAdapter(messages);
        binding.messageRecycler.setAdapter(messageAdapter);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the permission dispatcher
        FeedbackMessagePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 选择图片.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    public void pickImages() {
        // Runs only after the storage permissions are granted; the gallery is opened with null as
        // the second argument and limited to maxSelectNum items.
        PictureSelectorHelper.openGallery(this, null,
                maxSelectNum, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        try {
                            if (result != null && result.size() > 0) {
                                LoadingDialog.getInstance().showMessage(
                                        FeedbackMessageActivity.this, R.string.dialog_request_submit);
                                for (LocalMedia media : result) {
                                    // Uses the sandbox copy if there is one, otherwise the
                                    // compressed file, otherwise the original path.
                                    String path = media.isToSandboxPath() ? media.getSandboxPath()
                                            : media.isCompressed() ? media.getCompressPath() : media.getPath();
                                    final String md5 = FileUtils.getFileMD5ToString(path);
                                    // The key combines the feedback image prefix, the current user
                                    // id and the file's MD5, so the same file picked again by the
                                    // same user maps to the same key. Each loop pass overwrites
                                    // uploadKey, so only the last item's upload is awaited.
                                    uploadKey = OssPaths.buildPath("shejiao_v2/feedback/image/",
                                            AccountManager.getInstance().getUserId(), md5);
                                    // The upload outcome arrives through onSuccess and onFailure
                                    // above, not through this call.
                                    new OSSFileUploadRequest().request("example-bucket", uploadKey, path);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void showPermissionRationale() {
        // Runs when the storage permissions are denied. The settings dialog appears only if the
        // rationale callback has not cleared showRationale during this request.
        if (showRationale) {
            showSettingsDialog(R.string.permission_request_rationale3);
        }
    }

    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    public void onPermissionDenied(PermissionRequest request) {
        // Cancels the pending request instead of asking again, and clears showRationale so the
        // denial handler shows no settings dialog for this attempt.
        request.cancel();
        showRationale = false;
    }

    /**
     * A permanent denial is left without any dialog or message.
     */
    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void onPermissionNeverAsk() {
    }

    /**
     * 发送文字消息
     *
     * @param content 文字内容
     */
    public final void sendTextMessage(final String content) {
        // msgType 0 marks a text message; the loading dialog stays until SendMessageRequest
        // finishes or fails.
        FeedbackMessageModel message = new FeedbackMessageModel();
        message.feedbackId = feedback.id;
        message.content = content;
        message.msgType = 0;
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        new SendMessageRequest().request(message);
    }

    /**
     * 发送图片消息
     *
     * @param path 本地路径
     * @param file 文件地址
     */
    public final void sendImageMessage(final String path, final String file) {
        // The width and height stored with the message come from the options ImageUtils returns
        // for the local file, while msgType 1 marks an image.
        BitmapFactory.Options options = ImageUtils.getImageOptions(path);
        FeedbackMessageModel message = new FeedbackMessageModel();
        message.feedbackId = feedback.id;
        // fileUrl receives the OSS object key passed in from the upload task.
        message.fileUrl = file;
        message.msgType = 1;
        message.imgW = options.outWidth;
        message.imgH = options.outHeight;
        new SendMessageRequest().request(message);
    }

    /**
     * 刷新反馈
     *
     * @param model 反馈模型
     */
    public final void renderFeedback(final FeedbackModel model) {
        // A list is replaced only when the model has at least one picture or message, so an empty
        // or null list leaves whatever the adapter already shows.
        try {
            binding.contentText.setText(model.content);
            if (model.pictures != null) {
                if (model.pictures.size() > 0) {
                    pictureAdapter.setPictures(model.pictures);
                }
            }
            if (model.messages != null) {
                if (model.messages.size() > 0) {
                    messageAdapter.setMessages(model.messages);
                    // Auto-scroll happens only when a user is logged in with a non-zero uid and
                    // the newest message was written by someone else. For example, a last usersId
                    // of 42 with an own uid of 7 scrolls after 500 ms, while an own last message
                    // leaves the position unchanged.
                    if (LoginManager.getInstance().getUser() != null
                            && LoginManager.getInstance().getUser().uid != 0) {
                        if (model.messages.get(model.messages.size() - 1).usersId !=
                                LoginManager.getInstance().getUser().uid) {
                            new Handler().postDelayed(this::scrollToBottom, 500);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示对话框.
     *
     * @param resId 消息资源id
     */
    public void showSettingsDialog(final int resId) {
        // The message resource is a format string filled with the app name. The dialog cannot be
        // cancelled by back or an outside touch, so one of its two buttons must close it.
        try {
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            final View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_view_12, null);
            final FancyButton button1 = view.findViewById(R.id.button1);
            final FancyButton button2 = view.findViewById(R.id.button2);
            final TextView contentTxt = view.findViewById(R.id.content);
            button2.setText(getString(R.string.go_to_open));
            contentTxt.setText(getString(resId, getString(R.string.app_name)));
            builder.setCancelable(false);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }
            dialog.show();
            // button1 only closes the dialog. button2 closes it and opens the system list of
            // installed applications, not this app's own details page.
            button1.setOnClickListener(v -> dismissDialog(dialog, v));
            button2.setOnClickListener(v -> openAppSettings(dialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭对话框
     *
     * @param dialog 对话框
     * @param v      视图
     */
    public static void dismissDialog(final AlertDialog dialog, final View v) {
        dialog.dismiss();
    }

    private void openAppSettings(final AlertDialog dialog, final View v) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        startActivity(intent);
    }

    /**
     * Handles the reply to both text and image sends. It always closes the loading dialog; on a
     * non-null model it appends that model to the list and scrolls to the bottom 200 ms later,
     * after the adapter change has had time to lay out.
     */
    public class SendMessageRequest extends FeedbackMessageRequest {
        @Override
        public void onPostExecute(final FeedbackMessageModel model) {
            LoadingDialog.getInstance().dismiss();
            if (model != null) {
                messageAdapter.addMessage(model);
                new Handler().postDelayed(this::scrollToLatest, 200);
            }
        }

        private void scrollToLatest() {
            binding.scrollView.fullScroll(View.FOCUS_DOWN);
        }

        @Override
        public void onErrorResult(final ErrorResult errorResult) {
            LoadingDialog.getInstance().dismiss();
            // Nothing is added to the list on error; only the server's message is shown.
            ToastUtils.showShort(errorResult.msg);
        }
    }

    /**
     * On a non-null model, stores it, renders it and swaps the loading view for the content. A
     * null model or an error leaves the loading view showing, and an error adds only a toast.
     */
    public class LoadFeedbackRequest extends FeedbackDetailsRequest {
        @Override
        public void onPostExecute(final FeedbackModel model) {
            if (model != null) {
                feedback = model;
                FeedbackMessageActivity.refreshFeedback(FeedbackMessageActivity.this, feedback);
                binding.loadingView.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorResult(final ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
