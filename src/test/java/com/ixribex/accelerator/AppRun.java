package com.ixribex.accelerator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixribex.accelerator.http.RetrofitUtils;
import com.ixribex.accelerator.view.util.SPUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * Runs the app under Robolectric the way Android does, against the backend stand-in on loopback: shared by the
 * tests and the start command (AppStart).
 */
public final class AppRun {
    private static BackendServer backend;
    /** The activities started since the last launch: a late answer to an earlier launch's activity is not this run's. */
    private static final List<Activity> process = new ArrayList<>();

    private AppRun() {
    }

    /** The backend stand-in, started once; the app is pointed at it before any of its classes reads the URL. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
            System.setProperty("accelerator.base_url", backend.baseUrl());
            // The SDK registers at the backend's acceleration part; the speed tab pings this machine.
            System.setProperty("linkboost.register_url", backend.baseUrl() + "acc/register");
            System.setProperty("accelerator.ping_host", "127.0.0.1");
        }
        return backend;
    }

    /**
     * Logs a phone in through the backend's SMS login, as LoginActivity does, and stores what it stores, so that
     * the next launch goes straight to MainActivity.
     */
    public static void loggedIn(String phone) {
        String uuid = UUID.randomUUID().toString();
        JsonObject captcha = call("GET", "sc-base/accelerator/reg/switchImageVerify/" + uuid, null);
        call("POST", "sc-base/accelerator/reg/sendVerCode", new FormBody.Builder().add("terminalId", "test").add("phone", phone)
                .add("uuid", uuid).add("messageCaptcha", captcha.getAsJsonObject("data").get("verifyCode").getAsString()).build());
        JsonObject data = call("POST", "sc-base/accelerator/reg/login", new FormBody.Builder().add("terminalId", "test")
                .add("phone", phone).add("captcha", backend().smsCode(phone)).build()).getAsJsonObject("data");
        SPUtils.put("is_agree", true);
        SPUtils.put("token", data.get("token").getAsString());
        SPUtils.put("dataKey", data.get("dataKey").getAsString());
        SPUtils.put("phone", phone);
        SPUtils.put("uid", data.get("uid").getAsString());
    }

    /** A request to the backend stand-in from the test side; fails unless it answers code 0. */
    public static JsonObject call(String method, String path, RequestBody body) {
        Request.Builder request = new Request.Builder().url(backend().baseUrl() + path).method(method, body);
        Object token = SPUtils.get("token", "");
        if (!"".equals(token)) {
            request.header("api-token", token.toString());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (json.get("code").getAsInt() != 0) {
                throw new AssertionError(path + ": " + json);
            }
            return json;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity that the manifest names, as the home screen does. */
    public static Activity launch() {
        backend();
        // A launch is a new process: the activities of earlier launches stay on the old process's EventBus.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        process.clear();
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    /** Starts the activity that an intent names and runs it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            process.add(activity);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} asked for last, or returns null when it asked for none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; answers from the backend arrive on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's HTTP client has no call under way and their answers are handled. */
    public static void settle() {
        try {
            Field field = RetrofitUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            waitFor("answers", () -> client == null || client.dispatcher().runningCallsCount() == 0);
            Thread.sleep(100);
            idle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialogs that this launch's activities have shown, newest first. */
    public static List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (process.contains(context)) {
                out.add(shown.get(i));
            }
        }
        return out;
    }

    /** The dialog in front of this launch's activities, or null. */
    public static Dialog dialog() {
        List<Dialog> dialogs = dialogs();
        return !dialogs.isEmpty() && dialogs.get(0).isShowing() ? dialogs.get(0) : null;
    }

    /** This launch's newest showing dialog that shows the text, or null; the app's update offer may come up over any screen meanwhile. */
    public static Dialog dialog(String text) {
        for (Dialog dialog : dialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view with the id under the root, failing when it isn't there. */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }
}
