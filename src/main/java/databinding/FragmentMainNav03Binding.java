/*
 * Binds the fragment_main_nav_03 layout: a close button, a notice banner, a RecyclerView and an
 * included search bar, all under a LinearLayout root. inflate produces the view tree and delegates
 * to bind, which finds each child by id. For the search bar, bind hands the found view to
 * SearchBarBinding.bind, so the field exposes that layout's own binding rather than a bare View.
 * The first id that cannot be found stops bind with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;

/** Holds the views of R.layout.fragment_main_nav_03. */
public final class FragmentMainNav03Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeNoticeButton;

    @NonNull
    public final LinearLayout noticeBanner;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds a nested binding, so views inside the search bar are reached through searchLayout
     * rather than as fields of this class.
     */
    @NonNull
    public final SearchBarBinding searchLayout;

    public FragmentMainNav03Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeNoticeButton,
            @NonNull LinearLayout noticeBanner,
            @NonNull RecyclerView recyclerView,
            @NonNull SearchBarBinding searchLayout) {
        this.rootView = rootView;
        this.closeNoticeButton = closeNoticeButton;
        this.noticeBanner = noticeBanner;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainNav03Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainNav03Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_nav_03, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainNav03Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_notice_button;
            ImageView closeNoticeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeNoticeButton == null) {
                break missingId;
            }

            id = R.id.notice_banner;
            LinearLayout noticeBanner = ViewBindings.findChildViewById(rootView, id);
            if (noticeBanner == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_layout;
            // Looked up as a plain View because only its id is known at this level; its inner
            // views are resolved by the nested bind below.
            View searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }
            // Runs after the null check, so SearchBarBinding.bind receives a non-null view. Any
            // exception it throws passes out of this method unchanged instead of going through the
            // missing-id path.
            SearchBarBinding binding_searchLayout = SearchBarBinding.bind(searchLayout);

            return new FragmentMainNav03Binding((LinearLayout) rootView, closeNoticeButton, noticeBanner, recyclerView, binding_searchLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
