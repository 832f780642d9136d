/*
 * Runs a post through three stages. publish() saves a draft row and one picture row per image,
 * keeps the request fields in memory, and starts one upload per image. Each upload callback marks
 * its picture and, once none of the post's pictures is still uploading, sends the create request.
 * The in-memory drafts map is the gate: whichever path removes a draft first ends it, and later
 * callbacks find nothing and return. Each end writes the draft status and posts a
 * PublishDynamicEvent.
 */
package publish;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.PublishDynamicPictureTable;
import com.belvinex.shejiao.db.table.PublishDynamicTable;
import com.belvinex.shejiao.model.DynamicTagModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.net.PublishDynamicRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.core.AccountManager;
import app.dao.PublishDynamicDao;
import app.dao.PublishPictureDao;
import app.oss.UploadTask;
import app.oss.UploadResult;
import app.proxy.ProxyError;
import app.proxy.ProxyException;
import app.upload.UploadListener;
import app.upload.UploadManager;
import app.util.OssPaths;

import event.PublishDynamicEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes a post in the background: its pictures go to object storage first, then the post is
 * created on the server. The draft and its pictures are tracked in PublishDynamicDao and
 * PublishPictureDao; PublishDynamicEvent tells MainActivity the state.
 */
public class DynamicPublisher implements UploadListener {
    // PublishDynamicEvent.state, also the draft's status
    public static final int STATE_PUBLISHING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    // PublishDynamicPictureTable.status
    public static final int PICTURE_UPLOADING = 0;
    public static final int PICTURE_UPLOADED = 1;
    public static final int PICTURE_FAILED = 2;
    /**
     * Every draft picture is uploaded to this bucket; uploads are matched back by object key, not
     * by bucket.
     */
    public static final String BUCKET = "media-bucket";

    private static DynamicPublisher instance;
    // Drafts still publishing, by draft id: what the draft table does not hold.
    private final Map<Long, Draft> drafts = new HashMap<>();

    public static synchronized DynamicPublisher getInstance() {
        if (instance == null) {
            instance = new DynamicPublisher();
            // Registered once, on creation, so every upload result from UploadManager reaches this
            // one instance.
            UploadManager.getInstance().addListener(instance);
        }
        return instance;
    }

    public void publish(List<LocalMedia> medias, String content, int moodId, PoiModel poi, int poiSelect,
                        int publicType, List<DynamicTagModel> tags) {
        PublishDynamicTable dynamic = new PublishDynamicTable();
        dynamic.publish_id = UUID.randomUUID().toString();
        dynamic.content = content;
        dynamic.status = STATE_PUBLISHING;
        dynamic.createTime = System.currentTimeMillis();
        // dynamic.id is read after this save and used as the draft key and as each picture's
        // dynamicId.
        PublishDynamicDao.save(dynamic);

        Draft draft = new Draft();
        draft.publishId = dynamic.publish_id;
        draft.content = content;
        draft.moodId = moodId;
        draft.poi = poi;
        draft.poiSelect = poiSelect;
        draft.publicType = publicType;
        if (tags != null) {
            for (DynamicTagModel tag : tags) {
                draft.tags.add(tag.name);
            }
        }
        List<PublishDynamicPictureTable> pictures = new ArrayList<>();
        for (LocalMedia media : medias) {
            String path = media.getPath();
            // The MD5 of the local path is the lookup key that findPicture later recomputes from
            // the upload task.
            String pathMd5 = EncryptUtils.encryptMD5ToString(path);
            // One row per file: a file published before gets its old row back.
            PublishDynamicPictureTable picture = PublishPictureDao.findPictureByPathMd5(pathMd5);
            if (picture == null) {
                picture = new PublishDynamicPictureTable();
            }
            picture.dynamicId = dynamic.id;
            picture.localPath = path;
            picture.pathMd5 = pathMd5;
            // The object key combines the user id, the publish id and the path hash, so the same
            // file in two posts gets two keys.
            picture.ossPath = OssPaths.buildPath("shejiao_v2/dynamic/image/",
                    AccountManager.getInstance().getUserId(), dynamic.publish_id + "_" + pathMd5);
            picture.status = PICTURE_UPLOADING;
            PublishPictureDao.savePicture(picture);
            draft.pictures.add(picture.ossPath);
            pictures.add(picture);
        }
        // Registered before any upload starts, so even a quick callback already finds its draft.
        drafts.put(dynamic.id, draft);
        EventBus.getDefault().post(new PublishDynamicEvent(STATE_PUBLISHING));

        // A text-only post has nothing to wait for and is created at once.
        if (pictures.isEmpty()) {
            createDynamic(dynamic.id);
        }
        for (PublishDynamicPictureTable picture : pictures) {
            UploadManager.getInstance().upload(BUCKET, picture.ossPath, picture.localPath);
        }
    }

    @Override
    public void onUploadSuccess(UploadTask task, UploadResult result) {
        PublishDynamicPictureTable picture = findPicture(task);
        if (picture == null) {
            return;
        }
        picture.status = PICTURE_UPLOADED;
        PublishPictureDao.savePicture(picture);
        // Counts rows still in PICTURE_UPLOADING for this post; for example, with three pictures
        // and two done the count is 1, so only the third success sends the post.
        if (PublishPictureDao.countPicturesByStatusAndDynamicId(PICTURE_UPLOADING, picture.dynamicId) == 0) {
            createDynamic(picture.dynamicId);
        }
    }

    @Override
    public void onUploadFailed(UploadTask task, ProxyError serviceError, ProxyException clientError) {
        PublishDynamicPictureTable picture = findPicture(task);
        if (picture == null) {
            return;
        }
        picture.status = PICTURE_FAILED;
        PublishPictureDao.savePicture(picture);
        // One failed picture fails the post; the other uploads are then ignored.
        if (finish(drafts.remove(picture.dynamicId), STATE_FAILED)) {
            ToastUtils.showShort(R.string.publish_dynamic_failure);
        }
    }

    /**
     * The draft picture this upload belongs to, or null for other uploads (chat, feedback) and
     * drafts already ended.
     */
    private PublishDynamicPictureTable findPicture(UploadTask task) {
        PublishDynamicPictureTable picture =
                PublishPictureDao.findPictureByPathMd5(EncryptUtils.encryptMD5ToString(task.getLocalPath()));
        // Three checks: a row exists for this file, its key is this upload's key (the same file
        // may now belong to a later post), and its post is still publishing.
        if (picture == null || !task.getObjectKey().equals(picture.ossPath) || !drafts.containsKey(picture.dynamicId)) {
            return null;
        }
        return picture;
    }

    private void createDynamic(long dynamicId) {
        // Removed before the request, so a second call for the same post returns here instead of
        // posting twice.
        Draft draft = drafts.remove(dynamicId);
        if (draft == null) {
            return;
        }
        new PublishDynamicRequest() {
            @Override
            public void onPostExecute(Integer id) {
                finish(draft, STATE_SUCCESS);
                ToastUtils.showShort(R.string.publish_dynamic_success);
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                finish(draft, STATE_FAILED);
                ToastUtils.showShort(error.msg);
            }
        }.request(draft.content, draft.pictures, draft.moodId, draft.poi, draft.poiSelect, draft.publicType, draft.tags);
    }

    /** Records the draft's end state and posts it; false when there was no draft. */
    private boolean finish(Draft draft, int state) {
        if (draft == null) {
            return false;
        }
        // The draft row is found by publishId, since the in-memory draft keeps no row id.
        PublishDynamicDao.updateStatusByPublishId(draft.publishId, state);
        EventBus.getDefault().post(new PublishDynamicEvent(state));
        return true;
    }

    /**
     * Holds the request fields the draft table does not store; pictures keeps the object keys in
     * image order and tags keeps the tag names.
     */
    static class Draft {
        String publishId;
        String content;
        int moodId;
        PoiModel poi;
        int poiSelect;
        int publicType;
        final List<String> pictures = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
    }
}
