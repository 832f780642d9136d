package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huoxiong.fjyljy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_main_nav_02. Field names differ from their ids: toolbar is
 * fragment_actionbar_02, magicIndicator is magic_indicator_02, and viewPager is view_pager_02.
 */
public final class FragmentMainNav02Binding implements ViewBinding {
    @Annotations.NonNull2
    public final LinearLayout rootView;

    @Annotations.NonNull2
    public final Toolbar toolbar;

    @Annotations.NonNull2
    public final MagicIndicator magicIndicator;

    @Annotations.NonNull2
    public final ViewPager viewPager;

    public FragmentMainNav02Binding(@Annotations.NonNull2 LinearLayout rootView,
            @Annotations.NonNull2 Toolbar toolbar,
            @Annotations.NonNull2 MagicIndicator magicIndicator,
            @Annotations.NonNull2 ViewPager viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @Annotations.NonNull2
    public LinearLayout getRoot() {
        return rootView;
    }

    @Annotations.NonNull2
    public static FragmentMainNav02Binding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static FragmentMainNav02Binding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable2 ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout params; attaching happens through
        // addView. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_main_nav_02, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Annotations.NonNull2
    public static FragmentMainNav02Binding bind(@Annotations.NonNull2 View rootView) {
        int id;
        // Lookups run in field order and stop at the first null. id then names that view in the
        // exception, so only the first missing one is reported.
        missingId: {
            id = R.id.fragment_actionbar_02;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.magic_indicator_02;
            MagicIndicator magicIndicator = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager_02;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentMainNav02Binding((LinearLayout) rootView, toolbar, magicIndicator, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
