/*
 * Passes app models through a real Parcel inside an Intent under Robolectric and checks that
 * nested objects and lists come back with their values and their order. Each test builds a model,
 * adds it as a Parcelable extra, sends the Intent through roundTrip, and reads it back under the
 * same key. The shared user helper gives every nested author the same int, string, boolean and
 * double fields to check.
 */
package com.belvinex.shejiao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

// Models that screens hand on as Intent extras keep their nested objects and lists.
@RunWith(RobolectricTestRunner.class)
public class IntentParcelTest {

    /**
     * Writes the whole Intent, extras included, into a new Parcel and builds a fresh Intent from
     * those bytes, so each extra in the copy has passed through its model's own parcel code.
     */
    private static Intent roundTrip(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start of the written data; without this, createFromParcel would begin
            // reading at the end.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // getParcelableExtra later unpacks the extras with this loader, which must be able to
            // load the app's model classes.
            copy.setExtrasClassLoader(IntentParcelTest.class.getClassLoader());
            return copy;
        } finally {
            // Runs in finally so the Parcel is returned to the pool even when writing or reading
            // throws.
            parcel.recycle();
        }
    }

    /**
     * Gives one value of each kind (int, String, boolean, double), so an author that is written
     * and read in a mismatched order fails at least one check.
     */
    private static UsersModel user(int uid, String nickname) {
        UsersModel users = new UsersModel();
        users.uid = uid;
        users.nickname = nickname;
        users.isMember = true;
        // A fractional value, checked below with a delta of 0, so it must come back as the exact
        // same double.
        users.distance = 1500.5;
        return users;
    }

    @Test
    public void dynamicKeepsAuthorAndPictures() {
        DynamicModel dynamic = new DynamicModel();
        dynamic.id = 7;
        dynamic.content = "hello";
        dynamic.users = user(42, "ann");
        dynamic.pictures = new ArrayList<>();
        // Two pictures, so the check on the second path shows that the list keeps its order and
        // not only its size.
        for (String path : new String[]{"a.jpg", "b.jpg"}) {
            DynamicPictureModel picture = new DynamicPictureModel();
            picture.path = path;
            dynamic.pictures.add(picture);
        }
        dynamic.isPraise = true;
        dynamic.praiseNum = 3;
        dynamic.latitude = 31.2;
        dynamic.releaseAddressTitle = "park";

        // The key must match the one given to putExtra; any other key gives null, and the first
        // assert then throws a NullPointerException.
        DynamicModel copy = roundTrip(new Intent().putExtra("dynamic", dynamic)).getParcelableExtra("dynamic");

        assertEquals(7, copy.id);
        assertEquals("hello", copy.content);
        assertEquals(42, copy.users.uid);
        assertEquals("ann", copy.users.nickname);
        assertTrue(copy.users.isMember);
        assertEquals(1500.5, copy.users.distance, 0);
        assertEquals(2, copy.pictures.size());
        assertEquals("b.jpg", copy.pictures.get(1).path);
        assertTrue(copy.isPraise);
        assertEquals(3, copy.praiseNum);
        assertEquals(31.2, copy.latitude, 0);
        assertEquals("park", copy.releaseAddressTitle);
    }

    @Test
    public void commentKeepsAuthorAndReplies() {
        DynamicCommentModel comment = new DynamicCommentModel();
        comment.id = 5;
        comment.content = "nice";
        comment.users = user(1, "bob");
        comment.replyNum = 1;
        DynamicCommentReplyModel reply = new DynamicCommentReplyModel();
        reply.id = 9;
        // Set to the parent's id of 5 so the check below shows the link between reply and comment
        // survives.
        reply.dynamicCommentId = 5;
        reply.content = "thanks";
        reply.users = user(2, "cat");
        reply.isPraise = true;
        comment.replyList = new ArrayList<>();
        comment.replyList.add(reply);

        // The reply carries its own author, so this nests three levels deep: comment, reply list,
        // user.
        DynamicCommentModel copy = roundTrip(new Intent().putExtra("dynamic_comment", comment))
                .getParcelableExtra("dynamic_comment");

        assertEquals(5, copy.id);
        assertEquals("bob", copy.users.nickname);
        assertEquals(1, copy.replyNum);
        assertEquals(1, copy.replyList.size());
        assertEquals(9, copy.replyList.get(0).id);
        assertEquals(5, copy.replyList.get(0).dynamicCommentId);
        assertEquals("thanks", copy.replyList.get(0).content);
        assertEquals("cat", copy.replyList.get(0).users.nickname);
        assertTrue(copy.replyList.get(0).isPraise);
    }

    @Test
    public void payInfoKeepsPayMethods() {
        PayModel pay = new PayModel();
        pay.productId = 3;
        pay.productName = "member";
        pay.price = 30;
        pay.walletBalance = 12.5;
        pay.payConfigs = new ArrayList<>();
        // Two methods with different codes and prices, and only the second set as default, so
        // index-based checks show which entry landed where.
        PayMethodModel balance = new PayMethodModel();
        balance.payCode = "balance";
        balance.price = 25;
        PayMethodModel wechat = new PayMethodModel();
        wechat.payCode = "wxpay";
        wechat.price = 30;
        wechat.defaultSelect = true;
        pay.payConfigs.add(balance);
        pay.payConfigs.add(wechat);

        PayModel copy = roundTrip(new Intent().putExtra("pay_info", pay)).getParcelableExtra("pay_info");

        assertEquals(3, copy.productId);
        assertEquals("member", copy.productName);
        assertEquals(30, copy.price, 0);
        assertEquals(12.5, copy.walletBalance, 0);
        assertEquals(2, copy.payConfigs.size());
        assertEquals("balance", copy.payConfigs.get(0).payCode);
        assertEquals(25, copy.payConfigs.get(0).price, 0);
        assertTrue(copy.payConfigs.get(1).defaultSelect);
    }
}
