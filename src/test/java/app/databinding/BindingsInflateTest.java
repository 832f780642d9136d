/*
 * Inflates every binding class in BINDINGS through its static inflate(LayoutInflater), called by
 * reflection, then binds two more bindings from layouts inflated by hand. Each binding goes
 * through assertBound. It requires a detached root and a non-null value in every public instance
 * field. Every bound view other than the root must reach that root by walking up its parents,
 * which proves the binding found the view inside its own layout.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.huoxiong.fjyljy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every binding inflates its own layout and finds each view it binds there. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Each class here must expose a static inflate(LayoutInflater); adding a binding to this list
     * is enough to cover it.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityDynamicDetailBinding.class, ActivitySettingPrivacyBinding.class,
            Dialog09Binding.class, Dialog12Binding.class, Dialog13Binding.class, Dialog14Binding.class,
            Dialog16Binding.class, Dialog17Binding.class, Dialog18Binding.class, Dialog19Binding.class,
            FragmentMainNav02Binding.class, FragmentMainNav0202Binding.class,
            ItemImessage0502Binding.class, ItemWalletBillBinding.class, LikeButtonBinding.class,
            NoticeMsgListBinding.class, PhotoViewPagerDeleteBinding.class,
            PhotoViewPagerPreviewBinding.class, RecommendFollowBinding.class,
            RegisterBindWechatBinding.class, Shimmer01Binding.class, Shimmer02Binding.class,
            Shimmer03Binding.class, ShimmerItem01Binding.class, ShimmerItem02Binding.class,
            ShimmerItem03Binding.class, ShimmerItem04Binding.class, StatusBarViewBinding.class,
            ToolbarActionbarBinding.class, ToolbarActionbarCenterTitleBinding.class,
    };

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (Class<?> type : BINDINGS) {
            // The one-argument inflate passes no parent, so the root comes back detached, as
            // assertBound requires.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertBound(type.getSimpleName(), binding);
        }
        // These two are bound from a view inflated with a null parent instead of through inflate.
        assertBound("FooterBinding", FooterBinding.bind(inflater.inflate(R.layout.footer, null)));
        assertBound("AgreementBinding", AgreementBinding.bind(inflater.inflate(R.layout.agreement, null)));
    }

    private static void assertBound(String name, ViewBinding binding) throws IllegalAccessException {
        View root = binding.getRoot();
        assertNotNull(name + " root", root);
        assertNull(name + " root is not attached", root.getParent());
        // getFields returns only public fields, inherited ones included; static fields are
        // skipped.
        for (Field field : binding.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(binding);
            assertNotNull(name + "." + field.getName(), value);
            // Fields that are not views only need to be non-null; the root is skipped because its
            // walk would end at itself.
            if (value instanceof View && value != root) {
                // A bound child lives inside the inflated tree.
                View v = (View) value;
                // Climbs until the parent is no longer a View; for a view inside the layout, the
                // top it reaches is the root.
                while (v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                assertSame(name + "." + field.getName() + " is in the layout", root, v);
            }
        }
    }
}
