/*
 * Exercises the message list reached from the Me tab's third menu entry. The test seeds seven
 * messages for a fresh user through backend calls, then checks a first page of six rows. It pulls
 * up to load the seventh row and the no-more footer, then opens rows into
 * MessageSystemInfoActivity. Swipes are built from raw MotionEvents sent to the refresh layout.
 * loadMore waits in real time between main-looper idles until the row count changes. Read state is
 * checked both on the row and on the backend's newest record.
 */
package com.ixribex.accelerator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class MessageSystemActivityTest {

    private static RecyclerView list(Activity messages) {
        return messages.findViewById(R.id.recyclerView);
    }

    private static int rows(Activity messages) {
        // Counts adapter items, not laid-out children, so rows scrolled off screen still count.
        return list(messages).getAdapter().getItemCount();
    }

    /** Drags a finger from near the bottom of the view to near its top. */
    private static void swipeUp(View view) {
        // All events share the down time t. Ten moves 10 ms apart go from 90% to 10% of the
        // height; on a 1000-pixel view y steps 900, 820, … 100. The up event lands at t+110.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.9f;
        float to = view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        AppRun.idle();
    }

    /** Swipes up until the list grows past {@code before} rows, a few times at most. */
    private static void loadMore(Activity messages, int before) throws InterruptedException {
        // Tries at most five swipes, each followed by up to three seconds of 20 ms polls. It stops
        // once the count differs from before and otherwise returns quietly, leaving the caller's
        // assertion to fail.
        for (int i = 0; i < 5 && rows(messages) == before; i++) {
            swipeUp(messages.findViewById(R.id.srl));
            for (long end = System.currentTimeMillis() + 3000; rows(messages) == before && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                AppRun.idle();
            }
        }
    }

    /**
     * Page 1 with pageSize 1 returns only the newest record; get(0) throws if the user has no
     * messages.
     */
    private static JsonObject newest() {
        return AppRun.call("POST", "sc-base/userMessage/getUserMessagePage", new FormBody.Builder()
                .add("pageIndex", "1").add("pageSize", "1").build())
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
    }

    /** Opens the row's message, waiting until its detail has arrived. */
    private static Activity open(Activity messages, int position) {
        // A second after the last tap: BaseActivity drops a launch of the same screen within 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list(messages).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.ll_item_message_notice).performClick();
        AppRun.idle();
        Activity info = AppRun.next(messages);
        assertTrue(info instanceof MessageSystemInfoActivity);
        // The time text is polled because the detail screen starts before its data has been shown.
        AppRun.waitFor("detail", () -> MeFragmentTest.text(info.getWindow().getDecorView(), R.id.tv_message_time).length() > 0);
        return info;
    }

    @Test
    public void pagesThroughMessagesAndOpensOne() throws InterruptedException {
        // Welcome, then three binds of an expired device: bound + expired each, seven messages in all.
        AppRun.loggedIn("13806040001");
        // Each pass binds and unbinds the same device: 1 welcome + 3 × 2 = 7 messages, one more
        // than the first page holds.
        for (int i = 0; i < 3; i++) {
            MeFragmentTest.bind("SN0000000603");
            AppRun.call("POST", "sc-base/accelerator/home/untieDevice", new FormBody.Builder().add("devId", "SN0000000603").build());
        }
        MainActivity main = MeFragmentTest.openMe("13806040001");
        Activity messages = MeFragmentTest.openMenu(main, 2);
        AppRun.waitFor("first page", () -> rows(messages) == 6);
        assertEquals("我的消息", MeFragmentTest.text(messages.getWindow().getDecorView(), R.id.tv_page_name));

        loadMore(messages, 6);
        assertEquals(7, rows(messages));
        AppRun.waitFor("footer", () -> AppRun.texts(messages.findViewById(R.id.srl)).contains("没有更多数据了"));
        // With the footer shown, a further swipe must leave the count at seven.
        swipeUp(messages.findViewById(R.id.srl));
        AppRun.idle();
        assertEquals(7, rows(messages));

        // The newest is the expiry notice: tapping marks it read and its detail shows the buy area.
        list(messages).scrollToPosition(0);
        // Waiting until position 1 is bound ensures the list has scrolled back and laid out its
        // top rows before position 0's view is taken.
        AppRun.waitFor("top", () -> list(messages).findViewHolderForAdapterPosition(1) != null);
        // The row's view is held across opening the detail, so its unread badge is checked on this
        // same view afterwards.
        View first = list(messages).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_message_system_unread).getVisibility());
        String id = newest().get("id").getAsString();
        Activity expire = open(messages, 0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_message_system_unread).getVisibility());
        // The backend's isRead flag is polled until it becomes 1 rather than checked once.
        AppRun.waitFor("read", () -> newest().get("isRead").getAsInt() == 1);
        assertEquals(id, expire.getIntent().getStringExtra("id"));
        List<String> detail = AppRun.texts(expire.getWindow().getDecorView());
        assertTrue(detail.toString(), detail.containsAll(List.of("消息详情", "套餐到期提醒", "基础加速包", "2024-01-31")));
        assertEquals(View.VISIBLE, expire.findViewById(R.id.llBuy).getVisibility());

        // Position 1 is the bound notice, whose detail has neither the buy area nor the package
        // name.
        Activity bound = open(messages, 1);
        assertTrue(AppRun.texts(bound.getWindow().getDecorView()).contains("设备绑定成功"));
        assertEquals(View.GONE, bound.findViewById(R.id.llBuy).getVisibility());
        assertFalse(AppRun.texts(bound.getWindow().getDecorView()).contains("基础加速包"));
    }
}
