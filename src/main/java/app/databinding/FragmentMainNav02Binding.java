/*
 * Gives typed access to the fragment_main_nav_02 layout: a LinearLayout root holding a Toolbar, a
 * MagicIndicator and a ViewPager. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the three children by id in turn and builds the binding; the first missing one
 * ends bind with a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huoxiong.fjyljy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMainNav02Binding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    /**
     * Found under the id fragment_actionbar_02; the field is named after its type instead.
     */
    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final MagicIndicator magicIndicator;

    @androidx.annotation.NonNull
    public final ViewPager viewPager;

    public FragmentMainNav02Binding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull Toolbar toolbar,
            @androidx.annotation.NonNull MagicIndicator magicIndicator,
            @androidx.annotation.NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentMainNav02Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMainNav02Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here; the optional parent only lends layout parameters, and
        // attaching is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_nav_02, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentMainNav02Binding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Lookups run toolbar, indicator, pager; for example, with the indicator and pager both
        // missing, id still holds magic_indicator_02 when the block is left, so that is the name
        // reported.
        missingId: {
            id = R.id.fragment_actionbar_02;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.magic_indicator_02;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager_02;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three lookups succeed; another root
            // type throws ClassCastException here.
            return new FragmentMainNav02Binding((LinearLayout) rootView, toolbar, magicIndicator, viewPager);
        }
        // Converts the failing id to its resource name for the message; this throws
        // Resources.NotFoundException instead if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
