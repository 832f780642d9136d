// Stand-in for material NavigationBarView (not served by any registry here): only the members this app calls; one tappable cell per menu item.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;

/** The menu comes from app:menu; each item's cell carries the item's id, and its icon holds the badge. */
public class NavigationBarView extends FrameLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Menu mMenu;
    private final LinearLayout mItemsLayout;
    private final SparseArray<BadgeDrawable> mBadges = new SparseArray<>();
    private final SparseArray<ImageView> mIcons = new SparseArray<>();
    private OnItemSelectedListener mSelectedListener;
    private int mSelectedItemId = View.NO_ID;

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMenu = new PopupMenu(context, this).getMenu();
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, "menu", 0);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, mMenu);
            buildMenuViews();
        }
    }

    public Menu getMenu() {
        return mMenu;
    }

    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = mMenu.findItem(itemId);
        if (item != null) {
            performSelection(item);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mSelectedListener = listener;
    }

    public BadgeDrawable getOrCreateBadge(int menuItemId) {
        BadgeDrawable badge = mBadges.get(menuItemId);
        if (badge == null) {
            badge = BadgeDrawable.create(getContext());
            mBadges.put(menuItemId, badge);
            ImageView icon = mIcons.get(menuItemId);
            if (icon != null) {
                icon.getOverlay().add(badge);
            }
        }
        return badge;
    }

    private void buildMenuViews() {
        mItemsLayout.removeAllViews();
        mIcons.clear();
        // Every menu item gets a cell with its title always shown, and the count has no limit. The
        // library's BottomNavigationView throws for more than five items and, with more than
        // three, by default shows only the selected item's label.
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            item.setCheckable(true);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setId(item.getItemId());
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            cell.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
            cell.setOnClickListener(v -> performSelection(item));
            mItemsLayout.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            mIcons.put(item.getItemId(), icon);
        }
        if (mMenu.size() > 0 && mMenu.findItem(mSelectedItemId) == null) {
            mSelectedItemId = mMenu.getItem(0).getItemId();
        }
        updateSelection();
    }

    private void performSelection(MenuItem item) {
        if (mSelectedListener != null && !mSelectedListener.onNavigationItemSelected(item)) {
            return;
        }
        mSelectedItemId = item.getItemId();
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            boolean selected = item.getItemId() == mSelectedItemId;
            item.setChecked(selected);
            View cell = mItemsLayout.getChildAt(i);
            if (cell != null) {
                // Selection only flips each cell's selected state and changes no colours, whereas
                // the library tints the selected item's icon and label by default.
                cell.setSelected(selected);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mBadges.size(); i++) {
            ImageView icon = mIcons.get(mBadges.keyAt(i));
            BadgeDrawable badge = mBadges.valueAt(i);
            if (icon != null) {
                int size = (int) ((badge.hasNumber() ? 16 : 8) * density);
                badge.setBounds(icon.getWidth() - size, 0, icon.getWidth(), size);
            }
        }
    }

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
