/*
 * Drives the membership checkout, wallet payment, visitors list and gift-income withdrawal screens
 * under Robolectric against StubServer. The server's shared records live in StubState and are read
 * under a lock on StubState.class. Each test signs a user in first, builds an activity, and
 * reaches the next screen by popping the Intent the previous one started. Network replies are
 * awaited with the inherited waitUntil, or with advanceUntil where the screen posts delayed
 * retries on the main looper. Results are checked both on the views and on the server's account
 * and order records.
 */
package com.belvinex.shejiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belvinex.shejiao.AppTestSupport;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.UsersWalletBalanceRequest;
import com.belvinex.shejiao.net.base.ServerConfig;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;
import com.belvinex.shejiao.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTestSupport {

    /**
     * Id of the account signed in by signInUser; tests use it to look up and change that account
     * on StubServer.
     */
    private int uid;

    private void signInUser() {
        uid = signIn("13800000001", "pwd123", "小明").uid;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so comparisons with expected
        // text fail instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static Intent started(android.app.Activity from, Class<?> expected) {
        // Each call pops one queued start, so calls must follow the order in which the screen
        // started activities; with nothing queued the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Like waitUntil, but also moves the main looper's clock on, so delayed retries run. */
    private static void advanceUntil(BooleanSupplier condition) {
        // The condition is checked before each round, so no clock time passes once it holds; at
        // most 300 rounds of 100 ms give 30 s of looper time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idleFor(10);
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    private MemberCentreActivity openMemberCentre() {
        MemberCentreActivity centre = Robolectric.buildActivity(MemberCentreActivity.class).setup().get();
        // Three plan prices must be loaded before buy taps rows by index; the tests use plans 0
        // and 1.
        waitUntil(() -> centre.memberPrices.size() == 3);
        return centre;
    }

    /** Picks a plan in the member centre and buys it: the pay helper opens the checkout. */
    private PayActivity buy(MemberCentreActivity centre, int plan) {
        // getChildAt(plan) taps the plan's row by its place among the list's laid-out children.
        centre.binding.recyclerView.getChildAt(plan).performClick();
        centre.binding.buy.performClick();
        // The checkout is built from the intent the member centre started, so the extras it passed
        // reach PayActivity.
        return Robolectric.buildActivity(PayActivity.class, started(centre, PayActivity.class)).setup().get();
    }

    private StubState.Order lastOrder() {
        // Takes the same lock as the server, then keeps the last value the orders map yields in
        // iteration, or null with no orders; the tests treat it as the newest order.
        synchronized (StubState.class) {
            StubState.Order last = null;
            for (StubState.Order o : StubState.orders.values()) last = o;
            return last;
        }
    }

    @Test
    public void wechatAndAlipayEndUnpaid() {
        signInUser();
        PayActivity pay = buy(openMemberCentre(), 0);
        assertEquals("1个月会员", pay.binding.productNameText.getText().toString());
        assertEquals("30.00", pay.binding.priceText.getText().toString());

        // WeChat (the default method): the stand-in hands a cancelled answer to WXPayEntryActivity.
        pay.binding.payButton.performClick();
        // The WeChat entry screen is only started once the prepay reply has set prepayId.
        waitUntil(() -> pay.prepayId != null);
        // Building WXPayEntryActivity from the intent the checkout started delivers the cancelled
        // answer and its toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, started(pay, WXPayEntryActivity.class)).setup();
        assertEquals("取消支付", toast());
        StubState.Order wxOrder = lastOrder();
        // A cancel asks the server for no order status.
        assertEquals(0, wxOrder.queries);

        // WeChat says paid but the server has no payment: 5 status queries 1500 ms apart, then failure.
        PayResp resp = new PayResp();
        // A PayResp written into a Bundle is the form in which the WeChat SDK hands results to the
        // entry activity; reusing the checkout's prepayId ties this success answer to the same
        // order.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = pay.prepayId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).setup();
        String failure = app.getString(R.string.pay_failure);
        // advanceUntil is needed because the status queries are spaced out by delayed messages on
        // the main looper.
        advanceUntil(() -> failure.equals(toast()));
        assertEquals(5, wxOrder.queries);
        // Another 200 of idle plus 5 s of looper time must not start a sixth query, so the retries
        // end after five.
        idleFor(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5, wxOrder.queries);

        // Alipay: the stand-in answers cancelled ("6001"), so a single query reports failure.
        ShadowToast.reset();
        // Position 1 in the method list is Alipay, as the order's payCode "alipay" confirms below.
        pay.binding.payMethodList.getChildAt(1).performClick();
        assertEquals(1, pay.payMethodAdapter.getSelectedPosition());
        pay.binding.payButton.performClick();
        waitUntil(() -> failure.equals(toast()));
        StubState.Order aliOrder = lastOrder();
        assertEquals("alipay", aliOrder.payCode);
        assertEquals(1, aliOrder.queries);
        assertEquals(0, aliOrder.status);
        // After a failed payment the account is still not a member and the checkout stays open for
        // another try.
        assertFalse(StubServer.account(uid).isMember());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void balancePaysOnlyWhenTheWalletHoldsThePrice() {
        signInUser();
        // 50 in the wallet lies between the 30.00 and 78.00 plans.
        StubServer.fundWallet(uid, 50);
        MemberCentreActivity centre = openMemberCentre();
        assertEquals(app.getString(R.string.not_memebr), centre.binding.memberInfo.getText().toString());

        // 78.00 > 50.00: the balance method can't be chosen.
        PayActivity dear = buy(centre, 1);
        dear.binding.payMethodList.getChildAt(2).performClick();
        // Position 2 is the balance method; the tap leaves the selection on position 0 because
        // 78.00 exceeds 50.
        assertEquals(0, dear.payMethodAdapter.getSelectedPosition());

        // 30.00: paid from the wallet on the server, the wallet reloaded, the member centre refreshed.
        PayActivity pay = buy(centre, 0);
        pay.binding.payMethodList.getChildAt(2).performClick();
        assertEquals(2, pay.payMethodAdapter.getSelectedPosition());
        pay.binding.payButton.performClick();
        // A successful payment closes the checkout, which is what this wait watches.
        waitUntil(pay::isFinishing);
        assertEquals(app.getString(R.string.pay_success), toast());
        // 50 - 30 = 20 left in the server wallet.
        assertEquals(20, StubServer.account(uid).walletBalance, 0.001);
        assertTrue(StubServer.account(uid).isMember());
        // The client's cached wallet in LoginManager was reloaded to the same 20.
        assertEquals(20, LoginManager.getInstance().getUser().wallet.walletBalance, 0.001);
        // The member line shows the server's deadline formatted as yyyy-MM-dd.
        assertEquals(app.getString(R.string.memebr_deadline, TimeUtils.millis2String(StubServer.account(uid).memberDeadline, "yyyy-MM-dd")),
                centre.binding.memberInfo.getText().toString());

        // The cached plan still says 50.00, but the server refuses a wallet that now holds 20.00.
        PayActivity again = buy(centre, 0);
        // With 20 left and a 30.00 plan, the client still accepts the balance method; only the
        // server refuses.
        again.binding.payMethodList.getChildAt(2).performClick();
        again.binding.payButton.performClick();
        waitUntil(() -> "余额不足".equals(toast()));
        assertEquals(20, StubServer.account(uid).walletBalance, 0.001);
        // The refused order stays unpaid (status 0) and the wallet is untouched.
        assertEquals(0, lastOrder().status);
        assertFalse(again.isFinishing());
    }

    @Test
    public void visitorsListedOnlyForMembersAndPagedAfterAnError() throws Exception {
        signInUser();
        synchronized (StubState.class) {
            // 25 visits, each with its own visitor account and a time 1 ms apart, so all visits
            // have distinct times.
            for (int i = 0; i < 25; i++) {
                StubState.Visit v = new StubState.Visit();
                v.uid = uid;
                v.visitorUid = StubServer.addAccount("1390000" + (1000 + i), "pwd", "访客" + i);
                v.time = System.currentTimeMillis() + i;
                StubState.visits.add(v);
            }
        }
        VisitorsActivity guest = Robolectric.buildActivity(VisitorsActivity.class).setup().get();
        // A non-member sees the header with the count of 25 but no visitor rows.
        waitUntil(() -> guest.binding.headerLayout.getVisibility() == View.VISIBLE);
        assertTrue(guest.binding.visitorsNumText.getText().toString().contains("25"));
        assertTrue(guest.adapter.getData().isEmpty());
        guest.binding.memberCentreButton.performClick();
        started(guest, MemberCentreActivity.class);

        StubServer.setMember(uid, 30);
        VisitorsActivity member = Robolectric.buildActivity(VisitorsActivity.class).setup().get();
        // A member gets the first page of 20 of the 25 visits.
        waitUntil(() -> member.adapter.getData().size() == 20);
        assertEquals(View.GONE, member.binding.headerLayout.getVisibility());

        // A load-more that fails (server down) and one that succeeds: the second page is not skipped.
        int port = java.net.URI.create(System.getProperty(ServerConfig.KEY)).getPort();
        StubServer.stop();
        assertTrue(member.binding.refreshLayout.autoLoadMore());
        // The failed load-more leaves page at 0 and shows an error toast.
        waitUntil(() -> member.page == 0 && ShadowToast.getTextOfLatestToast() != null);
        StubServer.start(port);
        // Calls autoLoadMore repeatedly, moving the looper clock between tries, until one call
        // returns true.
        advanceUntil(() -> member.binding.refreshLayout.autoLoadMore());
        waitUntil(() -> member.adapter.getData().size() == 25);
        // 20 + 5 = 25 rows with page at 1 shows the second page was loaded after the error instead
        // of skipped.
        assertEquals(1, member.page);
    }

    @Test
    public void giftIncomeWithdrawnFromTheMeTab() {
        signInUser();
        synchronized (StubState.class) {
            // Set under the StubState lock, like every other write to the server's records.
            StubServer.account(uid).giftIncome = 12.5;
            StubServer.account(uid).giftIncomeTotal = 30;
        }
        boolean[] loaded = new boolean[1];
        // Fetches the wallet once so LoginManager holds the gift figures before MainActivity reads
        // them.
        new UsersWalletBalanceRequest() {
            @Override
            public void onPostExecute(WalletModel wallet) {
                LoginManager.getInstance().updateWallet(wallet);
                loaded[0] = true;
            }
        }.request();
        waitUntil(() -> loaded[0]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pager position 3 is the tab that holds the visitors and gift income items.
        main.viewPager.setCurrentItem(3);
        // Idling the looper lets the tab's views lay out before findViewById looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.visitors_item).performClick();
        started(main, VisitorsActivity.class);
        main.findViewById(R.id.gift_income_item).performClick();
        GiftIncomeWithdrawActivity screen = Robolectric.buildActivity(GiftIncomeWithdrawActivity.class,
                started(main, GiftIncomeWithdrawActivity.class)).setup().get();
        // 12.5 is shown with two decimals.
        assertEquals("12.50", screen.binding.balanceText.getText().toString());
        assertEquals(app.getString(R.string.sun_rmb_format, "30.00"), screen.binding.totalIncomeText.getText().toString());

        screen.binding.withdrawButton.performClick();
        waitUntil(screen::isFinishing);
        assertEquals(app.getString(R.string.withdraw_success), toast());
        // Withdrawal zeroes the current gift income on the server and in the client wallet, while
        // the running total keeps 30.
        assertEquals(0, StubServer.account(uid).giftIncome, 0.001);
        assertEquals(0, LoginManager.getInstance().getUser().wallet.giftIncome, 0.001);
        assertEquals(30, LoginManager.getInstance().getUser().wallet.giftIncomeTotal, 0.001);
    }
}
