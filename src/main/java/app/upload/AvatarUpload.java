/*
 * Lets the user pick one image, shows it in the view at once, and starts an upload under a key
 * built from the current user id and the file's MD5. The result is heard only through
 * UploadManager's listener callbacks, so the constructor registers this object and release must
 * unregister it. uploadingKey links the two halves: only events for that key dismiss the loading
 * dialog and then either hand the key to onUploaded or show a failure toast.
 */
package app.upload;

import android.app.Activity;
import android.widget.ImageView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.function.Consumer;

import app.core.AccountManager;
import app.dialog.LoadingDialog;
import app.oss.UploadTask;
import app.oss.UploadResult;
import app.proxy.ProxyError;
import app.proxy.ProxyException;
import app.util.ImageLoader;
import app.util.OssPaths;
import picture.PictureSelectorHelper;

/**
 * 选一张图作为头像：显示在 view 上并上传到头像目录，上传成功后把 key 交给 onUploaded。
 * 编辑资料和我的主页共用；页面销毁时调用 release。
 */
public class AvatarUpload implements UploadListener {
    public final Activity activity;
    public final ImageView view;
    public final Consumer<String> onUploaded;
    // 正在上传的头像 key
    public String uploadingKey;

    public AvatarUpload(Activity activity, ImageView view, Consumer<String> onUploaded) {
        this.activity = activity;
        this.view = view;
        this.onUploaded = onUploaded;
        UploadManager.getInstance().addListener(this);
    }

    public void pick() {
        PictureSelectorHelper.pickOne(activity, media -> {
            // Prefers the sandbox copy, then the compressed file, then the original path.
            String path = media.isToSandboxPath() ? media.getSandboxPath() : media.isCompressed() ? media.getCompressPath() : media.getPath();
            ImageLoader.load(activity, view, path);
            // E.g. user id 42 and MD5 ABC give shejiao_v2/avatar/42/ABC, so the same file picked
            // twice gets the same key.
            uploadingKey = OssPaths.buildPath("shejiao_v2/avatar/", AccountManager.getInstance().getUserId(), FileUtils.getFileMD5ToString(path));
            LoadingDialog.getInstance().showMessage(activity, R.string.dialog_request_submit);
            new OSSFileUploadRequest().request("belvinex", uploadingKey, path);
        });
    }

    public void release() {
        UploadManager.getInstance().removeListener(this);
    }

    @Override
    public void onUploadSuccess(UploadTask task, UploadResult result) {
        // Every upload reaches every listener, so events for other keys, or events after
        // uploadingKey was cleared, are ignored. Clearing the key also makes a repeated event for
        // the same key a no-op.
        if (task.getObjectKey().equals(uploadingKey)) {
            uploadingKey = null;
            LoadingDialog.getInstance().dismiss();
            onUploaded.accept(task.getObjectKey());
        }
    }

    @Override
    public void onUploadFailed(UploadTask task, ProxyError serviceError, ProxyException clientError) {
        if (task.getObjectKey().equals(uploadingKey)) {
            uploadingKey = null;
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(R.string.avatar_upload_failed);
        }
    }
}
