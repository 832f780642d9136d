/*
 * Holds typed references into the dialog_view_16 layout: a LinearLayout root with a
 * CircleImageView avatar, a RippleBackground, a chat FancyButton, a close ImageView and a nickname
 * TextView. The inflate overloads create the layout and pass its root to bind. bind looks up the
 * five children in declaration order and constructs the holder only if every lookup succeeds. A
 * failed lookup ends bind with a NullPointerException naming that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.ui.widget.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class Dialog16Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final CircleImageView avatar;
    /**
     * Found under the avatar_ripple ID, not the avatar ID.
     */
    @NonNull
    public final RippleBackground ripple;
    @NonNull
    public final FancyButton chatButton;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView nickname;

    public Dialog16Binding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
                           @NonNull RippleBackground ripple, @NonNull FancyButton chatButton,
                           @NonNull ImageView closeIcon, @NonNull TextView nickname) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ripple = ripple;
        this.chatButton = chatButton;
        this.closeIcon = closeIcon;
        this.nickname = nickname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Dialog16Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Dialog16Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the layout root, not parent, is returned and then bound. addView
        // attaches it only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_view_16, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Dialog16Binding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which missing view is reported. If both close and nickname
        // are absent, the break at close fires first and the message names close.
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_ripple;
            RippleBackground ripple = ViewBindings.findChildViewById(rootView, id);
            if (ripple == null) {
                break missingId;
            }

            id = R.id.chat_btn;
            FancyButton chatButton = ViewBindings.findChildViewById(rootView, id);
            if (chatButton == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout.
            return new Dialog16Binding((LinearLayout) rootView, avatar, ripple, chatButton, closeIcon,
                    nickname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
