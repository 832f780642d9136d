/*
 * Drives the chat screen through four media kinds under Robolectric: a sticker added from the
 * sticker store, an album image, a held-to-record voice clip and a picked location. Each test
 * seeds two accounts with twoUsers, opens the chat and taps one toolbar button. It then reads what
 * the server received through sentMessages and checks the message type number (3, 1, 2 or 4) and
 * its fields. The image and voice tests also fetch the uploaded bytes with StubServer.getObject,
 * using the key that key() cuts out of fileUrl. Most tests end by tapping the sent row to check
 * the preview, playback or map screen it opens.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.library.chattoolbar.EditMode;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.model.MapInfoModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.server.StubServer;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.dao.StickerPackDao;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest extends ChatTestSupport {

    /**
     * Turns a message's fileUrl into the object key by dropping the bucket prefix, so a URL of
     * that prefix followed by "a/b.png" gives "a/b.png". A URL without the prefix comes back
     * unchanged.
     */
    private static String key(JsonObject imessage) {
        return imessage.get("fileUrl").getAsString().replace("https://media-bucket.example/", "");
    }

    /**
     * The holder must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and the click throws a NullPointerException.
     */
    static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void sendsAStickerAddedFromTheStickerStore() {
        // 100 coins, so the send is not held back by the coin gate that ChatRulesTest exercises
        // with zero coins.
        twoUsers(100);
        ChatActivity chat = openChat(new Intent());
        chat.binding.chatToolBar.findViewById(com.huoxiong.fjyljy.R.id.menu_sticker).performClick();
        assertEquals(EditMode.STICKER, chat.binding.chatToolBar.getEditModel());
        ViewGroup panel = chat.binding.chatToolBar.getStickerToolbar();
        // The sticker row is the first child of the panel's first child. It starts empty because
        // no pack has been added yet.
        LinearLayout stickers = (LinearLayout) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        assertEquals(0, stickers.getChildCount());

        // The panel's second child opens the store. Robolectric only records the start, so the
        // intent is taken from the chat and launched by hand.
        panel.getChildAt(1).performClick();
        StickerStoreHomeActivity store = launch(StickerStoreHomeActivity.class, nextStarted(chat));
        waitUntil(() -> store.adapter.getItemCount() == 2);
        clickRow(store.findViewById(R.id.plain_list), 0);
        // Tapping the first pack saves it locally, and the chat's sticker row, still open in the
        // background, fills with that pack's two stickers without being reopened.
        assertTrue(StickerPackDao.existsStickerPack(store.packs.get(0).id));
        assertEquals(2, stickers.getChildCount());

        // Tapping the first sticker sends a type 3 message carrying the sticker's name and its id,
        // 101.
        stickers.getChildAt(0).performClick();
        waitUntil(() -> sentMessages().size() == 1);
        JsonObject sticker = sentMessages().get(0);
        assertEquals(3, sticker.get("msgType").getAsInt());
        assertEquals("微笑", sticker.get("content").getAsString());
        assertEquals(101, sticker.get("stickerId").getAsInt());

        // removed again from the store
        clickRow(store.findViewById(R.id.plain_list), 0);
        // Tapping the same pack a second time takes it out again, and the open chat's row drops
        // back to zero children.
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void sendsAPickedImageThroughObjectStorageAndPreviewsIt() throws Exception {
        twoUsers(100);
        // A real 40 by 30 PNG, so the uploaded size and the decoded width and height can be
        // checked later.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        media.setSize(file.length());
        // The media that the album pick hands back is set up before the chat opens, so no picker
        // screen has to be driven.
        PictureSelector.nextResult(Collections.singletonList(media));
        ChatActivity chat = openChat(new Intent());

        // the album asks for storage first; the user grants it
        chat.binding.chatToolBar.findViewById(com.huoxiong.fjyljy.R.id.menu_album).performClick();
        // Robolectric records permission requests but does not answer them. Whatever was asked is
        // granted in the shadow application, and the result is delivered to the activity by hand.
        // The result array assumes two permissions were asked.
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        chat.onRequestPermissionsResult(shadowOf(chat).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> sentMessages().size() == 1);
        JsonObject image = sentMessages().get(0);
        assertEquals(1, image.get("msgType").getAsInt());
        assertEquals(40, image.get("imgW").getAsInt());
        // The stored object and the sent fileSize both match the local file's length.
        assertEquals(file.length(), StubServer.getObject(key(image)).length);
        assertEquals(file.length(), image.get("fileSize").getAsLong());

        // The row is found by message type 1. It is tapped only once its status reads 0, and the
        // decoded width of 40 shows the picked file was previewed.
        int row = indexOf(chat, 1);
        waitUntil(() -> chat.adapter.getItem(row).status == 0);
        rowView(chat, row, R.id.message_img).performClick();
        ChatImagePreviewActivity preview = launch(ChatImagePreviewActivity.class, nextStarted(chat));
        ImageView shown = preview.findViewById(R.id.plain_image);
        // The drawable arrives later, so it is polled until it is a decoded BitmapDrawable.
        waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // the peer's image comes from the storage
        MsgData theirs = peerMessage(1, null);
        // The peer's message reuses the uploaded object's URL. A decoded height of 30 therefore
        // shows the preview loaded that object.
        theirs.imessage.fileUrl = image.get("fileUrl").getAsString();
        peerSends(theirs);
        // The incoming row is recognised by isSend being false at the last adapter position.
        waitUntil(() -> !chat.adapter.getItem(chat.adapter.getItemCount() - 1).isSend);
        rowView(chat, chat.adapter.getItemCount() - 1, R.id.message_img).performClick();
        ImageView received = launch(ChatImagePreviewActivity.class, nextStarted(chat)).findViewById(R.id.plain_image);
        waitUntil(() -> received.getDrawable() instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) received.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void recordsSendsAndPlaysAVoiceMessage() throws Exception {
        twoUsers(100);
        // RECORD_AUDIO is granted up front, so pressing the button starts recording without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = openChat(new Intent());
        chat.binding.chatToolBar.findViewById(com.huoxiong.fjyljy.R.id.menu_voice).performClick();
        assertEquals(EditMode.VOICE, chat.binding.chatToolBar.getEditModel());

        // The third child of the voice toolbar reacts to raw touch events: ACTION_DOWN starts the
        // recorder and ACTION_UP ends the recording and sends it.
        View hold = chat.binding.chatToolBar.getVoiceToolbar().getChildAt(2);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(chat.voiceRecorder.isRecording());
        // what the microphone recorded
        try (FileOutputStream out = new FileOutputStream(chat.voiceFile)) {
            // The recorder's output file is filled with 2048 zero bytes, the exact size later
            // found on the server.
            out.write(new byte[2048]);
        }
        String path = chat.voiceFile.getAbsolutePath();
        // Holding for 2100 ms makes the sent duration come out as 2.
        Thread.sleep(2100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil(() -> sentMessages().size() == 1);
        JsonObject voice = sentMessages().get(0);
        assertEquals(2, voice.get("msgType").getAsInt());
        assertEquals(2, voice.get("duration").getAsInt());
        assertEquals(2048, StubServer.getObject(key(voice)).length);

        // Robolectric's MediaPlayer needs media info registered for a data source before it can
        // prepare it. This registers the recorded path with a 60000 ms duration so playback can
        // start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        int row = indexOf(chat, 2);
        waitUntil(() -> chat.adapter.getItem(row).status == 0);
        rowView(chat, row, R.id.voice_content_lay).performClick();
        // Playback is confirmed through the activity's playingPosition and the row's isPlayVoice
        // flag, since no sound is checked.
        waitUntil(() -> chat.playingPosition == row && chat.adapter.getItem(row).isPlayVoice);
    }

    @Test
    public void sharesAPickedLocation() {
        twoUsers(100);
        // Both location permissions are granted first, so the location button goes straight to the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ChatActivity chat = openChat(new Intent());
        chat.binding.chatToolBar.findViewById(com.huoxiong.fjyljy.R.id.menu_location).performClick();
        // The picker is started for a result, so the same intent is later answered through
        // receiveResult.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ShareLocationActivity.class.getName(), picker.getComponent().getClassName());

        PoiModel poi = new PoiModel();
        poi.title = "人民公园";
        poi.snippet = "南京西路231号";
        poi.latitude = 31.23;
        poi.longitude = 121.47;
        // The PoiModel is returned under the "poi" extra with RESULT_OK, as the picker screen
        // would return it.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("poi", poi));
        waitUntil(() -> sentMessages().size() == 1);
        JsonObject location = sentMessages().get(0);
        assertEquals(4, location.get("msgType").getAsInt());
        assertEquals("人民公园", location.get("addressTitle").getAsString());
        // Doubles are compared with a tolerance of 1e-9.
        assertEquals(121.47, location.get("longitude").getAsDouble(), 1e-9);

        rowView(chat, indexOf(chat, 4), R.id.location_content_lay).performClick();
        // Tapping the location row starts a screen with a MapInfoModel under "location", whose
        // address comes from the POI's snippet.
        MapInfoModel shown = nextStarted(chat).getParcelableExtra("location");
        assertNotNull(shown);
        assertEquals("南京西路231号", shown.address);
    }
}
