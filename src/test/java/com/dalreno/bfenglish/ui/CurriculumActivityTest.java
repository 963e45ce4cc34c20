/*
 * Robolectric tests of buying a course, from the course list through its web page to the checkout
 * screen. A shared checkout helper opens the list and asserts its five rows. It taps the named
 * course and checks the detail intent and page URL, then calls the page's shopInfo bridge method
 * to reach the checkout, where WeChat is preselected. The orders and owns helpers read the
 * backend's orders and lessonPurchases tables for member Screens.MEMBER. The free-course test
 * expects a paid order, ownership, and every purchase screen closed. The paid-course test expects
 * an unpaid order until it posts WeChat's success event itself.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BackendState;

/**
 * Buying a course from Mine's "remaining lessons" row: the shop's five courses listed (304 free,
 * 305 ¥159; member 1001 owns 301–303), a course's page, its checkout and WeChat (the default).
 */
@RunWith(RobolectricTestRunner.class)
public class CurriculumActivityTest {

    private Screens screens;
    /**
     * Collected from setUp onward, so every event posted during a test is compared in full.
     */
    private List<String> events;
    /**
     * Kept in fields by checkout so the tests can later check that the list and course page were
     * destroyed.
     */
    private CurriculumActivity courses;
    private CurriculumDetailActivity1 page;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        events = screens.events(MyEvent.class, MyEvent::getMsg);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The course list's rows as "name | price" (the pull-to-refresh header skipped). */
    private List<String> shown(CurriculumActivity screen, ListView list) {
        Screens.layout(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only course rows have a price view, so the pull-to-refresh header and any other row
            // without one is skipped.
            if (row.findViewById(R.id.price_TextView) != null) {
                rows.add(Screens.text(row, R.id.name_TextView) + " | " + Screens.text(row, R.id.price_TextView));
            }
        }
        return rows;
    }

    /**
     * Opens the course list as Mine does, taps the course's row, checks its page and presses the
     * page's buy button (JSBridge.shopInfo()): the checkout it opens.
     */
    private BuyCurriculumActivity1 checkout(String name, int shopLessonId, double price) throws Exception {
        courses = screens.build(CurriculumActivity.class, new Intent(screens.host, CurriculumActivity.class));
        ListView list = ((PullToRefreshListView) courses.findViewById(R.id.curriculum_ListView)).getRefreshableView();
        // Waiting for five rows lets the list's load finish before its contents are compared.
        assertTrue(screens.until(() -> shown(courses, list).size() == 5));
        assertEquals(Arrays.asList("少儿英语自然拼读 | ¥ 199.00", "新概念英语青少版 1A | ¥ 299.00", "英语语法入门 | ¥ 99.00",
                "英语启蒙体验课 | ¥ 0.00", "剑桥少儿英语一级 | ¥ 159.00"), shown(courses, list));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The loop clicks every row whose name matches, and the assertions that follow expect
            // exactly one detail intent.
            if (row.findViewById(R.id.name_TextView) != null && Screens.text(row, R.id.name_TextView).equals(name)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        Intent detail = screens.next(CurriculumDetailActivity1.class);
        assertEquals(String.valueOf(shopLessonId), detail.getStringExtra("shopLessonId"));
        // The default of -1 tells a missing extra apart from a free course priced 0.0.
        assertEquals(price, detail.getDoubleExtra("price", -1), 0);
        page = screens.build(CurriculumDetailActivity1.class, detail);
        WebView web = Screens.webView(page.findViewById(R.id.webView));
        String path = "question/html/shop.html?shopLessonId=" + shopLessonId + "&memberId=" + Screens.MEMBER;
        assertEquals(BackendState.baseUrl() + path, Screens.url(web));
        // The served page must wire its buy button to shopInfo, since the test calls that bridge
        // method rather than clicking inside the page.
        assertTrue(Screens.http(path, null).contains("onclick=\"window.JSBridge.shopInfo()\""));

        Screens.jsBridge(web, "shopInfo");
        BuyCurriculumActivity1 buy = screens.open(BuyCurriculumActivity1.class);
        assertTrue(((RadioButton) buy.findViewById(R.id.rb_wechat)).isChecked());
        return buy;
    }

    /** The member's orders as "shopLessonId paid|unpaid". */
    private static List<String> orders() {
        List<String> orders = new ArrayList<>();
        for (JsonElement element : BackendState.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            // Only this member's orders are kept, so the seeded orders of other members never
            // appear in the list.
            if (order.get("memberId").getAsInt() == Screens.MEMBER) {
                orders.add(order.get("shopLessonId").getAsInt() + (order.get("paid").getAsBoolean() ? " paid" : " unpaid"));
            }
        }
        return orders;
    }

    private static boolean owns(int shopLessonId) {
        // Ownership is a lessonPurchases row matching both this member and the lesson; no row
        // means not owned.
        for (JsonElement element : BackendState.table("lessonPurchases")) {
            JsonObject purchase = element.getAsJsonObject();
            if (purchase.get("memberId").getAsInt() == Screens.MEMBER && purchase.get("shopLessonId").getAsInt() == shopLessonId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFreeCourseIsBoughtOnTheServerAndTheScreensClose() throws Exception {
        BuyCurriculumActivity1 buy = checkout("英语启蒙体验课", 304, 0.0);
        assertEquals("¥ 0.00", Screens.text(buy, R.id.price_TextView));

        // A zero price is bought straight on the server, with no WeChat step.
        buy.findViewById(R.id.pay_Button).performClick();
        assertTrue(screens.until(buy::isDestroyed));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("304 paid"), orders());
        assertTrue(owns(304));
        // ActivityClose.finishAll: the list and the course page close with the checkout.
        assertTrue(screens.until(() -> courses.isDestroyed() && page.isDestroyed()));
        // Exactly one event was posted, so the free path never raises a payment event.
        assertEquals(Collections.singletonList("buyCurriculumSuccess"), events);
        // The shop page now reports the course as bought for member 1001.
        assertTrue(Screens.http("question/html/shop.html?shopLessonId=304&memberId=1001", null).contains("已购买"));
    }

    @Test
    public void aPaidCourseStaysUnpaidUntilTheTestPostsWeChatsSuccess() throws Exception {
        BuyCurriculumActivity1 buy = checkout("剑桥少儿英语一级", 305, 159.0);
        assertEquals("¥ 159.00", Screens.text(buy, R.id.price_TextView));

        // Under Robolectric no com.tencent.mm is installed: the signed request is never sent.
        buy.findViewById(R.id.pay_Button).performClick();
        // Waiting on the toast text confirms that the pay attempt ran before the order and event
        // checks.
        assertTrue(screens.until(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList("305 unpaid"), orders());
        assertFalse(owns(305));
        // The checkout stays open after the failed attempt, waiting for a payment result.
        assertFalse(buy.isFinishing());
        assertEquals(Collections.emptyList(), events);

        // Only a payment result closes it: the test plays WeChat's.
        EventBus.getDefault().post(new MyEvent("wxchatSuccessPay"));
        assertTrue(screens.until(buy::isDestroyed));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The payment event is followed by buyCurriculumSuccess, in that order.
        assertEquals(Arrays.asList("wxchatSuccessPay", "buyCurriculumSuccess"), events);
        // The success event closes the screen but leaves the backend order as it was, still
        // unpaid.
        assertEquals(Arrays.asList("305 unpaid"), orders());
    }
}
