/*
 * Wraps the photo pager layout, exposing its toolbar, title text and pager, and is built either by
 * inflating the layout or by binding an existing root view. Both inflate overloads end in bind,
 * which resolves the three views in a fixed order: toolbar, title, pager. A failed lookup stops at
 * the first absent id and reports its resource name in a NullPointerException, so an id renamed in
 * the layout surfaces at bind time rather than later, when the field is used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.HackyViewPager;
import com.huoxiong.fjyljy.R;

public final class PhotoViewPagerDeleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final HackyViewPager viewPager;

  public PhotoViewPagerDeleteBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewPagerDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container; use the
    // three-argument form when those parameters matter.
    return PhotoViewPagerDeleteBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewPagerDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_view_pager_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PhotoViewPagerDeleteBinding.bind(root);
  }

  @NonNull
  public static PhotoViewPagerDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The toolbar field is filled from the actionbar id, so the layout must give its Toolbar
      // that id.
      id = R.id.actionbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      return new PhotoViewPagerDeleteBinding((FrameLayout) rootView, toolbar, toolbarTitle,
          viewPager);
    }
    // Turns the numeric id into a full name of the form package:id/view_pager, which becomes the
    // end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
