package com.ixribex.accelerator.http;

import com.ixribex.accelerator.BaseApplication;
import com.ixribex.accelerator.MyEntity;
import com.ixribex.accelerator.view.util.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on MyEntity.BASE_URL. Every request carries the client headers of
 * BaseApplication and, once logged in, the stored token (same header as OkHttp3Util.doPost).
 * Nothing is sent or read until a request is made.
 */
public class RetrofitUtils {

    private static volatile OkHttpClient client;

    private RetrofitUtils() {
    }

    public static APIService createApi(CallAdapter.Factory callAdapterFactory) {
        return builder().addCallAdapterFactory(callAdapterFactory).build().create(APIService.class);
    }

    /**
     * For interfaces of suspend functions; a ResponseBody return type is handed over unread.
     */
    public static <T> T createStreamApi(Class<T> service) {
        return builder().build().create(service);
    }

    private static Retrofit.Builder builder() {
        return new Retrofit.Builder()
                .baseUrl(MyEntity.BASE_URL)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create());
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            synchronized (RetrofitUtils.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(chain -> chain.proceed(withHeaders(chain.request())))
                            .build();
                }
            }
        }
        return client;
    }

    // Values are read per request: the version is only known after BaseApplication.onCreate and
    // the token only after login.
    private static Request withHeaders(Request request) {
        Request.Builder builder = request.newBuilder()
                .header(BaseApplication.AuthorizationFrom, BaseApplication.AuthorizationFromValue);
        if (BaseApplication.AuthorizationVersionValue != null) {
            builder.header(BaseApplication.AuthorizationVersion, BaseApplication.AuthorizationVersionValue);
        }
        Object token = SPUtils.get("token", "");
        if (token instanceof String && !((String) token).isEmpty()) {
            builder.header("api-token", (String) token);
        }
        return builder.build();
    }
}
