/*
 * Binds the WeChat bind registration layout, which has a single required child, a FancyButton with
 * id bind_btn, under a LinearLayout root. inflate loads the layout and passes its root to bind,
 * which looks the button up and returns a binding holding both references.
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

import com.huoxiong.fjyljy.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class RegisterBindWechatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FancyButton bindButton;

  public RegisterBindWechatBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton bindButton) {
    this.rootView = rootView;
    this.bindButton = bindButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBindWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return RegisterBindWechatBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBindWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent can supply layout parameters, while the addView below
    // attaches the root only when asked.
    View root = inflater.inflate(R.layout.activity_register_bind_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return RegisterBindWechatBinding.bind(root);
  }

  @NonNull
  public static RegisterBindWechatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // This is the only required lookup. If bind_btn is absent, the message reads "Missing
      // required view with ID:" followed by a name of the form package:id/bind_btn.
      id = R.id.bind_btn;
      FancyButton bindButton = ViewBindings.findChildViewById(rootView, id);
      if (bindButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RegisterBindWechatBinding((LinearLayout) rootView, bindButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
