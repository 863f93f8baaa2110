/*
 * Tests the device list opened from the Me tab: binding a device by typed serial and by scanned
 * code, the camera permission flow, the detail screen and unbinding, header entries that no app
 * can open, and rejected input. In the list's grid, position 0 is the header, position 1 the add
 * tile and devices follow from 2, so an empty list has two items. Tests set ScanUtil.nextCode to
 * choose what a scan yields, and noScan clears it after each test. Camera permission is set by
 * editing both the package's requested permissions and the application's granted ones, so the app
 * sees one consistent answer.
 */
package com.ixribex.accelerator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.http.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @After
    public void noScan() {
        // Clears the scan result a test may have set, so a later test's scan starts with none.
        ScanUtil.nextCode = null;
    }

    /** The device list opened from the Me tab, once its first answer is shown. */
    private static DeviceListActivity openList(String phone) {
        Activity list = MeFragmentTest.openMenu(MeFragmentTest.openMe(phone), 0);
        // Two children are the header and the add tile, which are always present once the first
        // answer is shown.
        AppRun.waitFor("device list", () -> grid(list).getAdapter() != null && grid(list).getChildCount() >= 2);
        return (DeviceListActivity) list;
    }

    private static RecyclerView grid(Activity list) {
        return list.findViewById(R.id.recyclerViewDeviceList);
    }

    private static View row(Activity list, int position) {
        return grid(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add tile and returns the bind dialog. */
    private static Dialog addDevice(Activity list) {
        // The add tile sits at adapter position 1, right after the header.
        row(list, 1).findViewById(R.id.rl_add_device).performClick();
        AppRun.idle();
        return AppRun.dialog("扫码");
    }

    private static EditText serial(Dialog dialog) {
        // The serial number field in the bind dialog uses the et_password id.
        return dialog.findViewById(R.id.et_password);
    }

    private static void bindNow(Dialog dialog) {
        AppRun.click(dialog.getWindow().getDecorView(), R.id.send_news_yes_three);
    }

    /**
     * The camera permission as Android holds it, for the package manager and for the app's own checks. Robolectric
     * counts every permission the manifest asks for as granted to the package manager, so a refused one is left out.
     */
    private static void camera(boolean granted) {
        Application app = (Application) AppRun.context();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // CAMERA is removed first so that granting it twice does not list it twice.
        List<String> asked = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        asked.remove(Manifest.permission.CAMERA);
        if (granted) {
            asked.add(Manifest.permission.CAMERA);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        info.requestedPermissions = asked.toArray(new String[0]);
    }

    /** With no camera permission yet: taps scan, agrees to the app's explanation and answers Android's request. */
    private static void answerCameraRequest(Activity list, Dialog bind, int answer) {
        // Starting from a refused permission makes the scan tap show the app's explanation before
        // Android is asked.
        camera(false);
        AppRun.click(bind.getWindow().getDecorView(), R.id.ll_scan);
        Dialog explain = AppRun.dialog("权限申请");
        AppRun.click(explain.getWindow().getDecorView(), R.id.send_news_yes_three);
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        // Exactly one permission, the camera, must have been requested.
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        // The held permission is set to match the answer before the result is delivered, since the
        // app may check it again.
        camera(answer == PackageManager.PERMISSION_GRANTED);
        // The permission result is handed straight to the activity instead of through a system
        // dialog.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        AppRun.idle();
    }

    @Test
    public void bindsTypedAndScannedDevicesThenUnbindsOne() throws Exception {
        DeviceListActivity list = openList("13806020001");
        View header = row(list, 0);
        // The header first lists brands; tapping tvProduct switches it to product entries.
        assertTrue(AppRun.texts(header).containsAll(List.of("品牌A", "品牌B")));
        AppRun.click(header, R.id.tvProduct);
        AppRun.waitFor("products", () -> AppRun.texts(row(list, 0)).containsAll(List.of("随身WiFi", "家用路由器")));

        Dialog typed = addDevice(list);
        serial(typed).setText("SN0000000601");
        bindNow(typed);
        // Three items mean the header, the add tile and one bound device.
        AppRun.waitFor("one device", () -> grid(list).getAdapter().getItemCount() == 3);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(typed.isShowing());
        AppRun.waitFor("row", () -> grid(list).findViewHolderForAdapterPosition(2) != null);
        assertEquals(List.of("随身WiFi A1", "已生效"), AppRun.texts(row(list, 2).findViewById(R.id.rl_device)));

        // The scan yields a url, and the serial field must end up holding only its sn value.
        ScanUtil.nextCode = "https://d.example/bind?sn=SN0000000602";
        Dialog scanned = addDevice(list);
        answerCameraRequest(list, scanned, PackageManager.PERMISSION_GRANTED);
        AppRun.waitFor("scan", () -> serial(scanned).getText().toString().equals("SN0000000602"));
        // Reads the private soundPool by reflection to check that the scan sound was played.
        Field sound = DeviceListActivity.class.getDeclaredField("soundPool");
        sound.setAccessible(true);
        assertTrue(shadowOf((SoundPool) sound.get(list)).wasResourcePlayed(R.raw.qrcode));
        assertEquals(300, shadowOf((Vibrator) list.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        bindNow(scanned);
        AppRun.waitFor("two devices", () -> grid(list).getAdapter().getItemCount() == 4
                && grid(list).findViewHolderForAdapterPosition(2) != null);

        // The first device: its details, then unbind it.
        AppRun.click(row(list, 2), R.id.rl_device);
        // The detail screen is opened for a result with the unbind request code, and AppRun.start
        // creates it from that intent.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Constants.unBindDeviceCode, opened.requestCode);
        DeviceInfoActivity info = (DeviceInfoActivity) AppRun.start(opened.intent);
        AppRun.waitFor("detail", () -> AppRun.texts(info.findViewById(R.id.layout2)).contains("SN0000000601"));
        List<String> detail = AppRun.texts(info.getWindow().getDecorView());
        assertTrue(detail.toString(), detail.containsAll(List.of("随身WiFi A1", "ACC-0601", "已生效", "100G/月", "畅享加速月卡")));

        AppRun.click(info.getWindow().getDecorView(), R.id.tvUnBindDevice);
        AppRun.click(AppRun.dialog("解绑后，该设备的加速使用将受到影响").getWindow().getDecorView(), R.id.send_news_yes_three);
        AppRun.waitFor("unbound", info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The detail screen's result is delivered back to the list by hand, which makes the list
        // load again.
        shadowOf(list).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        AppRun.waitFor("list again", () -> grid(list).getAdapter().getItemCount() == 3);
        assertNotNull(AppRun.dialog("您已解绑成功！若需加速该设备请重新进行设备绑定"));
        AppRun.waitFor("row", () -> grid(list).findViewHolderForAdapterPosition(2) != null);
        // After the first device is unbound, the second one moves up to position 2.
        assertEquals("随身WiFi A2", AppRun.texts(row(list, 2)).get(0));
    }

    /** Taps the header entry that shows the text, a second after the last tap. */
    private static void tapEntry(Activity list, String text) {
        // Waits a second first so that the tap is not ignored as following the previous one too
        // closely.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView entries = row(list, 0).findViewById(R.id.recyclerViewDisplay);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (AppRun.texts(entries.getChildAt(i)).contains(text)) {
                AppRun.click(entries.getChildAt(i), R.id.ivLogo);
                return;
            }
        }
        // Fails the test when no header entry shows the text.
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void pagesWithNoAppToOpenThemAndAHeaderScrolledBack() {
        AppRun.loggedIn("13806020003");
        for (int i = 1; i <= 4; i++) {
            // Binds four devices through the backend before the list opens, with serials
            // SN0000006201 to SN0000006204.
            MeFragmentTest.bind(String.format("SN00000062%02d", i));
        }
        DeviceListActivity list = openList("13806020003");
        // No app on this device opens the brand's or the product's page.
        shadowOf(list.getApplication()).checkActivities(true);
        int toasts = ShadowToast.shownToastCount();
        tapEntry(list, "品牌A");
        AppRun.click(row(list, 0), R.id.tvProduct);
        tapEntry(list, "家用路由器");
        // Each of the two taps must add exactly one toast.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("未安装", ShadowToast.getTextOfLatestToast());

        // Scrolled to the end and back, the header is bound again with the same spacing.
        grid(list).scrollBy(0, 10000);
        AppRun.idle();
        assertNull(grid(list).findViewHolderForAdapterPosition(0));
        grid(list).scrollBy(0, -10000);
        AppRun.idle();
        // Binding the header again must not stack a second spacing decoration on its inner list.
        assertEquals(1, ((RecyclerView) row(list, 0).findViewById(R.id.recyclerViewDisplay)).getItemDecorationCount());
    }

    @Test
    public void emptyOrUnknownSerialOrNoCameraKeepsTheDialog() {
        DeviceListActivity list = openList("13806020002");
        Dialog dialog = addDevice(list);
        // An empty serial is refused at once with a toast and no request.
        bindNow(dialog);
        assertEquals("请输入设备号", ShadowToast.getTextOfLatestToast());

        serial(dialog).setText("  SN0000009999 ");
        bindNow(dialog);
        // The backend answers the unknown serial with an error toast, and the dialog stays open.
        AppRun.waitFor("answer", () -> "设备不存在，请核对设备编号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // Still only the header and the add tile, so nothing was bound.
        assertEquals(2, grid(list).getAdapter().getItemCount());

        // A scan would yield this serial, but with the camera refused the field must keep the
        // typed one.
        ScanUtil.nextCode = "SN0000000601";
        answerCameraRequest(list, dialog, PackageManager.PERMISSION_DENIED);
        assertEquals("获取相机权限被拒绝！", ShadowToast.getTextOfLatestToast());
        assertEquals("SN0000009999", serial(dialog).getText().toString().trim());
    }
}
