/*
 * Detail screen for one dynamic passed in the intent. It fills in the author, text and picture
 * grid, pages through comments and sends new ones from the CommentToolBar. Comments load in pages
 * of pageSize through DynamicCommentListRequest. Follow and comment actions post EventBus events.
 * The activity subscribes to FollowEvent and DeleteCommentEvent from onCreate to onDestroy, so the
 * follow label and comment rows follow changes made here or on other screens.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belvinex.library.chattoolbar.CommentToolBarListener;
import com.belvinex.library.chattoolbar.CommentToolBarModel;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.DynamicCommentPraiseModel;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.net.DynamicCommentListRequest;
import com.belvinex.shejiao.net.DynamicCommentPraiseRequest;
import com.belvinex.shejiao.net.FollowRequest;
import com.belvinex.shejiao.net.SendDynamicCommentRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.core.LoginManager;
import app.dao.FollowDao;
import app.databinding.ActivityDynamicDetailBinding;
import adapter.CommentAdapter;
import app.util.ImageLoader;
import event.AddCommentEvent;
import event.FollowEvent;
import events.DeleteCommentEvent;

/**
 * 动态详情（dynamic 动态，open_comment_input 是否直接打开评论输入）：作者（关注）、内容、图片（点开大图）、
 * 评论列表（分页，点回复区进入回复详情）和评论输入栏
 */
public class DynamicDetailActivity extends BaseActivity {
    public final int pageSize = 20;
    public ActivityDynamicDetailBinding binding;
    public DynamicModel dynamic;
    public boolean openCommentInput;
    public CommentAdapter commentAdapter;
    /**
     * Index of the last page that loaded; load-more asks for page + 1.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.actionbar.toolbarTitle.setText(R.string.title_dynamic_detail);
        binding.shimmer.getRoot().setVisibility(View.GONE);
        dynamic = getIntent().getParcelableExtra("dynamic");
        openCommentInput = getIntent().getBooleanExtra("open_comment_input", false);
        // Without a dynamic, the screen closes before the adapter, the listeners and the EventBus
        // registration are set up.
        if (dynamic == null) {
            finish();
            return;
        }
        showDynamic();
        commentAdapter = new CommentAdapter(new ArrayList<>());
        commentAdapter.setOnItemChildClickListener(this::onCommentChildClick);
        binding.commentRecyclerView.setAdapter(commentAdapter);
        // Pull-to-refresh is off; the layout only loads more at the bottom.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadComments(page + 1));
        binding.commentToolLay.setCommentToolBarListener(new CommentToolBarListener() {
            @Override
            public void onSend(String text) {
                sendComment(text);
            }

            @Override
            public void onModelChanged(CommentToolBarModel model) {
            }
        });
        // The first page is requested as page 0, and its size decides whether load-more stays on.
        loadComments(0);
        if (openCommentInput) {
            // When the caller asked for it, switching to KEYBOARD focuses the field and raises the
            // keyboard right away.
            binding.commentToolLay.setModel(CommentToolBarModel.KEYBOARD);
        }
        // Registered last, after everything the subscribers touch exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void showDynamic() {
        binding.content.setText(dynamic.content);
        // Empty text hides the content view rather than leaving a blank line.
        binding.content.setVisibility(TextUtils.isEmpty(dynamic.content) ? View.GONE : View.VISIBLE);
        // The lock icon shows only when publicType is 1.
        binding.privateIcon.setVisibility(dynamic.publicType == 1 ? View.VISIBLE : View.GONE);
        binding.privateIcon.setImageResource(R.mipmap.feed_private_icon);
        binding.moodIcon.setVisibility(View.GONE);
        if (dynamic.users != null) {
            binding.nickname.setText(dynamic.users.nickname);
            // sex 1 shows ♂; any other value shows ♀.
            binding.genderTagview.setText(dynamic.users.sex == 1 ? "♂" : "♀");
            ImageLoader.load(this, binding.avatar, dynamic.users.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
            binding.avatar.setOnClickListener(v -> openHome(dynamic.users.uid));
            // Follow is hidden on the user's own dynamic. The label starts from the local
            // FollowDao record and is later updated by FollowEvent.
            boolean own = dynamic.users.uid == LoginManager.getInstance().getUser().uid;
            binding.follow.setVisibility(own ? View.GONE : View.VISIBLE);
            updateFollowButton(FollowDao.isFollowing(dynamic.users.uid));
            binding.follow.setOnClickListener(v -> follow());
        }
        BaseQuickAdapter<DynamicPictureModel, BaseViewHolder> pictureAdapter =
                new BaseQuickAdapter<DynamicPictureModel, BaseViewHolder>(R.layout.item_image, dynamic.pictures) {
                    @Override
                    protected void convert(BaseViewHolder holder, DynamicPictureModel item) {
                        ImageLoader.load(DynamicDetailActivity.this, holder.getView(R.id.picture), item.path);
                    }
                };
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> openPhotos(position));
        binding.pictureRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.pictureRecyclerView.setAdapter(pictureAdapter);
    }

    public final void updateFollowButton(boolean isFollow) {
        binding.follow.setText(getString(isFollow ? R.string.is_follow : R.string.follow));
    }

    public final void openHome(int uid) {
        // The current user's own uid goes to MyHomeActivity; any other uid goes to
        // UsersHomeActivity with the uid extra.
        if (uid == LoginManager.getInstance().getUser().uid) {
            startActivity(new Intent(this, MyHomeActivity.class));
        } else {
            startActivity(new Intent(this, UsersHomeActivity.class).putExtra("uid", uid));
        }
    }

    public final void openPhotos(int position) {
        Intent intent = new Intent(this, DynamicPhotoViewPagerPreviewActivity.class);
        intent.putExtra("dynamic", dynamic);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public final void follow() {
        new FollowRequest() {
            @Override
            public void onPostExecute(FollowModel follow) {
                if (follow != null) {
                    // The result is saved locally and broadcast. The button label changes through
                    // this activity's own onFollowEvent, not here. A null result changes nothing.
                    FollowDao.saveFollow(follow);
                    EventBus.getDefault().post(new FollowEvent(follow));
                }
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                ToastUtils.showShort(error.msg);
            }
        }.request(dynamic.users.uid);
    }

    // 页码只在该页到达后前进，加载失败时下次重新请求同一页
    public final void loadComments(int toPage) {
        new DynamicCommentListRequest() {
            @Override
            public void onPostExecute(List<DynamicCommentModel> list) {
                // The footer is closed first, whatever the page holds.
                binding.refreshLayout.finishLoadMore();
                page = toPage;
                if (list != null) {
                    commentAdapter.addData(list);
                }
                // Load-more stays on only when a full page came back: 20 items keep it on, while 7
                // items or a null list turn it off.
                binding.refreshLayout.setEnableLoadMore(list != null && list.size() >= pageSize);
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                // Passing false marks the footer load as failed.
                binding.refreshLayout.finishLoadMore(false);
                ToastUtils.showShort(error.msg);
            }
        }.request(dynamic.id, toPage, pageSize);
    }

    public final void sendComment(String text) {
        // Null, empty and whitespace-only text send nothing and leave the keyboard state
        // unchanged.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        new SendDynamicCommentRequest() {
            @Override
            public void onPostExecute(DynamicCommentModel comment) {
                if (comment != null) {
                    // A posted comment is inserted at the top of the list and announced with
                    // AddCommentEvent.
                    commentAdapter.addData(0, comment);
                    EventBus.getDefault().post(new AddCommentEvent(comment));
                }
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                ToastUtils.showShort(error.msg);
            }
        }.request(dynamic.id, text.trim());
        // The input closes as soon as the request is issued, without waiting for its result.
        binding.commentToolLay.hideInput();
    }

    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItemOrNull guards against a position that no longer has an item.
        DynamicCommentModel item = commentAdapter.getItemOrNull(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.avatar) {
            openHome(item.users.uid);
        } else if (view.getId() == R.id.reply_lay || view.getId() == R.id.comment_reply_root_lay) {
            startActivity(new Intent(this, DynamicCommentDetailActivity.class).putExtra("dynamic_comment", item));
        } else if (view.getId() == R.id.praise_btn) {
            // The praise button stays disabled until the request finishes either way, so repeated
            // taps send no duplicate requests.
            view.setEnabled(false);
            new DynamicCommentPraiseRequest() {
                @Override
                public void onPostExecute(DynamicCommentPraiseModel praise) {
                    view.setEnabled(true);
                    // The praise state and count come from the server reply, and the row at the
                    // tapped position is redrawn.
                    item.isPraise = praise.isPraise;
                    item.praiseNum = praise.praiseNum;
                    commentAdapter.notifyItemChanged(position);
                }

                @Override
                public void onErrorResult(ErrorResult error) {
                    view.setEnabled(true);
                    ToastUtils.showShort(error.msg);
                }
            }.request(item.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Only events for this dynamic's author update the label.
        if (dynamic.users != null && event.follow.uid == dynamic.users.uid) {
            updateFollowButton(event.follow.isFollow);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(DeleteCommentEvent event) {
        List<DynamicCommentModel> data = commentAdapter.getData();
        // Finds the first comment whose id matches and stops there.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == event.id) {
                // COMMENT removes the row. Any other type replaces the row with event.comment when
                // one is given, and otherwise leaves it as it is.
                if (event.type == DeleteCommentEvent.Type.COMMENT) {
                    commentAdapter.removeAt(i);
                } else if (event.comment != null) {
                    commentAdapter.setData(i, event.comment);
                }
                return;
            }
        }
    }
}
