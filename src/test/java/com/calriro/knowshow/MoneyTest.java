/*
 * Drives the membership, coin wallet, earnings, withdrawal, purchase record and horn screens
 * against a test server whose store the tests read and change directly. Each test except the
 * purchase record one logs in by phone number and opens an activity. It then clicks views by id
 * and checks both the texts shown and the store's orders, users, incomes and withdrawals. Alipay
 * payments end in a failure toast with the order left unpaid, so membership changes only when a
 * test calls markPaid on the store. hornDialog keeps the home activity in the main field so the
 * horn tests can reach its horn list afterwards.
 */
package com.calriro.knowshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.activity.MainActivity;
import com.calriro.knowshow.activity.MemberActivity;
import com.calriro.knowshow.activity.MyProfitActivity;
import com.calriro.knowshow.activity.MyWalletActivity;
import com.calriro.knowshow.activity.PurchaseRecordActivity;
import com.calriro.knowshow.activity.WithdrawalActivity;
import com.calriro.knowshow.dialog.RechargeDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTestBase {

    /**
     * Casts the found view to TextView, so an id that is missing from the dialog throws
     * NullPointerException and an id of another view type throws ClassCastException.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Takes the last element of the store's order list as the newest order. On an empty list the
     * index is -1 and get throws, so tests call it only after an order has been placed.
     */
    private Store.Order lastOrder() {
        return server.store.orders.get(server.store.orders.size() - 1);
    }

    /** Opens the member centre and waits until the given tab button shows the open offer. */
    private Activity memberCentre(int button) {
        Activity a = open(MemberActivity.class);
        // The null check short-circuits before text is read, because the button may not exist
        // while the screen is still loading; the wait ends only when the button reads 立即开通.
        waitFor(() -> a.findViewById(button) != null && text(a, button).equals("立即开通"));
        return a;
    }

    @Test
    public void vipByAlipayEndsUnpaidUntilThePaymentIsMade() {
        login("13800000001");
        Activity member = memberCentre(R.id.btOpenMember);
        member.findViewById(R.id.btOpenMember).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The quarterly price 78.0 appears only once the prices have loaded; 78 over three months
        // gives the ￥26.0/月 per-month figure checked next.
        waitFor(() -> text(dialog, R.id.tvJP).equals("78.0"));
        assertEquals("￥26.0/月", text(dialog, R.id.tvJK));
        dialog.findViewById(R.id.rlAliPayMember).performClick();
        dialog.findViewById(R.id.btMemberSure).performClick();
        // The order is still recorded with body VIP_quarter, while the user's ispay stays 0 and
        // the button keeps offering to open.
        waitForToast("支付失败");
        assertEquals("VIP_quarter", lastOrder().body);
        assertEquals(0, server.store.users.get(0).ispay);
        assertEquals("立即开通", text(member, R.id.btOpenMember));
        // Only a test pays: the paid order turns membership on.
        server.store.markPaid(lastOrder().id);
        // A freshly opened member centre loads the paid state, so the button turns to 立即续费 and the
        // expiry line ends with 到期.
        Activity again = open(MemberActivity.class);
        waitFor(() -> text(again, R.id.btOpenMember).equals("立即续费"));
        assertTrue(text(again, R.id.tvExpirationDate).endsWith("到期"));
    }

    @Test
    public void privilegeCardByWeChatSendsThePlanAsAttach() {
        login("13800000001");
        Activity member = memberCentre(R.id.btOpenHonorable);
        member.findViewById(R.id.btOpenHonorable).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps before the prices arrive do nothing.
        dialog.findViewById(R.id.rlYear).performClick();
        dialog.findViewById(R.id.btMemberSure).performClick();
        // No order exists yet, which shows that both early taps were ignored.
        assertTrue(server.store.orders.isEmpty());
        waitFor(() -> text(dialog, R.id.tvNP).equals("168.0"));
        dialog.findViewById(R.id.rlYear).performClick();
        // Choosing the year row puts its 168.0 price into the confirm button's label.
        assertEquals("确认支付￥168.0", text(dialog, R.id.btMemberSure));
        dialog.findViewById(R.id.btMemberSure).performClick();
        // The WeChat path shows no toast that is waited on, so the test waits for the order
        // itself, with platform wechat and isprivilege still 0.
        waitFor(() -> !server.store.orders.isEmpty());
        assertEquals("Privilege_year", lastOrder().body);
        assertEquals("wechat", lastOrder().platform);
        assertEquals(0, server.store.users.get(0).isprivilege);
        assertEquals("即刻享受", text(member, R.id.btJK));
    }

    @Test
    public void privilegePricesThatCannotLoadAreReported() throws Exception {
        login("13800000001");
        Activity member = memberCentre(R.id.btOpenHonorable);
        // Going offline after the centre has loaded but before the click makes only the privilege
        // price request fail.
        offline(true);
        member.findViewById(R.id.btOpenHonorable).performClick();
        waitForToast("服务异常请联系管理员");
    }

    @Test
    public void coinRechargeByAlipayEndsUnpaidAndTheBalanceStays() {
        login("13800000001");
        Activity wallet = open(MyWalletActivity.class);
        // Waits for the 500 balance and for the recharge grid's adapter, so the pay click happens
        // after the packages have loaded; the preselected one costs ￥6.0 and its order body is
        // Gold_60.
        waitFor(() -> text(wallet, R.id.tvMyGold).equals("500晶币")
                && ((android.widget.AdapterView<?>) wallet.findViewById(R.id.gvRecharge)).getAdapter() != null);
        wallet.findViewById(R.id.btPay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("￥6.0", text(pay, R.id.tvPrice));
        pay.findViewById(R.id.rlAliPay).performClick();
        pay.findViewById(R.id.btSurePay).performClick();
        waitForToast("支付失败");
        assertEquals("Gold_60", lastOrder().body);
        // The unpaid order leaves the gold at 500, both in the store and on screen.
        assertEquals(500, server.store.users.get(0).gold);
        assertEquals("500晶币", text(wallet, R.id.tvMyGold));
    }

    @Test
    public void earningsAndAWithdrawalWithinTheLimit() {
        login("13800000001");
        Activity profit = open(MyProfitActivity.class);
        waitFor(() -> text(profit, R.id.rlAllGold).equals("150元"));
        assertTrue(texts(profit.getWindow().getDecorView()).contains("小美解锁了相册"));
        profit.findViewById(R.id.tvWithdrawal).performClick();
        Activity form = next(profit);
        assertTrue(form instanceof WithdrawalActivity);
        ((EditText) form.findViewById(R.id.edWithdrawal)).setText("200");
        form.findViewById(R.id.btSure).performClick();
        waitForToast("提现金额不能超过最大上限");
        // Fills in the full 150, which the successful request then withdraws.
        form.findViewById(R.id.tvAllWithdrawal).performClick();
        ((EditText) form.findViewById(R.id.realUserName)).setText("张三");
        ((EditText) form.findViewById(R.id.realIdCard)).setText("13800000001");
        form.findViewById(R.id.btSure).performClick();
        waitForToast("提现申请成功");
        // Income drops from 150 to 0, and the withdrawal keeps its amount as the string "150".
        assertEquals(0, server.store.users.get(0).income);
        assertEquals("150", server.store.withdrawals.get(0).get("price"));
        assertEquals(10055, shadowOf(form).getResultCode());
        // Hands the form's 10055 result to the earnings screen by hand, after which that screen
        // shows 0元.
        shadowOf(profit).receiveResult(new Intent(profit, WithdrawalActivity.class), 10055, new Intent());
        waitFor(() -> text(profit, R.id.rlAllGold).equals("0元"));
    }

    @Test
    public void earningsListAddsTheNextPage() {
        login("13800000001");
        // Twenty extra incomes for user 1 on top of the seeded ones: the first page shows 20 rows,
        // and loading more adds the remaining 2 for a total of 22.
        for (int i = 0; i < 20; i++) {
            Store.Entry e = new Store.Entry();
            e.userid = 1;
            e.gold = 100;
            e.name = "收益" + i;
            e.creattime = "2024-05-01 10:00:00";
            server.store.incomes.add(e);
        }
        Activity profit = open(MyProfitActivity.class);
        RecyclerView.Adapter<?> rows = ((RecyclerView) profit.findViewById(R.id.rvProfit)).getAdapter();
        waitFor(() -> rows.getItemCount() == 20);
        // An array holds the values because the anonymous observer cannot assign captured locals.
        int[] inserted = new int[2];
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        ((RefreshLayout) profit.findViewById(R.id.fansFreshLayout)).autoLoadMore();
        waitFor(() -> rows.getItemCount() == 22);
        // Start 20 and count 2 show the next page was appended after the existing rows rather than
        // reloading the list.
        assertEquals(20, inserted[0]);
        assertEquals(2, inserted[1]);
    }

    @Test
    public void earningsReportAFailedRefreshAndARefusedWithdrawal() throws Exception {
        login("13800000001");
        Activity profit = open(MyProfitActivity.class);
        waitFor(() -> text(profit, R.id.rlAllGold).equals("150元"));
        RefreshLayout refresh = profit.findViewById(R.id.fansFreshLayout);
        offline(true);
        // autoRefresh returns true when a refresh starts, so the second true below shows the
        // failed refresh was finished.
        assertTrue(refresh.autoRefresh());
        waitForToast("服务异常请联系管理员");
        assertTrue(refresh.autoRefresh());
        settle();
        offline(false);
        profit.findViewById(R.id.tvWithdrawal).performClick();
        Activity form = next(profit);
        // The income went elsewhere meanwhile, so the server refuses the amount shown.
        server.store.users.get(0).income = 0;
        form.findViewById(R.id.tvAllWithdrawal).performClick();
        ((EditText) form.findViewById(R.id.realUserName)).setText("张三");
        ((EditText) form.findViewById(R.id.realIdCard)).setText("13800000001");
        form.findViewById(R.id.btSure).performClick();
        waitForToast("提现失败");
        assertTrue(!form.isFinishing() && server.store.withdrawals.isEmpty());
    }

    @Test
    public void earningsUnderAHundredCannotBeWithdrawn() {
        // This user has only 10元, under the 100元 minimum, so the withdrawal screen does not open
        // and a toast is shown.
        login("13800000003");
        Activity profit = open(MyProfitActivity.class);
        waitFor(() -> text(profit, R.id.rlAllGold).equals("10元"));
        profit.findViewById(R.id.tvWithdrawal).performClick();
        waitForToast("最低100元才可发起体现");
    }

    private Activity main;

    private Dialog hornDialog() {
        main = open(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.hpNoImHorn) != null);
        main.findViewById(R.id.hpNoImHorn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog counts as loaded once its balance matches the store's gold and it shows 3
        // owned horns.
        waitFor(() -> text(dialog, R.id.tvBalance).equals(server.store.users.get(0).gold + "晶币") && text(dialog, R.id.tvOrdinaryHorn).equals("3"));
        return dialog;
    }

    @Test
    public void hornGoesToTheChatRoomAndTheHomeScreen() {
        login("13800000001");
        Dialog dialog = hornDialog();
        // A coloured horn needs the privilege card, so tapping blue only shows a toast.
        dialog.findViewById(R.id.rlColorBlue).performClick();
        waitForToast("请开通特权卡使用");
        ((EditText) dialog.findViewById(R.id.edSendHorn)).setText("大家好");
        dialog.findViewById(R.id.btSureSend).performClick();
        // Sending one horn takes the count from 3 to 2 and posts a single text message to chat
        // room 10001.
        waitFor(() -> server.store.users.get(0).horn == 2);
        List<Message> room = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, "10001");
        assertEquals(1, room.size());
        assertTrue(((TextMessage) room.get(0).getContent()).getContent().contains("大家好"));
        RecyclerView horns = main.findViewById(R.id.hornRecycler);
        waitFor(() -> horns.getAdapter().getItemCount() == 1);
        assertTrue(texts(horns).toString(), texts(horns).contains("大家好"));
    }

    @Test
    public void hornsOwnedCoverTheWholeQuantityWithoutCoins() {
        login("13800000001");
        // With no coins, the send below can succeed only by spending 3 owned horns, taking the
        // count from 3 to 0.
        server.store.users.get(0).gold = 0;
        Dialog dialog = hornDialog();
        EditText quantity = dialog.findViewById(R.id.editNumber);
        quantity.setText("");
        ((EditText) dialog.findViewById(R.id.edSendHorn)).setText("大家好");
        // An empty quantity sends nothing.
        dialog.findViewById(R.id.btSureSend).performClick();
        assertTrue(dialog.isShowing());
        quantity.setText("3");
        dialog.findViewById(R.id.btSureSend).performClick();
        waitFor(() -> server.store.users.get(0).horn == 0);
        // No recharge dialog appears because the owned horns covered the whole quantity.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
    }

    @Test
    public void kingHornWithTooFewCoinsOpensTheRecharge() {
        login("13800000001");
        Dialog dialog = hornDialog();
        // The llHorn choice is bought with coins; three of them cost more than the 500 gold, so a
        // separate recharge dialog opens and the gold is unchanged.
        dialog.findViewById(R.id.llHorn).performClick();
        ((EditText) dialog.findViewById(R.id.editNumber)).setText("3");
        ((EditText) dialog.findViewById(R.id.edSendHorn)).setText("大家好");
        dialog.findViewById(R.id.btSureSend).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(recharge != dialog && recharge.isShowing());
        assertEquals(500, server.store.users.get(0).gold);
    }

    @Test
    public void purchaseRecordShows() {
        // Needs no login; the list holds 20 records and the screen shows its 购买记录 title.
        Activity a = open(PurchaseRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.phRecycler);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(texts(a.getWindow().getDecorView()).contains("购买记录"));
    }
}
