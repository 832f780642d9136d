/*
 * Gives typed access to the views of the item_imessage_05_02 layout: a LinearLayout root whose
 * children include an avatar, time, voice content, read status, recall and send-failure views. The
 * inflate overloads inflate that layout and pass the root to bind. bind looks up nine children by
 * id in a fixed order and returns a binding holding all of them. A child that is absent stops bind
 * at once with a NullPointerException naming its id, so a binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.ui.widget.AudioPlayAnimView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImessage0502Binding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final CircleImageView avatar;

    @androidx.annotation.NonNull
    public final ImageView messageSendFail;

    @androidx.annotation.NonNull
    public final TextView messageTime;

    @androidx.annotation.NonNull
    public final TextView messageVoice;

    @androidx.annotation.NonNull
    public final RelativeLayout msgContentLay;

    @androidx.annotation.NonNull
    public final TextView readStatus;

    @androidx.annotation.NonNull
    public final TextView recall;

    /**
     * An AudioPlayAnimView from the app's widget package; like the rest it is required, so bind
     * fails if the layout lacks voice_anim.
     */
    @androidx.annotation.NonNull
    public final AudioPlayAnimView voiceAnim;

    @androidx.annotation.NonNull
    public final LinearLayout voiceContentLay;

    /**
     * Stores the ten references without checks; the NonNull annotations are not enforced at
     * runtime, so bind is what guarantees none are null.
     */
    public ItemImessage0502Binding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull CircleImageView avatar,
            @androidx.annotation.NonNull ImageView messageSendFail,
            @androidx.annotation.NonNull TextView messageTime, @androidx.annotation.NonNull TextView messageVoice,
            @androidx.annotation.NonNull RelativeLayout msgContentLay,
            @androidx.annotation.NonNull TextView readStatus, @androidx.annotation.NonNull TextView recall,
            @androidx.annotation.NonNull AudioPlayAnimView voiceAnim,
            @androidx.annotation.NonNull LinearLayout voiceContentLay) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.messageSendFail = messageSendFail;
        this.messageTime = messageTime;
        this.messageVoice = messageVoice;
        this.msgContentLay = msgContentLay;
        this.readStatus = readStatus;
        this.recall = recall;
        this.voiceAnim = voiceAnim;
        this.voiceContentLay = voiceContentLay;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemImessage0502Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses no parent, so layout parameters written on the layout root are not applied by the
        // inflater.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemImessage0502Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout parameters for it, while false keeps
        // the inflater from attaching; attaching only happens through the addView below.
        View root = inflater.inflate(R.layout.item_imessage_05_02, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent then throws a
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemImessage0502Binding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so on a break id names the view that failed; with nine
        // lookups in order, the first absent one is reported, for example if read_status and
        // recall are both missing, read_status is named.
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.message_send_fail;
            ImageView messageSendFail = ViewBindings.findChildViewById(rootView, id);
            if (messageSendFail == null) {
                break missingId;
            }

            id = R.id.message_time;
            TextView messageTime = ViewBindings.findChildViewById(rootView, id);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.message_voice;
            TextView messageVoice = ViewBindings.findChildViewById(rootView, id);
            if (messageVoice == null) {
                break missingId;
            }

            id = R.id.msg_content_lay;
            RelativeLayout msgContentLay = ViewBindings.findChildViewById(rootView, id);
            if (msgContentLay == null) {
                break missingId;
            }

            id = R.id.read_status;
            TextView readStatus = ViewBindings.findChildViewById(rootView, id);
            if (readStatus == null) {
                break missingId;
            }

            id = R.id.recall;
            TextView recall = ViewBindings.findChildViewById(rootView, id);
            if (recall == null) {
                break missingId;
            }

            id = R.id.voice_anim;
            AudioPlayAnimView voiceAnim = ViewBindings.findChildViewById(rootView, id);
            if (voiceAnim == null) {
                break missingId;
            }

            id = R.id.voice_content_lay;
            LinearLayout voiceContentLay = ViewBindings.findChildViewById(rootView, id);
            if (voiceContentLay == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only here, after all nine children were found.
            return new ItemImessage0502Binding((LinearLayout) rootView, avatar, messageSendFail, messageTime, messageVoice, msgContentLay, readStatus, recall, voiceAnim, voiceContentLay);
        }
        // Turns the numeric id into its full resource name for the message; an id with no name
        // makes this throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
