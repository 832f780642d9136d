/*
 * Android screen where the user writes feedback, picks a category, and may attach up to three
 * pictures before submitting. onCreate inflates the binding, and initData starts CategoryRequest
 * to fill categoryList. initListeners registers this screen with the shared UploadManager and
 * wires the submit button. On submit, uploadPictures builds one FeedbackPictureModel per picture
 * and starts one OSS upload each, and onOssUploadSucceeded stores each returned object key. Once
 * every entry has a key, it calls submitFeedback, which sends SubmitRequest. pictureList backs the
 * picture grid and holds a null entry as the add tile while fewer than three pictures are chosen.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.FeedbackCategoryModel;
import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.model.FeedbackPictureModel;
import com.belvinex.shejiao.net.FeedbackCategoryRequest;
import com.belvinex.shejiao.net.FeedbackRequest;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import app.core.AccountManager;
import databinding.FeedbackBinding;
import app.permission.FeedbackPermissions;
import app.proxy.ProxyException;
import app.proxy.ProxyError;
import app.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import app.oss.UploadTask;
import app.oss.UploadResult;

import dialog.ChoiceDialogBuilder;

import adapter.PictureAdapter;

import app.util.OssPaths;

import app.upload.UploadListener;
import app.upload.UploadManager;

import picture.PictureSelectorHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import image.ImageUtils;

@RuntimePermissions
public class FeedbackActivity extends BaseActivity implements UploadListener {

    /**
     * Request code for the preview/delete screen; onActivityResult only reads results that carry
     * this code.
     */
    public static final int REQUEST_PICTURE_PREVIEW = 102;
    /**
     * Caps the pictures the picker may return and decides in syncPlaceholder whether the add tile
     * is shown.
     */
    public static final int MAX_PICTURE_COUNT = 3;

    public FeedbackBinding binding;
    public PictureAdapter pictureAdapter;
    public List<FeedbackCategoryModel> categoryList;
    /**
     * Backing list of pictureAdapter; a null element is the add tile and is always kept last, and
     * getSelectedPictures returns the list without it.
     */
    public List<LocalMedia> pictureList;
    /**
     * Rebuilt on each submit, one entry per picture; an entry's path stays empty until its upload
     * succeeds.
     */
    public List<FeedbackPictureModel> feedbackPictures;
    /**
     * Index into categoryList, 0 until the user picks; submitFeedback looks the category up with
     * it.
     */
    public int selectedCategoryIndex;
    /**
     * Set true before each storage permission request and cleared when the rationale proceeds, so
     * the settings dialog only follows a denial that had no rationale step.
     */
    public boolean showPermissionRationale = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // UploadManager is a singleton that keeps the listener added in initListeners, so removing
        // it here stops upload callbacks reaching this finished screen.
        UploadManager.getInstance().removeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // FeedbackPermissions routes the grant result to the annotated permission methods below,
        // such as openPicturePicker when granted.
        FeedbackPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICTURE_PREVIEW) {
            try {
                if (data != null) {
                    // The preview screen returns the remaining pictures under the same key sent
                    // when it was opened; a missing list becomes empty. Example: deleting one of
                    // three pictures returns two, and syncPlaceholder appends the add tile again,
                    // giving three grid items.
                    ArrayList<LocalMedia> pictures = data.getParcelableArrayListExtra("picture_urls");
                    if (pictures == null) {
                        pictures = new ArrayList<>();
                    }
                    pictureList.clear();
                    pictureList.addAll(pictures);
                    syncPlaceholder();
                    pictureAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initData() {
        categoryList = new ArrayList<>();
        pictureList = new ArrayList<>();
        feedbackPictures = new ArrayList<>();
        // Starting with only the null entry makes the grid show just the add tile.
        pictureList.add(null);
        initAdapter();
        // 获取分类
        CategoryRequest request = new CategoryRequest();
        // Results arrive in CategoryRequest.onPostExecute, which fills categoryList and selects
        // the first category.
        request.request();
    }

    public final void initAdapter() {
        pictureAdapter = new PictureAdapter(pictureList);
        binding.pictureRecycler.setAdapter(pictureAdapter);
        // A tap on the null tile starts the permission request and then the picker. A tap on a
        // picture opens the preview at that position, which matches its index in
        // getSelectedPictures because the null tile always sits after every picture.
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // 添加图片
                LocalMedia media = pictureList.get(position);
                if (media == null) {
                    // Re-armed for each request so a denial after this tap can still show the
                    // settings dialog.
                    showPermissionRationale = true;
                    FeedbackPermissions.requestStoragePermissions(this);
                } else {
                    Intent intent = new Intent(FeedbackActivity.this, PhotoViewPagerDeleteActivity.class);
                    intent.putExtra("position", position);
                    intent.putParcelableArrayListExtra("picture_urls", (ArrayList<? extends Parcelable>) getSelectedPictures());
                    startActivityForResult(intent, REQUEST_PICTURE_PREVIEW);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public final void initListeners() {
        UploadManager.getInstance().addListener(this);
        // Stays disabled until the content field holds non-whitespace text.
        binding.submitButton.setEnabled(false);
        binding.contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Any trimmed length above zero enables the button; the six-character minimum
                    // is only enforced on tap by validateContent.
                    boolean enabled = binding.contentInput.getText() != null && binding.contentInput.getText().toString().trim().length() > 0;
                    binding.submitButton.setEnabled(enabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.categoryItem.setOnClickListener(v -> showCategoryDialog());
        binding.submitButton.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            if (validateContent()) {
                // Cleared so a retry after a failed upload or request does not add a second set of
                // entries to the list uploadPictures fills.
                feedbackPictures.clear();
                LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);

                // With pictures attached, submitFeedback runs later from onOssUploadSucceeded once
                // every upload has returned; the loading dialog stays up until then.
                if (getPictureCount() > 0) {
                    uploadPictures();
                } else {
                    submitFeedback();
                }
            }
        });
    }

    /**
     * Compares the point with the view's on-screen rectangle from its measured size, with the
     * edges counting as inside; a null view or an exception gives false.
     */
    public final boolean isPointInView(View v, float x, float y) {
        if (v == null) {
            return false;
        }
        try {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getMeasuredWidth();
            int bottom = top + v.getMeasuredHeight();

            return y >= top && y <= bottom && x >= left && x <= right;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only answers for a focused EditText. It uses inputContainer's window rectangle, and a touch
     * exactly on an edge counts as outside, unlike isPointInView.
     */
    public final boolean isTouchOutsideInput(View v, MotionEvent ev) {
        try {
            if (v instanceof EditText) {
                int[] topLocation = {0, 0};
                binding.inputContainer.getLocationInWindow(topLocation);
                int topTop = topLocation[1];
                int topLeft = topLocation[0];
                int bottom = topTop + binding.inputContainer.getHeight();
                int right = topLeft + binding.inputContainer.getWidth();
                return ev.getX() <= topLeft || ev.getX() >= right || ev.getY() <= topTop || ev.getY() >= bottom;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is checked. A touch inside the content field keeps the keyboard,
            // and a touch outside inputContainer while an EditText has focus hides it.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (isPointInView(binding.contentInput, ev.getX(), ev.getY())) {
                    // 点击的是输入框
                } else {
                    View v = getCurrentFocus();
                    if (v != null && isTouchOutsideInput(v, ev)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event always goes on to the normal dispatch, so hiding the keyboard never swallows
        // the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Trimmed empty text fails with tips_01, and 1 to 5 characters fail with tips_02. Example:
     * "hello" (5) fails with tips_02 and "hello!" (6) passes; a null text leaves ok true.
     */
    public final boolean validateContent() {
        boolean ok = true;
        try {
            int stringId = R.string.feedback_input_tips_01;
            if (binding.contentInput.getText() != null && TextUtils.isEmpty(binding.contentInput.getText().toString().trim())) {
                ok = false;
            } else if (binding.contentInput.getText() != null && binding.contentInput.getText().toString().trim().length() < 6) {
                ok = false;
                stringId = R.string.feedback_input_tips_02;
            }
            if (!ok) {
                ToastUtils.showShort(stringId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * 关闭对话框
     */
    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Builds a non-cancelable dialog whose message is messageId formatted with the app name. The
     * first button only closes it; the second closes it and opens the system app-management
     * settings, where the permission can be granted.
     */
    public void showPermissionDeniedDialog(int messageId) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_12, null);
            FancyButton button1 = contentView.findViewById(R.id.button1);
            FancyButton button2 = contentView.findViewById(R.id.button2);
            button2.setText(getString(R.string.go_to_open));
            TextView message = contentView.findViewById(R.id.content);
            message.setText(getString(messageId, getString(R.string.app_name)));
            builder.setCancelable(false);
            builder.setView(contentView);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }
            dialog.show();
            // Listeners are attached after show using the same dialog instance, so both buttons
            // close this dialog.
            button1.setOnClickListener(v -> dismissDialog(dialog, v));
            button2.setOnClickListener(v -> {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onPermissionRationale(PermissionRequest request) {
        // Proceeds straight to the system prompt without custom UI. Clearing the flag stops
        // onPermissionDenied from stacking the settings dialog on a denial right after this.
        request.proceed();
        showPermissionRationale = false;
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void openPicturePicker() {
        // The picker opens with the current pictures preselected and the count capped. onResult
        // rebuilds pictureList from scratch and skips files that no longer exist. Because the list
        // was just cleared, getPictureCount counts only items added in this loop.
        PictureSelectorHelper.openGallery(this, getSelectedPictures(), MAX_PICTURE_COUNT, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                pictureList.clear();
                if (result != null && result.size() > 0) {
                    for (LocalMedia item : result) {
                        if (FileUtils.isFileExists(item.getPath()) && getPictureCount() < MAX_PICTURE_COUNT) {
                            pictureList.add(item);
                        }
                    }
                }
                // An empty selection leaves only the add tile.
                syncPlaceholder();
                pictureAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onPermissionDenied() {
        // Shown only for a denial that did not follow a rationale proceed in this request.
        if (showPermissionRationale) {
            showPermissionDeniedDialog(R.string.permission_request_rationale3);
        }
    }

    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onPermissionNeverAskAgain() {
    }

    /**
     * Each picture uses its sandbox copy if present, else its compressed file, else the original.
     * Size is the file length cast to int, and width, height and MIME type come from the
     * BitmapFactory options ImageUtils returns.
     */
    public void uploadPictures() {
        try {
            List<LocalMedia> selectedPictures = getSelectedPictures();
            for (LocalMedia item : selectedPictures) {
                String path;
                if (item.isToSandboxPath()) {
                    path = item.getSandboxPath();
                } else if (item.isCompressed()) {
                    path = item.getCompressPath();
                } else {
                    path = item.getPath();
                }
                BitmapFactory.Options options = ImageUtils.getImageOptions(path);
                FeedbackPictureModel picture = new FeedbackPictureModel();
                picture.localPath = path;
                picture.size = (int) new File(path).length();
                picture.width = options.outWidth;
                picture.height = options.outHeight;
                picture.format = options.outMimeType;
                feedbackPictures.add(picture);
            }
            // Uploads start only after every entry is in feedbackPictures, so the completion count
            // in onOssUploadSucceeded always compares against the full list.
            for (FeedbackPictureModel item : feedbackPictures) {
                // The object key combines the feedback image prefix, the user id and the file's
                // MD5, so identical files map to the same key.
                String objectKey = OssPaths.buildPath("shejiao_v2/feedback/image/", AccountManager.getInstance().getUserId(), FileUtils.getFileMD5ToString(item.localPath));
                OSSFileUploadRequest request = new OSSFileUploadRequest();
                request.request("belvinex", objectKey, item.localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOssUploadProgress(UploadTask uploadTask, long current, long total) {
    }

    @Override
    public void onOssUploadSucceeded(UploadTask uploadTask, UploadResult uploadResult) {
        // Ignores uploads started by other screens and repeat callbacks for pictures that already
        // have a path.
        if (!isPendingUpload(uploadTask)) {
            return;
        }
        try {
            int successCount = 0;
            // Stores the object key on every entry with this local path and counts entries that
            // have a path. Example: with three pictures, the third success makes the count 3,
            // which equals the list size, so the feedback is sent.
            for (FeedbackPictureModel item : feedbackPictures) {
                if (item.localPath.equals(uploadTask.getLocalPath())) {
                    item.path = uploadTask.getObjectKey();
                }
                if (!TextUtils.isEmpty(item.path)) {
                    successCount++;
                }
            }
            if (successCount == feedbackPictures.size()) {
                submitFeedback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOssUploadFailed(UploadTask uploadTask, ProxyException clientError, ProxyError serviceError) {
        // After a failure, that entry's path stays empty, so the success count can no longer reach
        // the list size and no submit happens; tapping submit again clears the list and
        // re-uploads.
        if (!isPendingUpload(uploadTask)) {
            return;
        }
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showShort("图片上传失败，请稍后重试");
    }

    /**
     * UploadManager tells every listener about every upload (chat, posts, other screens), so only
     * this screen's own pictures still waiting for a path count.
     */
    public boolean isPendingUpload(UploadTask uploadTask) {
        for (FeedbackPictureModel item : feedbackPictures) {
            if (item.localPath.equals(uploadTask.getLocalPath()) && TextUtils.isEmpty(item.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: three pictures plus the tile is 4 entries, so the tile is removed; two pictures
     * with no tile get one added. With exactly three entries the list is left as is.
     */
    public void syncPlaceholder() {
        if (pictureList.size() > MAX_PICTURE_COUNT) {
            pictureList.remove(null);
        } else if (pictureList.size() < MAX_PICTURE_COUNT) {
            if (!pictureList.contains(null)) {
                pictureList.add(null);
            }
        }
    }

    public List<LocalMedia> getSelectedPictures() {
        try {
            // Works on a copy so removing the tile does not change the adapter's list;
            // remove(null) drops the single tile that is kept.
            List<LocalMedia> selectedList = new ArrayList<>(pictureList);
            selectedList.remove(null);
            return selectedList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getPictureCount() {
        return getSelectedPictures().size();
    }

    public final void setCategory(int index) {
        try {
            // Indexes at or beyond the loaded categories are ignored, leaving the previous choice
            // and label.
            if (categoryList != null && categoryList.size() > index) {
                selectedCategoryIndex = index;
                binding.categoryItem.setRightText(categoryList.get(index).name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCategoryDialog() {
        try {
            // Does nothing until categories have loaded. The current choice is pre-checked, and
            // picking an item applies it and closes the dialog.
            if (categoryList != null && categoryList.size() > 0) {
                ChoiceDialogBuilder builder = new ChoiceDialogBuilder(this);
                List<String> nameList = new ArrayList<>();
                for (FeedbackCategoryModel item : categoryList) {
                    nameList.add(item.name);
                }
                builder.setSingleChoiceItems(nameList.toArray(new String[0]), selectedCategoryIndex, (dialog, which) -> {
                    setCategory(which);
                    dialog.dismiss();
                });
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitFeedback() {
        try {
            if (binding.contentInput.getText() != null && binding.contactInput.getText() != null) {
                FeedbackModel feedback = new FeedbackModel();
                // The category comes from selectedCategoryIndex, the content is sent untrimmed,
                // and pictures is the list built in uploadPictures, empty when none were attached.
                feedback.categoryId = categoryList.get(selectedCategoryIndex).id;
                feedback.content = binding.contentInput.getText().toString();
                feedback.contact = binding.contactInput.getText().toString();
                feedback.pictures = feedbackPictures;
                SubmitRequest request = new SubmitRequest();
                request.request(feedback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // e.g. no categories loaded: close the submit dialog instead of leaving it up
            LoadingDialog.getInstance().dismiss();
        }
    }

    /**
     * A non-null result replaces the list and selects the first category; a null result keeps the
     * current list.
     */
    public class CategoryRequest extends FeedbackCategoryRequest {
        @Override
        public void onPostExecute(List<FeedbackCategoryModel> result) {
            if (result != null) {
                categoryList.clear();
                categoryList.addAll(result);
                setCategory(0);
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // On error the list stays as it was, empty on first load, so the category dialog shows
            // nothing.
            ToastUtils.showShort(errorResult.msg);
        }
    }

    public class SubmitRequest extends FeedbackRequest {
        @Override
        public void onPostExecute(Boolean result) {
            // On success the loading dialog closes, the success screen opens with a title and
            // message, and finish removes this screen so back does not return to the filled form.
            LoadingDialog.getInstance().dismiss();

            Intent intent = new Intent(FeedbackActivity.this, SuccessActivity.class);
            intent.putExtra("title", getString(R.string.iwant_feedback));
            intent.putExtra("message", getString(R.string.success_01));
            startActivity(intent);
            finish();
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // On error the form stays as entered, so the user can tap submit again.
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
