/*
 * Provides typed access to the recommend-follow layout, which pairs a SmartRefreshLayout with a
 * ShimmerRecyclerView under a LinearLayout root. inflate creates the tree without attaching it,
 * then delegates to bind. bind resolves the recycler view first and the refresh layout second, and
 * reports the first id not found by its resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.huoxiong.fjyljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecommendFollowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShimmerRecyclerView recyclerView;

  /**
   * As in the notice list binding, the recycler view is passed before the refresh layout even
   * though the fields are declared the other way round.
   */
  public RecommendFollowBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return RecommendFollowBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recommend_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return RecommendFollowBinding.bind(root);
  }

  @NonNull
  public static RecommendFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The lookup is generic, so the view with this id must be a ShimmerRecyclerView or a
      // subclass; any other class throws ClassCastException at this assignment instead of being
      // reported as missing.
      ShimmerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new RecommendFollowBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
