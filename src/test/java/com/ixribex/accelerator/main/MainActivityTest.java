/*
 * Drives MainActivity under Robolectric through AppRun. Each test logs a phone in, launches the
 * app and takes the next started activity as the main screen. The tests cover three things: the
 * three-tab bottom bar and its pager, the back-twice exit rule with its two-second window, and the
 * EventBus round trip. In that round trip a home-list app icon posts a speed_app event, the
 * activity shows its progress dialog, and an accsucess or accfaild answer switches to the speed
 * tab. Helpers read BaseActivity's private dialog by reflection, add a launchable app to the
 * shadow package manager and drain the started activities.
 */
package com.ixribex.accelerator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chaychan.library.BottomBarLayout;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.base.BaseActivity;
import com.ixribex.accelerator.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test uses its own phone number, so backend state such as bound devices and nicknames
     * belongs to that test's user. The cast throws ClassCastException if the screen after launch
     * is not MainActivity.
     */
    static MainActivity start(String phone) {
        AppRun.loggedIn(phone);
        return (MainActivity) AppRun.next(AppRun.launch());
    }

    @Test
    public void startShowsThreeTabsAndBindsTheDevicesBoughtWithThePhone() {
        MainActivity main = start("13800007101");
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Tab labels are read from the bar in order, and the pager must hold one page per tab and
        // start on the first.
        assertEquals(Arrays.asList("首页", "加速", "我的"), AppRun.texts(bar));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Tapping the third tab (index 2) must move the pager to page 2; idle first runs the
        // queued main-looper work.
        bar.getChildAt(2).performClick();
        AppRun.idle();
        assertEquals(2, pager.getCurrentItem());

        // content.json sells SN0000007101 to this phone.
        AppRun.waitFor("device bound by phone", () -> AppRun.call("POST", "sc-base/accelerator/home/deviceList",
                new FormBody.Builder().build()).toString().contains("SN0000007101"));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = start("13800007102");
        // The first press only arms the exit and shows the press-again toast.
        back(main);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出应用！", ShadowToast.getTextOfLatestToast());

        // 2100 ms of looper time passes the two-second window, so the next press only arms the
        // exit again and just the press after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void appIconAsksTheSpeedTabAndItsAnswerShowsTheTabAndOpensTheApp() throws Exception {
        // Only the first icon's package gets a launcher activity; the second icon's package stays
        // uninstalled for the failure case below.
        installApp("com.tencent.tmgp.sgame");
        MainActivity main = start("13800007103");
        ViewPager pager = main.findViewById(R.id.vp_main);
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        // The home list's app row comes with the home content.
        AppRun.waitFor("app icons", () -> main.findViewById(R.id.recyclerViewDisplay) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerViewDisplay)).getChildCount() == 2);
        RecyclerView icons = main.findViewById(R.id.recyclerViewDisplay);

        // Events records the MessageEvents posted while it is registered; it is unregistered right
        // after the tap so the answers the test posts itself are not recorded.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            icons.getChildAt(0).findViewById(R.id.ivLogo).performClick();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // The first category's group is sent, and the activity waits for the speed tab.
        assertEquals(Arrays.asList("speed_app 0"), events.seen);
        // loading reads BaseActivity's dialog, which must be showing before any answer arrives.
        assertTrue(loading(main));

        // The test posts the success answer itself. Afterwards the dialog must be closed, both
        // pager and bar must be on index 1, and the installed package must be among the started
        // activities.
        EventBus.getDefault().post(new MessageEvent("accsucess"));
        AppRun.idle();
        assertFalse(loading(main));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, bar.getCurrentItem());
        assertTrue(startedPackages(main).contains("com.tencent.tmgp.sgame"));

        // An app that is not installed: the failed answer still shows the tab, and says so.
        bar.getChildAt(0).performClick();
        icons.getChildAt(1).findViewById(R.id.ivLogo).performClick();
        EventBus.getDefault().post(new MessageEvent("accfaild"));
        AppRun.idle();
        assertTrue(ShadowToast.showedToast("未安装"));
        assertEquals(1, pager.getCurrentItem());
        // startedPackages empties the started-activity queue, so this sees only the launches made
        // since the previous call.
        assertFalse(startedPackages(main).contains("com.tencent.tmgp.pubgmhd"));

        // refresh_data reloads the Me tab without showing it.
        TextView name = main.getMeFragment().getView().findViewById(R.id.tv_name);
        // The nickname is first the default for this phone. It is then changed directly on the
        // backend, so only the refresh_data reload can bring the new name onto the screen.
        AppRun.waitFor("my home", () -> name.getText().toString().equals("用户7103"));
        AppRun.call("POST", "sc-base/app/user/updateUser", new FormBody.Builder().add("nickName", "小王").build());
        EventBus.getDefault().post(new MessageEvent("refresh_data"));
        AppRun.waitFor("my home again", () -> name.getText().toString().equals("小王"));
    }

    /**
     * Each MessageEvent is recorded as its tagName and content joined by one space, e.g.
     * "speed_app 0".
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            seen.add(event.tagName + " " + event.content);
        }
    }

    private static void back(Activity activity) {
        // Only a key-down event is dispatched; idle then runs whatever the press posted to the
        // main looper.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idle();
    }

    /** The activity's own progress dialog; the speed tab shows its own while it asks for auth. */
    private static boolean loading(MainActivity main) throws ReflectiveOperationException {
        // The private field is declared on BaseActivity, and getDeclaredField on MainActivity
        // would not see superclass fields. A null dialog would make isShowing throw
        // NullPointerException.
        Field dialog = BaseActivity.class.getDeclaredField("progressDialog");
        dialog.setAccessible(true);
        return ((android.app.Dialog) dialog.get(main)).isShowing();
    }

    /** Installs an app with a launcher activity. */
    private static void installApp(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(AppRun.context().getPackageManager());
        // The launcher component is the package name plus ".Main"; the MAIN/LAUNCHER filter lets
        // launcher queries for that package resolve to it.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    private static List<String> startedPackages(Activity activity) {
        List<String> out = new ArrayList<>();
        // Pops recorded starts until the queue is empty. Explicit intents give their component's
        // package; others give the intent's package, or "null" when neither is set.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.add(i.getComponent() != null ? i.getComponent().getPackageName() : String.valueOf(i.getPackage()));
        }
        return out;
    }
}
