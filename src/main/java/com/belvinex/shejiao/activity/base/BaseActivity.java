/*
 * Base activity that gives subclasses a toolbar set up from their layout. Both setContentView
 * overloads end in setContentView(View), which stores the root view and calls initToolbar.
 * initToolbar finds the toolbar and title view lazily, makes the toolbar the support action bar,
 * sets the back icon, and moves the toolbar's title into the custom title view. The home item then
 * finishes the activity. Helpers cover logout, SMS captcha requests reported through EventBus, and
 * a scaled, tinted navigation icon.
 */
package com.belvinex.shejiao.activity.base;

import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.LoginManager;
import app.dialog.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.LoginActivity;
import com.belvinex.shejiao.net.SmsCaptchaRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import utils.StatusBarHelper;

public class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView titleView;
    public View contentView;

    /**
     * Searches contentView when set, else the window; a found view is cached, while a null result
     * is looked up again on the next call.
     */
    public TextView getTitleView() {
        try {
            if (titleView == null) {
                if (contentView != null) {
                    titleView = contentView.findViewById(R.id.toolbar_title);
                } else {
                    titleView = findViewById(R.id.toolbar_title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleView;
    }

    /**
     * Same lookup as getTitleView; setSupportActionBar runs only when the toolbar is first found,
     * so later calls return the cached view.
     */
    public Toolbar getToolbar() {
        try {
            if (toolbar == null) {
                if (contentView != null) {
                    toolbar = contentView.findViewById(R.id.actionbar);
                } else {
                    toolbar = findViewById(R.id.actionbar);
                }
                if (toolbar != null)
                    setSupportActionBar(toolbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toolbar;
    }

    /**
     * The title is copied only when both views exist; an empty toolbar title leaves the title
     * view's text unchanged, and the built-in title is hidden so it is not drawn twice.
     */
    public final void initToolbar() {
        try {
            getToolbar();
            getTitleView();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.mipmap.icon_action_bar_back_black);
                if (titleView != null) {
                    String title = toolbar.getTitle().toString();
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                    ActionBar supportActionBar = getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayShowTitleEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears login state, finishes every activity, then starts LoginActivity from this context.
     */
    public void logout() {
        LoginManager.getInstance().logout();
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * The loading dialog is dismissed on both paths. Success posts a MessageEvent with code 200
     * carrying data so subscribers can continue; failure shows the error message. The request
     * receives mobileNumber before areaCode.
     */
    public void sendSmsCaptcha(String areaCode, String mobileNumber, String data, int type) {
        try {
            LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
            new SmsCaptchaRequest() {
                @Override
                public void onPostExecute(Boolean model) {
                    LoadingDialog.getInstance().dismiss();
                    EventBus.getDefault().post(new MessageEvent(200, data));
                }

                @Override
                public void onErrorResult(ErrorResult error) {
                    LoadingDialog.getInstance().dismiss();
                    ToastUtils.showShort(error.msg);
                }
            }.request(mobileNumber, areaCode, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * size is in dp and produces a square icon, e.g. 24 becomes SizeUtils.dp2px(24) pixels per
     * side. The cast requires a BitmapDrawable; any other drawable throws, the exception is
     * logged, and the icon stays unchanged.
     */
    public void setNavigationIconTinted(@DrawableRes int resId, int color, int size) {
        try {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, resId);
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, SizeUtils.dp2px(size), SizeUtils.dp2px(size), true);
                Drawable newDrawable = new BitmapDrawable(getResources(), scaleBitmap);
                // SRC_ATOP paints the colour only over non-transparent pixels, keeping the icon's
                // shape.
                newDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                getToolbar().setNavigationIcon(newDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(getWindow(), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After setSupportActionBar, the toolbar's navigation button reports this id, so the back
        // icon closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Routed to the View overload so layouts set by resource id also get contentView stored
        // and the toolbar initialised.
        View contentView = LayoutInflater.from(this).inflate(layoutResId, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Stored before initToolbar so its lookups search this view.
        this.contentView = view;
        initToolbar();
    }
}
