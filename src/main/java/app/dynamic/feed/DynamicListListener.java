/*
 * Handles taps on a feed of posts shown by a quick adapter. A row tap or child-view tap either
 * opens a detail, map, profile or recommendation screen, or sends a like, collect, delete, report
 * or visibility request. Each request is an inner subclass of a network request type. Its
 * onPostExecute or onErrorResult callback re-enables the tapped button where there is one, shows a
 * toast, and on success posts an EventBus event built from the server reply. Reporting takes two
 * steps that share reportTargetDynamic: the menu stores the target post and fetches the report
 * reasons, then submitReport sends the chosen reason against that stored post.
 */
package app.dynamic.feed;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.activity.DynamicDetailActivity;
import com.belvinex.shejiao.activity.LocationMapActivity;
import com.belvinex.shejiao.activity.MyHomeActivity;
import com.belvinex.shejiao.activity.RecommendFollowActivity;
import com.belvinex.shejiao.activity.UsersHomeActivity;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.model.DynamicCollectModel;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPraiseModel;
import com.belvinex.shejiao.model.DynamicPublicResultModel;
import com.belvinex.shejiao.model.MapInfoModel;
import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.net.DeleteDynamicRequest;
import com.belvinex.shejiao.net.DynamicCollectRequest;
import com.belvinex.shejiao.net.DynamicPraiseRequest;
import com.belvinex.shejiao.net.DynamicPublicRequest;
import com.belvinex.shejiao.net.ReportDynamicRequest;
import com.belvinex.shejiao.net.ReportRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.ui.widget.LikeButton;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.ui.ConfirmDialogs;

import event.DynamicDeleteEvent;
import event.DynamicCollectEvent;
import events.DynamicPraiseEvent;
import event.DynamicPublicEvent;

import app.core.LoginManager;

import org.greenrobot.eventbus.EventBus;

public class DynamicListListener implements OnItemClickListener, OnItemChildClickListener {
    public final BaseQuickAdapter<DynamicModel, BaseViewHolder> adapter;
    public final FragmentActivity activity;
    /**
     * Passed unchanged to the report bottom sheet in showReportDialog; nothing else here reads it.
     */
    public final int sourceType;

    /**
     * Post picked for reporting from the more menu; set before the reasons request and read later
     * by submitReport, and never cleared here, so it holds the last menu choice.
     */
    public DynamicModel reportTargetDynamic;

    public DynamicListListener(FragmentActivity activity, RecyclerView recycler, BaseQuickAdapter<DynamicModel, BaseViewHolder> adapter, int sourceType) {
        this.activity = activity;
        this.adapter = adapter;
        this.sourceType = sourceType;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        try {
            // getItemOrNull gives null for a position outside the data, so a stale position opens
            // nothing; only rows with multiType 0 open the detail screen, and rows of any other
            // multiType are ignored.
            DynamicModel dynamic = (DynamicModel) adapter.getItemOrNull(position);
            if (dynamic != null && dynamic.multiType == 0) {
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                intent.putExtra("dynamic", dynamic);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, including a failed cast, is printed and swallowed, so a tap that
            // fails does nothing visible.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        try {
            DynamicModel dynamic = (DynamicModel) adapter.getItemOrNull(position);
            // One empty Intent serves every branch; each branch sets its target class before
            // starting it, and branches that start nothing just drop it.
            Intent intent = new Intent();
            if (dynamic != null) {
                if (view.getId() == R.id.more) {
                    // On the more button, rows with multiType 1 open the recommended-follow screen
                    // instead of the popup menu.
                    if (dynamic.multiType == 1) {
                        intent.setClass(activity, RecommendFollowActivity.class);
                        activity.startActivity(intent);
                    } else {
                        showMoreMenu(adapter, view, position);
                    }
                } else if (view.getId() == R.id.location) {
                    // The map screen gets the post's coordinates and release address title and
                    // text in a MapInfoModel under the location extra.
                    MapInfoModel mapInfo = new MapInfoModel();
                    mapInfo.latitude = dynamic.latitude;
                    mapInfo.longitude = dynamic.longitude;
                    mapInfo.title = dynamic.releaseAddressTitle;
                    mapInfo.address = dynamic.releaseAddress;

                    intent.setClass(activity, LocationMapActivity.class);
                    intent.putExtra("location", mapInfo);
                    activity.startActivity(intent);
                } else if (view.getId() == R.id.praise_btn) {
                    LikeButton likeButton = (LikeButton) view;
                    // Optimistic update: the button shows the toggled state and count before the
                    // server answers. For example, isPraise false and praiseNum 5 shows 6 and
                    // liked, while isPraise true and praiseNum 5 shows 4 and unliked. The model
                    // itself is not changed here.
                    int praiseNum = !dynamic.isPraise ? dynamic.praiseNum + 1 : dynamic.praiseNum - 1;
                    likeButton.setRightTextNum(praiseNum);
                    likeButton.setLiked(!dynamic.isPraise);

                    // The callback disables the button until a reply arrives; dynamic is set so a
                    // failure can post the post's unchanged values.
                    DynamicPraiseCallback praiseRequest = new DynamicPraiseCallback(position, likeButton);
                    praiseRequest.dynamic = dynamic;
                    praiseRequest.request(dynamic.id);
                } else if (view.getId() == R.id.collect_btn) {
                    LikeButton likeButton = (LikeButton) view;
                    // Collect flips from the button's current state rather than from the model,
                    // and no count is shown; the callback re-enables the button.
                    likeButton.setLiked(!likeButton.isLiked());
                    new DynamicCollectCallback(likeButton)
                            .request(dynamic.id);
                } else if (view.getId() == R.id.comment_btn) {
                    // Opens the detail screen with open_comment_input true; rows of any other
                    // multiType do nothing on this button.
                    if (dynamic.multiType == 0) {
                        intent.setClass(activity, DynamicDetailActivity.class);
                        intent.putExtra("dynamic", dynamic);
                        intent.putExtra("open_comment_input", true);
                        activity.startActivity(intent);
                    }
                } else if (view.getId() == R.id.nickname || view.getId() == R.id.avatar) {
                    // When the post's author uid equals the logged-in user's, the own-profile
                    // screen opens with no extras; a logged-out user or another author leads to
                    // the users' profile with the uid extra.
                    if (LoginManager.getInstance().getUser() != null && dynamic.users.uid == LoginManager.getInstance().getUser().uid) {
                        intent.setClass(activity, MyHomeActivity.class);
                        activity.startActivity(intent);
                    } else {
                        intent.setClass(activity, UsersHomeActivity.class);
                        intent.putExtra("uid", dynamic.users.uid);
                        activity.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the OK button builds the delete request, carrying the position and the post's id, and
     * then closes the dialog; cancel only dismisses it.
     */
    public final void confirmDeleteDynamic(int position, DynamicModel dynamic) {
        try {
            ConfirmDialogs.show(activity, R.string.tips, R.string.delete_dynamic_dialog_tips,
                    R.string.ok, (dialog, which) -> {
                        DeleteDynamicCallback request = new DeleteDynamicCallback(position);
                        request.dynamicId = dynamic.id;
                        request.request(dynamic.id);
                        dialog.dismiss();
                    },
                    R.string.cancel, (dialog, which) -> dialog.dismiss()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second report step: sends the chosen reason id together with the stored target post's id,
     * and does nothing when no post was picked from the menu.
     */
    public void submitReport(ReportModel report) {
        if (reportTargetDynamic != null) {
            ReportDynamicCallback request = new ReportDynamicCallback();
            request.request(report.id, reportTargetDynamic.id);
        }
    }

    public final void showReportDialog(List<ReportModel> data) {
        try {
            // A null or empty reason list shows nothing.
            if (null != data && data.size() > 0) {
                ReportBottomSheetDialogFragment dialog = ReportBottomSheetDialogFragment.newInstance(data, sourceType);
                dialog.show(activity.getSupportFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup from the menu resource and reveals items by ownership: the author gets
     * delete plus one visibility option, and anyone else, including a logged-out user, gets
     * private chat and report.
     */
    public final void showMoreMenu(BaseQuickAdapter<DynamicModel, BaseViewHolder> adapter, View view, final int position) {
        try {
            DynamicModel dynamic = adapter.getItemOrNull(position);
            if (dynamic != null) {
                activity.setTheme(R.style.popMenu_style);
                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.getMenuInflater().inflate(R.menu.dynamic_more_menu, popupMenu.getMenu());
                if (LoginManager.getInstance().getUser() != null && dynamic.users.uid == LoginManager.getInstance().getUser().uid) {
                    popupMenu.getMenu().findItem(R.id.delete).setVisible(true);
                    // Only the option that switches to the other visibility is shown
                    if (dynamic.publicType == 1) {
                        popupMenu.getMenu().findItem(R.id.public_setting).setVisible(true);
                    } else {
                        popupMenu.getMenu().findItem(R.id.private_setting).setVisible(true);
                    }
                } else {
                    popupMenu.getMenu().findItem(R.id.private_chat).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.report).setVisible(true);
                }
                popupMenu.show();
                // The handler captures the position and the post as they were when the menu
                // opened.
                popupMenu.setOnMenuItemClickListener(item -> onMoreMenuItemClick(adapter, position, dynamic, item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns false, so the popup treats the click as unhandled, yet the chosen action has
     * already run.
     */
    private boolean onMoreMenuItemClick(BaseQuickAdapter adapter, int position, DynamicModel dynamic, MenuItem item) {
        try {
            List<DynamicModel> data = adapter.getData();
            // Skips every action if the list has shrunk to the captured position or below; the
            // actions use the captured post, not data.get(position).
            if (data.size() > position) {
                int itemId = item.getItemId();
                if (itemId == R.id.report) {
                    reportTargetDynamic = dynamic;
                    ReportCallback report = new ReportCallback();
                    // Asks for the report reason list with argument 2; the reply reaches
                    // ReportCallback, which opens the reason sheet.
                    report.request(2);
                } else if (itemId == R.id.delete) {
                    confirmDeleteDynamic(position, dynamic);
                } else if (itemId == R.id.private_chat) {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("to_account", dynamic.users.uid);
                    // With CLEAR_TOP, an existing chat activity in the task is brought forward and
                    // the activities above it are closed, rather than a new one being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else if (itemId == R.id.private_setting) {
                    // private_setting is shown when publicType is not 1 and sends 1, while
                    // public_setting is shown when publicType is 1 and sends 0, so each choice
                    // requests the other value.
                    DynamicPublicCallback request = new DynamicPublicCallback();
                    request.request(dynamic.id, 1);
                } else if (itemId == R.id.public_setting) {
                    DynamicPublicCallback request = new DynamicPublicCallback();
                    request.request(dynamic.id, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inner class, so it can reach this listener's members. On success it posts the server's
     * dynamicId, state and counts with the flag true; the button is re-enabled on both success and
     * failure.
     */
    public class DynamicPraiseCallback extends DynamicPraiseRequest {
        public int position;
        public LikeButton likeButton;
        public DynamicModel dynamic;

        public DynamicPraiseCallback(int position, LikeButton likeButton) {
            this.position = position;
            this.likeButton = likeButton;
            this.likeButton.setEnabled(false);
        }

        @Override
        public void onPostExecute(DynamicPraiseModel data) {
            if (data != null) {
                EventBus.getDefault().post(new DynamicPraiseEvent(
                        DynamicPraiseEvent.Type.DYNAMIC,
                        data.dynamicId,
                        data.isPraise,
                        data.praiseNum,
                        data.toUsersPraiseNum,
                        data.toUid, true));
            }
            likeButton.setEnabled(true);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            try {
                ToastUtils.showShort(errorResult.msg);
                likeButton.setEnabled(true);
                // On failure the tapped post's unchanged values are re-posted with the flag false,
                // so listeners can roll back the optimistic button state, whatever the list holds
                // by now.
                if (dynamic != null) {
                    EventBus.getDefault().post(new DynamicPraiseEvent(
                            DynamicPraiseEvent.Type.DYNAMIC,
                            dynamic.id, dynamic.isPraise, dynamic.praiseNum, 0, 0, false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static: it needs nothing from the listener, only the button it disables in the constructor.
     */
    public static class DynamicCollectCallback extends DynamicCollectRequest {
        public LikeButton likeButton;

        public DynamicCollectCallback(LikeButton likeButton) {
            this.likeButton = likeButton;
            this.likeButton.setEnabled(false);
        }

        @Override
        public void onPostExecute(DynamicCollectModel data) {
            // Re-enabled before the null check, so a null reply still frees the button.
            likeButton.setEnabled(true);
            if (data != null) {
                EventBus.getDefault().post(new DynamicCollectEvent(data));
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
            likeButton.setEnabled(true);
        }
    }

    /**
     * Keeps the position it was created with, but onPostExecute uses only dynamicId, which
     * confirmDeleteDynamic sets before sending the request.
     */
    public class DeleteDynamicCallback extends DeleteDynamicRequest {
        public int position;
        public int dynamicId;

        public DeleteDynamicCallback(int position) {
            this.position = position;
        }

        @Override
        public void onPostExecute(Boolean data) {
            if (data) {
                // The event carries the id of the post deleted, whatever the list holds by now.
                EventBus.getDefault().post(new DynamicDeleteEvent(dynamicId));
                ToastUtils.showShort(R.string.delete_dynamic_success);
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    /**
     * First report step: the reason list from the server goes straight to showReportDialog.
     */
    public class ReportCallback extends ReportRequest {

        @Override
        public void onPostExecute(List<ReportModel> data) {
            showReportDialog(data);
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    /**
     * Final report step: a toast appears only when the server answers true; false gives no
     * message.
     */
    public static class ReportDynamicCallback extends ReportDynamicRequest {

        @Override
        public void onPostExecute(Boolean data) {
            if (data) {
                ToastUtils.showShort(R.string.report_success);
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    public static class DynamicPublicCallback extends DynamicPublicRequest {

        @Override
        public void onPostExecute(DynamicPublicResultModel data) {
            // A null reply produces neither the toast nor the event.
            if (data != null) {
                ToastUtils.showShort(R.string.setting_success);
                EventBus.getDefault().post(new DynamicPublicEvent(data));
            }
        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

}
