package com.ixribex.accelerator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.fragment.MeFragment;
import com.ixribex.accelerator.web_view.WebViewActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** Logs the phone in, starts the app and opens the Me tab from the bottom bar once its profile has arrived. */
    static MainActivity openMe(String phone) {
        AppRun.loggedIn(phone);
        final MainActivity main = (MainActivity) AppRun.next(AppRun.launch());
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        AppRun.waitFor("my home", () -> text(me(main), R.id.tv_name).length() > 0 && menu(main).getChildCount() == 6);
        // The tab asks at its start and at its first showing: the later answer must not land after the test's own.
        AppRun.settle();
        return main;
    }

    static MeFragment meFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The Me tab's view. */
    static View me(MainActivity main) {
        return meFragment(main).getView();
    }

    /** What Android does to the activity under another screen when the user comes back to it. */
    static void comeBack(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        AppRun.idle();
    }

    static RecyclerView menu(Activity main) {
        return main.findViewById(R.id.recyclerViewMenu);
    }

    /** Taps the Me tab's menu entry at position and returns what it asked to start. */
    static Intent tapMenu(Activity main, int position) {
        menu(main).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idle();
        return shadowOf(main).peekNextStartedActivity();
    }

    /** Taps the Me tab's menu entry at position and returns the screen of this app it opened. */
    static Activity openMenu(Activity main, int position) {
        tapMenu(main, position);
        return AppRun.next(main);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Binds a device to the logged-in user the way the app does (home/bind). */
    static void bind(String devId) {
        AppRun.call("POST", "sc-base/accelerator/home/bind", new FormBody.Builder().add("devId", devId).build());
    }

    /**
     * Puts a WeChat on the device: its package, signed as the WeChat SDK checks, and its provider, which records
     * each mini program asked for as "userName path".
     */
    static List<String> weChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(weChatCertificate())};
        shadowOf(AppRun.context().getPackageManager()).installPackage(info);
        List<String> opened = new ArrayList<>();
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                if (uri.getPath().equals("/launchWXMiniprogram")) {
                    opened.add(args[1] + " " + args[2]);
                }
                return null;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        return opened;
    }

    /** The WeChat certificate the SDK compares against, as the SDK itself holds it. */
    private static String weChatCertificate() {
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
            Matcher m = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            assertTrue(m.find());
            return m.group();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void meTabShowsProfileAndOpensEachEntry() {
        List<String> miniPrograms = weChat();
        MainActivity main = openMe("13806010001");
        String base = AppRun.backend().baseUrl();

        assertEquals("用户0001", text(me(main), R.id.tv_name));
        // No device: not VIP and no trial.
        assertEquals("立即购买", text(me(main), R.id.tvMeVip));
        assertEquals(View.GONE, main.findViewById(R.id.ivVip).getVisibility());
        // The welcome message is unread.
        assertEquals(View.VISIBLE, menu(main).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_unread).getVisibility());

        assertTrue(openMenu(main, 0) instanceof DeviceListActivity);
        Intent mall = tapMenu(main, 1);
        assertEquals(Intent.ACTION_VIEW, mall.getAction());
        assertEquals(base + "page/mall", mall.getDataString());
        assertTrue(openMenu(main, 2) instanceof MessageSystemActivity);
        assertEquals(WebViewActivity.kefu, tapMenu(main, 3).getDataString());
        Activity help = openMenu(main, 4);
        assertTrue(help instanceof WebViewActivity);
        assertEquals(WebViewActivity.help_url, help.getIntent().getStringExtra("url"));
        assertTrue(openMenu(main, 5) instanceof SettingActivity);

        AppRun.click(main.getWindow().getDecorView(), R.id.ivEditUser);
        Activity edit = AppRun.next(main);
        assertTrue(edit instanceof EditUserActivity);
        assertEquals("用户0001", edit.getIntent().getStringExtra("nickName"));
        assertEquals(base + "img/avatar_1.png", edit.getIntent().getStringExtra("avatar"));

        AppRun.click(main.getWindow().getDecorView(), R.id.tvMeVip);
        assertEquals(List.of("gh_000000000001 pages/index/index"), miniPrograms);

        // With no app on the device for the mall's page.
        shadowOf(main.getApplication()).checkActivities(true);
        tapMenu(main, 1);
        assertEquals("未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipStateAndUnreadFollowTheUsersDevicesAndMessages() {
        AppRun.loggedIn("13806010002");
        bind("SN0000000605");
        final MainActivity main = openMe("13806010002");
        // A working device without VIP offers the trial.
        assertEquals("领取试用会员", text(me(main), R.id.tvMeVip));
        assertEquals(View.GONE, main.findViewById(R.id.ivVip).getVisibility());

        bind("SN0000000604");
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement r : AppRun.call("POST", "sc-base/userMessage/getUserMessagePage",
                new FormBody.Builder().add("pageIndex", "1").add("pageSize", "20").build())
                .getAsJsonObject("data").getAsJsonArray("records")) {
            ids.add(r.getAsJsonObject().get("id").getAsString());
        }
        FormBody.Builder read = new FormBody.Builder();
        ids.forEach(id -> read.add("messageIds", id));
        AppRun.call("POST", "sc-base/userMessage/updateUserMessageStatus", read.build());

        // Coming back to the tab (onStart) asks again.
        comeBack(main);
        AppRun.waitFor("vip", () -> text(me(main), R.id.tvMeVip).endsWith("到期"));
        assertEquals("2099-06-30到期", text(me(main), R.id.tvMeVip));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivVip).getVisibility());
        assertEquals(View.GONE, menu(main).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_unread).getVisibility());
    }
}
