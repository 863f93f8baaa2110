/*
 * Tests the home tab: the sections and app tabs the backend sends, values cached in AppCache,
 * where banner pages and entries lead, pull to refresh, the error state with reload, and sections
 * that first come empty. start() must run first, since it sets main and home, which all the
 * helpers read. Some tests replace the backend's getHome handler on its HttpServer and remove it
 * in a finally block, so later requests get the default answers again.
 */
package com.ixribex.accelerator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixribex.accelerator.AppCache;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.fragment.HomeViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;
    private View home;

    private void start(String phone) {
        main = MainActivityTest.start(phone);
        home = main.getHomeFragment().getView();
        // The home is ready once the app display list shows at least one item.
        AppRun.waitFor("home content", () -> !texts(R.id.recyclerViewDisplay).isEmpty());
    }

    @Test
    public void showsWhatTheBackendSends() {
        start("13800007201");
        assertEquals(Arrays.asList("我的设备", "购买设备", "使用教程", "常见问题"), texts(R.id.recyclerViewFbt));
        assertEquals(Arrays.asList("游戏", "王者荣耀", "和平精英", "原神"), texts(R.id.layoutGame));
        assertEquals(Arrays.asList("福利", "新人福利", "会员特惠"), texts(R.id.layoutWelfare));
        assertEquals(Arrays.asList("游戏", "直播", "抢票", "其他", "微信"), texts(R.id.recyclerAppTitle));
        // The display list shows the apps of the first tab; tapping another tab swaps them.
        assertEquals(Arrays.asList("王者荣耀", "和平精英"), texts(R.id.recyclerViewDisplay));

        tapItem(R.id.recyclerAppTitle, "直播");
        assertEquals(Arrays.asList("抖音", "快手"), texts(R.id.recyclerViewDisplay));

        AppCache cache = AppCache.getInstance();
        assertEquals("wx0000000000000001", cache.getMiniAppId());
        assertEquals("gh_000000000001", cache.getMiniUserName());
        assertEquals("pages/index/index", cache.getMiniPath());
        assertEquals(AppRun.backend().baseUrl() + "page/mall", cache.getMallUrl());
        assertEquals(0, cache.getVipFlag());
    }

    @Test
    public void bannerAndEntriesOpenTheDeviceListTheirPageOrTheMiniProgram() {
        // After the taps the list must hold two user-name and path pairs, the ones expected from
        // banner 2 and the buy entry.
        List<String> miniPrograms = MeFragmentTest.weChat();
        start("13800007202");
        String base = AppRun.backend().baseUrl();

        tapBanner(0);
        // Each started() reads the next activity started by main, so every tap that starts one is
        // checked in order.
        assertEquals(DeviceListActivity.class.getName(), started().getComponent().getClassName());
        tapBanner(1);
        Intent page = started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(base + "page/event", page.getDataString());
        tapBanner(2);

        tapItem(R.id.recyclerViewFbt, "我的设备");
        assertEquals(DeviceListActivity.class.getName(), started().getComponent().getClassName());
        tapItem(R.id.recyclerViewFbt, "使用教程");
        assertEquals(base + "page/guide", started().getDataString());
        tapItem(R.id.recyclerViewFbt, "购买设备");

        assertEquals(Arrays.asList("gh_000000000001 pages/mall/index", "gh_000000000001 pages/goods/index"), miniPrograms);

        // A second later, with no app on the device for that page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // From here, starting an activity that nothing resolves fails, which the app answers with
        // a toast.
        shadowOf(main.getApplication()).checkActivities(true);
        tapItem(R.id.recyclerViewFbt, "常见问题");
        assertEquals("未安装", ShadowToast.getTextOfLatestToast());
        // Once that toast is gone, the banner's page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int toasts = ShadowToast.shownToastCount();
        tapBanner(1);
        // Exactly one more toast, so the banner tap fails the same way as the entry.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsAndAFailedLoadOffersReload() {
        start("13800007203");
        assertEquals(0, AppCache.getInstance().getVipFlag());
        // Binds a device through the backend directly, so that only a refresh can change the VIP
        // flag seen by the app.
        AppRun.call("POST", "sc-base/accelerator/home/bind", new FormBody.Builder().add("devId", "SN0000007201").build());

        HomeViewModel model = new ViewModelProvider(main.getHomeFragment()).get(HomeViewModel.class);
        // The old value is kept so the wait can tell a new app list apart by reference.
        Object apps = model.getAppListLd().getValue();
        pull();
        // The refresh ends with the app list, asked for after the home.
        AppRun.waitFor("refreshed", () -> AppRun.texts(home.findViewById(R.id.srl)).contains("刷新完成")
                && model.getAppListLd().getValue() != apps);
        assertEquals(1, AppCache.getInstance().getVipFlag());
        // The refresh must leave the pager on its first page.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        // The header stays one, filled again.
        RecyclerView list = home.findViewById(R.id.rv_home_worker);
        // Refreshing must fill the one header again instead of adding another.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().getChildCount());
        assertEquals(Arrays.asList("我的设备", "购买设备", "使用教程", "常见问题"), texts(R.id.recyclerViewFbt));

        View state = home.findViewById(R.id.ll_base_state);
        HttpServer http = AppRun.backend().http();
        // Answers getHome with 503 and no body, so the next pull fails and shows the error state.
        http.createContext("/sc-base/getArea/getHome", ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        try {
            pull();
            AppRun.waitFor("error state", () -> state.getVisibility() == View.VISIBLE);
            assertTrue(AppRun.texts(state).contains("网络异常，点击重新加载"));
        } finally {
            http.removeContext("/sc-base/getArea/getHome");
        }

        // The failing handler is gone by now, so the reload gets the default answer and hides the
        // error state.
        AppRun.click(home, R.id.ll_base);
        AppRun.waitFor("reloaded", () -> state.getVisibility() == View.GONE);
        assertTrue(AppRun.texts(home.findViewById(R.id.srl)).contains("刷新完成"));
        assertEquals(Arrays.asList("王者荣耀", "和平精英"), texts(R.id.recyclerViewDisplay));
    }

    @Test
    public void sectionsFirstSentEmptyShowWhenARefreshBringsThem() {
        HttpServer http = AppRun.backend().http();
        http.createContext("/sc-base/getArea/getHome", ex -> {
            // Sends an empty area with VIP flag 0, so the home first loads without sections.
            byte[] body = "{\"code\":0,\"msg\":\"成功\",\"data\":{\"area\":{},\"vipFlag\":0}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        try {
            start("13800007204");
        } finally {
            // Removing the handler right after start() lets the refresh below get the full answer.
            http.removeContext("/sc-base/getArea/getHome");
        }
        // The game section is absent or empty; texts() turns a missing view into an empty list.
        assertEquals(Collections.emptyList(), texts(R.id.layoutGame));

        HomeViewModel model = new ViewModelProvider(main.getHomeFragment()).get(HomeViewModel.class);
        Object apps = model.getAppListLd().getValue();
        pull();
        AppRun.waitFor("refreshed", () -> model.getAppListLd().getValue() != apps);
        assertEquals(Arrays.asList("游戏", "王者荣耀", "和平精英", "原神"), texts(R.id.layoutGame));
        assertEquals(Arrays.asList("福利", "新人福利", "会员特惠"), texts(R.id.layoutWelfare));
        tapBanner(0);
        assertEquals(DeviceListActivity.class.getName(), started().getComponent().getClassName());
    }

    private List<String> texts(int id) {
        View view = home.findViewById(id);
        // A missing view gives an empty list, so sections the home never added can still be
        // compared.
        return view == null ? Collections.emptyList() : AppRun.texts(view);
    }

    private void tapItem(int listId, String text) {
        ViewGroup list = home.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                // Taps the first child whose texts contain the text, then idles so its action
                // runs.
                list.getChildAt(i).performClick();
                AppRun.idle();
                return;
            }
        }
        fail("no item " + text);
    }

    /** Turns the banner to the image at index and taps the page shown. */
    private void tapBanner(int index) {
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The image at index sits at pager position index + 1; the jump is not animated, so the
        // page lands at once.
        pager.setCurrentItem(index + 1, false);
        AppRun.idle();
        // A zero width would mean the pager has not been laid out, and no page could match the
        // scroll offset.
        assertTrue(pager.getWidth() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The child whose left edge equals the pager's scroll offset is the page on screen.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                AppRun.idle();
                return;
            }
        }
        fail("no banner page " + index);
    }

    private Intent started() {
        // Returns the next activity main started, or null if there is none.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A finger pulling the list down well past the header and letting go. */
    private void pull() {
        View srl = home.findViewById(R.id.srl);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the finger goes down at y 20 and moves in 60-pixel steps
        // to 900 before lifting.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 900; y += 60) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        AppRun.idle();
    }
}
