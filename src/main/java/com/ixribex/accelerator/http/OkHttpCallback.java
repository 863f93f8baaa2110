/*
 * Turns an OkHttp call's outcome into OkHttp3Util's callback form. The body is read fully on the
 * worker thread. errorFlag sorts IOExceptions into the flag constants, and deliver posts
 * onRequestComplete or callbackException. The Call is kept from construction so deliver can check
 * it for cancellation.
 */
package com.ixribex.accelerator.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands an OkHttp3Util request's outcome to its MyCallback on the main thread: the HTTP code and
 * body on a response, or OkHttp3Util.callbackException's reply on a failure. A cancelled call
 * reports nothing.
 */
public class OkHttpCallback implements Callback {

    private final String url;
    private final Call call;
    private final OkHttp3Util.MyCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public OkHttpCallback(String url, Call call, OkHttp3Util.MyCallback callback) {
        this.url = url;
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure has no HTTP code or body, so 0 and null go along and only the flag is used.
        deliver(errorFlag(e), 0, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String result;
        try (ResponseBody body = response.body()) {
            result = body == null ? "" : body.string();
        } catch (IOException e) {
            deliver(errorFlag(e), 0, null);
            return;
        }
        // Any status counts as success here, so a 500 still reaches onRequestComplete with code
        // 500 and the error body; only transport and read errors take the exception path.
        deliver(OkHttp3Util.CALL_SUCCESS, response.code(), result);
    }

    private static int errorFlag(IOException e) {
        // For example, a read timeout gives the time-out flag, a refused connection or failed DNS
        // lookup gives the connection flag, and any other IOException gives the generic error
        // flag.
        if (e instanceof SocketTimeoutException) {
            return OkHttp3Util.CALL_EXCEPTION_SOCKET_TIME_OUT;
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return OkHttp3Util.CALL_EXCEPTION_CONNECTION;
        }
        return OkHttp3Util.CALL_EXCEPTION_ERROR;
    }

    private void deliver(int flag, int code, String result) {
        // With a null callback there is no listener, so nothing is posted.
        if (callback == null || call.isCanceled()) {
            return;
        }
        main.post(() -> {
            if (flag == OkHttp3Util.CALL_SUCCESS) {
                callback.onRequestComplete(url, code, result);
            } else {
                OkHttp3Util.callbackException(url, callback, flag);
            }
        });
    }
}
