// Part of the androidx FragmentPagerAdapter stand-in (not served by any registry here): its shared page bookkeeping, package-private.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

abstract class FragmentPagerAdapterBase extends PagerAdapter {
    @Deprecated
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    final FragmentManager mFragmentManager;
    private final int mBehavior;
    private FragmentTransaction mCurTransaction;
    Fragment mCurrentPrimaryItem;

    FragmentPagerAdapterBase(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    public abstract Fragment getItem(int position);

    /** The transaction of the current update, begun on first use. */
    FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    /** Makes a page the current one or not: its menu and, by the behaviour, its max state or user-visible hint. */
    void setCurrent(Fragment fragment, boolean current) {
        fragment.setMenuVisibility(current);
        if (mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            transaction().setMaxState(fragment, current ? Fragment.RESUMED : Fragment.STARTED);
        } else {
            fragment.setUserVisibleHint(current);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                setCurrent(mCurrentPrimaryItem, false);
            }
            setCurrent(fragment, true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            FragmentTransaction t = mCurTransaction;
            mCurTransaction = null;
            t.commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
