/*
 * Binds the photo preview layout: a toolbar with a title, an image pager, a content text and a
 * bottom bar holding collect, comment and praise buttons. The inflate overloads create the view
 * tree and pass its root to bind. bind resolves eight child views one after another and stops at
 * the first one that is missing. The resulting object keeps only these final references, so
 * screens read and update the views through its fields instead of repeating lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.HackyViewPager;
import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.ui.widget.LikeButton;

public final class PhotoViewPagerPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LikeButton collectButton;

  @NonNull
  public final LikeButton commentButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final LikeButton praiseButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final HackyViewPager viewPager;

  public PhotoViewPagerPreviewBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout bottomLayout, @NonNull LikeButton collectButton,
      @NonNull LikeButton commentButton, @NonNull TextView content,
      @NonNull LikeButton praiseButton, @NonNull TextView toolbarTitle,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
    this.collectButton = collectButton;
    this.commentButton = commentButton;
    this.content = content;
    this.praiseButton = praiseButton;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewPagerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return PhotoViewPagerPreviewBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewPagerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_view_pager_preview, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails with a NullPointerException at this
      // call.
      parent.addView(root);
    }
    return PhotoViewPagerPreviewBinding.bind(root);
  }

  @NonNull
  public static PhotoViewPagerPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The Toolbar is looked up by the actionbar id, not by a toolbar id.
      id = R.id.actionbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bottom_lay;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.collect_btn;
      LikeButton collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.comment_btn;
      LikeButton commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the com.mobile.auth R class. The TextView in
      // this layout must therefore carry that id, or bind throws naming that resource.
      id = com.mobile.auth.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.praise_btn;
      LikeButton praiseButton = ViewBindings.findChildViewById(rootView, id);
      if (praiseButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Several arguments share a type: three LikeButtons and two TextViews. Swapping any of them
      // would still compile but bind the wrong view, so this order must match the constructor's
      // parameters exactly.
      return new PhotoViewPagerPreviewBinding((FrameLayout) rootView, toolbar, bottomLayout,
          collectButton, commentButton, content, praiseButton, toolbarTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
