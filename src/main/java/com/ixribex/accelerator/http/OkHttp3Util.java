/*
 * Static helpers that send HTTP requests and report each outcome through a MyCallback. JSON posts,
 * form posts and gets use one lazily built shared OkHttpClient, while uploads build multipart
 * bodies on their own clients; all of these enqueue an OkHttpCallback given the url, call and
 * callback. callbackException turns an error flag into a canned JSON reply with code 0. download
 * streams a response into external storage, shows a toast and starts an install intent.
 */
package com.ixribex.accelerator.http;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.ixribex.accelerator.view.util.ApkInstallUtil;
import com.ixribex.accelerator.view.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttp3Util {
	/**
	 * Built once by getInstance; volatile so a thread that reads a non-null value also sees the
	 * fully built client under double-checked locking.
	 */
	private static volatile OkHttpClient okHttpClient;
	/**
	 * Of these codes, callbackException tells apart only the connection and timeout ones; every
	 * other value takes its default branch.
	 */
	public static final int CALL_SUCCESS = 0x6510;
	public static final int CALL_EXCEPTION_CONNECTION = 0x6511;
	public static final int CALL_EXCEPTION_SOCKET_TIME_OUT = 0x6512;
	public static final int CALL_EXCEPTION_ERROR = 0x6513;

	/**
	 * Adds the entries of params to GET query strings and POST form bodies before proceeding;
	 * params is a new empty map on each call, so with no entries only the URL rebuild below takes
	 * effect.
	 */
	private static class CommonParamsInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			String method = request.method();
			String url = request.url().toString();
			XLog.tag("OkHttp3Util").e(request.url() + "---" + request.method() + "--" + request.header("User-agent"));
			Map<String, String> params = new HashMap<String, String>();
			StringBuilder sb = new StringBuilder();
			// GET请求添加请求参数
			if ("GET".equals(method)) {


				sb.append(url);
				// Picks the separator: a/p?x=1 gets an &, a/p? gets nothing, and a/p gets a ?, so
				// appended pairs always follow a separator.
				if (url.contains("?")) {
					if (url.indexOf("?") != url.length() - 1) {
						sb.append("&");
					}
				} else {
					sb.append("?");
				}


				for (Map.Entry<String, String> p : params.entrySet()) {

					sb.append(p.getKey()).append("=").append(p.getValue()).append("&");
				}
				// Drops the last & so no trailing separator remains; with empty params a/p?x=1
				// becomes a/p?x=1& and then a/p?x=1 again, while a/p ends as a/p? because no & was
				// added.
				if (sb.indexOf("&") != -1) {
					sb.deleteCharAt(sb.lastIndexOf("&"));
				}
				url = sb.toString();
				request = request.newBuilder().url(url).build();

			} else if ("POST".equals(method)) {
				RequestBody requestBody = request.body();
				// Only form bodies are rebuilt, original fields first and extra params after;
				// JSON, multipart or bodiless POSTs go on untouched.
				if (requestBody instanceof FormBody) {
					FormBody formBody = (FormBody) requestBody;
					FormBody.Builder formBodyBuilder = new FormBody.Builder();
					for (int i = 0; i < formBody.size(); i++) {//原有参数
						formBodyBuilder.add(formBody.name(i), formBody.value(i));
					}
					for (Map.Entry<String, String> p : params.entrySet()) {
						formBodyBuilder.add(p.getKey(), p.getValue());
					}
					formBody = formBodyBuilder.build();
					request = request.newBuilder().url(url).post(formBody).build();

				}
			}

			return chain.proceed(request);
		}
	}

	private OkHttp3Util() {
	}

	public interface MyCallback {
		void onRequestComplete(String url, int code, String result);
	}

	/**
	 * Failures reach the same callback as successes, with code 0 and a string shaped like a server
	 * reply; for example CALL_EXCEPTION_SOCKET_TIME_OUT yields code 504 in the body, and any
	 * unknown flag yields 500.
	 */
	public static void callbackException(String url, MyCallback callback, int errorFlag) {
		switch (errorFlag) {
			case CALL_EXCEPTION_CONNECTION:
				callback.onRequestComplete(url, 0, "{\"code\":\"403\",\"msg\":\"网络未连接，请检查网络\",\"data\":\"\"}");
				break;
			case CALL_EXCEPTION_SOCKET_TIME_OUT:

				callback.onRequestComplete(url, 0, "{\"code\":\"504\",\"msg\":\"网络不给力，请检查网络\",\"data\":\"\"}");
				break;
			default:
				callback.onRequestComplete(url, 0, "{\"code\":\"500\",\"msg\":\"服务器繁忙，请稍候再试\",\"data\":\"\"}");
				break;
		}
	}


	public static void doPost(Context context, String url, TreeMap<String, Object> params, MyCallback callback) {

		// The value SPUtils returns for token, with an empty-string default, is sent as the
		// api-token header.
		String token = (String) SPUtils.get("token", "");
		// The TreeMap becomes one JSON object sent as the body with a UTF-8 JSON media type.
		JSONObject obj = new JSONObject(params);

		OkHttpClient client = getInstance();
		// 把参数添加到请求体
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString());
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.addHeader("api-token", token)
				.addHeader("api-name", "android")
				.build();
		Call call = client.newCall(request);
		call.enqueue(new OkHttpCallback(url, call, callback));
	}

	public static void doPost_Form(String url, TreeMap<String, Object> params, boolean useToken, MyCallback callback) {
		OkHttpClient client = getInstance();

		FormBody.Builder build = new FormBody.Builder();
		for (Map.Entry<String, Object> item : params.entrySet()) {
			// Each value is sent via toString(), so a null value throws a NullPointerException
			// before any request is made.
			build.add(item.getKey(), item.getValue().toString());
		}

		FormBody formBody = build.build();

		Call call;
		// With useToken the api-token header carries the token string; otherwise the request has
		// no token header.
		if (useToken) {
			Request post_request = new Request.Builder().url(url).post(formBody).addHeader("api-token", (String) SPUtils.get("token", "")).build();
			call = client.newCall(post_request);

		} else {
			Request post_request = new Request.Builder().url(url).post(formBody).build();
			call = client.newCall(post_request);
		}
		call.enqueue(new OkHttpCallback(url, call, callback));
	}


	/**
	 * * 开启异步线程访问网络
	 *
	 * @param url      请求的地址
	 * @param callback 回调方法
	 */
	public static void doGet(String url, MyCallback callback) {
		Call call = getInstance().newCall(new Request.Builder()
				.get()
				.url(url)
				.addHeader("1511", "")
				.build());
		call.enqueue(new OkHttpCallback(url, call, callback));
	}

	public static void doGet(String url, boolean useToken, MyCallback callback) {
		OkHttpClient client = OkHttp3Util.getInstance();
		Request request;
		if (useToken) {
			request = new Request.Builder().url(url).get().addHeader("api-token", (String) SPUtils.get("token", "")).build();
		} else {
			request = new Request.Builder().url(url).get().build();
		}

		Call call = client.newCall(request);
		call.enqueue(new OkHttpCallback(url, call, callback));
	}


	/**
	 * 获取实例
	 *
	 * @return OkHttpClient单例对象
	 */
	public static OkHttpClient getInstance() {
		// The outer check skips the lock once the client exists; the inner one stops two threads
		// that both saw null from building two clients.
		if (okHttpClient == null) {
			synchronized (OkHttp3Util.class) {
				if (okHttpClient == null) {
					File sdcache = new File(Environment.getExternalStorageDirectory(), "cache");
					// 10 * 1024 * 1024 = 10,485,760 bytes of response cache in a cache folder on
					// external storage.
					int cacheSize = 10 * 1024 * 1024;
					// Connect gives up after 15 s, write and read after 20 s each, for every call
					// made through this client.
					okHttpClient = new OkHttpClient.Builder()
							.connectTimeout(15, TimeUnit.SECONDS)
							.writeTimeout(20, TimeUnit.SECONDS)
							.readTimeout(20, TimeUnit.SECONDS)
							.cache(new Cache(sdcache.getAbsoluteFile(), cacheSize))
							.build();
				}
			}
		}
		return okHttpClient;
	}

	/**
	 * 文件上传 使用流的形式上传，支持图文一起上传
	 *
	 * @param storageType 文件类型
	 * @param url         上传地址
	 * @param files       上传集合
	 * @param callback    回调
	 */
	public static void upLoadFiles(int storageType, String url, TreeMap<String, Object> params, String keyName, List<File> files, MyCallback callback) {
		String token = (String) SPUtils.get("token", "");
		MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data; charset=utf-8");
		MediaType mediaType = null;
		String nameType = "";
		// storageType picks the content type and part-name prefix; any other value leaves
		// mediaType null and the prefix empty, so parts are named 0, 1 and so on with no content
		// type.
		if (storageType == Constants.TYPE_IMG) {
			mediaType = MediaType.parse("image/*");
			nameType = "image";
		} else if (storageType == Constants.TYPE_VIDEO) {
			mediaType = MediaType.parse("video/*");
			nameType = "video";
		}

		// params are serialized by fastjson into one part named keyName with an empty filename,
		// placed before the files; each file then follows as prefix plus index, so two images
		// become image0 and image1.
		RequestBody requestBody = RequestBody.create(MEDIA_TYPE, JSON.toJSONString(params));
		MultipartBody.Builder builder = new MultipartBody
				.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart(keyName, "", requestBody);
		//循环遍历文件
		for (int i = 0; i < files.size(); i++) {
			//创建RequestBody,把上传的文件放入
			RequestBody body = RequestBody.create(mediaType, files.get(i));
			//添加到 MultipartBody.Builder
			builder.addFormDataPart(nameType + i, files.get(i).getName(), body);
		}
		//通过MultipartBody.Builder 拿到MultipartBody
		MultipartBody multipartBody = builder.build();
		Request request = new Request.Builder()
				.url(url)
				.post(multipartBody)
				.addHeader("Token", token)
				.build();
		// A fresh client per upload with a 30 s write timeout and OkHttp defaults otherwise, so
		// the shared cache and timeouts from getInstance do not apply.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new OkHttpCallback(url, call, callback));
	}

	/**
	 * 上传文件
	 *
	 * @param storageType 上传的类型
	 * @param url         上传的地址
	 * @param file        文件
	 * @param callback    回调
	 */
	public static void upLoadFile(String keyName, int storageType, String url, TreeMap<String, Object> params, File file, MyCallback callback) {
		String token = (String) SPUtils.get("token", "");
		MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data; charset=utf-8");
		//创建RequestBody对象用post请求的时候会用
		MediaType mediaType = null;
		String nameType = "";
		if (storageType == Constants.TYPE_IMG) {
			mediaType = MediaType.parse("image/*");
			nameType = "image";
		} else if (storageType == Constants.TYPE_VIDEO) {
			mediaType = MediaType.parse("video/*");
			nameType = "video";
		}

		// Unlike upLoadFiles, the single file part is named by the prefix alone, for example
		// image, with no index.
		RequestBody requestBody = RequestBody.create(MEDIA_TYPE, JSON.toJSONString(params));
		MultipartBody.Builder builder = new MultipartBody
				.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart(keyName, "", requestBody);

		//创建RequestBody 把上传的文件放入
		RequestBody body = RequestBody.create(mediaType, file);
		//添加到 MultipartBody.Builder
		builder.addFormDataPart(nameType, file.getName(), body);

		//通过MultipartBody.Builder 拿到MultipartBody
		MultipartBody multipartBody = builder.build();
		Request request = new Request.Builder()
				.url(url)
				.post(multipartBody)
				.addHeader("token", token)
				.build();
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new OkHttpCallback(url, call, callback));
	}

	/**
	 * 下载文件
	 *
	 * @param url 下载地址
	 */
	public static void download(Activity context, final String url, final String saveDir) {
		final Request request = new Request.Builder().url(url).build();
		getInstance().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream is = null;
				// Copies the body in 2048-byte chunks until read returns -1, which marks the end
				// of the stream.
				byte[] buf = new byte[2048];
				FileOutputStream fos = null;
				try {
					is = response.body().byteStream();
					final String fileDir = isExistDir(saveDir);
					File file = new File(fileDir, getNameFromUrl(url));
					fos = new FileOutputStream(file);
					while (true) {
						int read = is.read(buf);
						if (read != -1) {
							fos.write(buf, 0, read);
						} else {
							// After flushing, the toast is posted to the UI thread, while
							// startActivity for the install intent is called directly from the
							// OkHttp callback thread.
							fos.flush();
							//下载完成，在UI线程更新UI
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "下载成功:" + fileDir + "," + getNameFromUrl(url), Toast.LENGTH_SHORT).show();
								}
							});
							context.startActivity(ApkInstallUtil.getInstallApkIntent(context, file.getAbsolutePath()));
							break;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Streams are closed in finally even after a failed copy; an IOException from
					// close propagates out of onResponse.
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				}
			}
		});
	}

	/**
	 * 文件目录
	 *
	 * @param saveDir 文件路径
	 * @return 目录的绝对路径，外部存储不可用时为 null
	 * @throws IOException 创建文件失败时
	 */
	public static String isExistDir(String saveDir) throws IOException {
		// 下载位置
		File downloadFile = null;
		// Only mounted external storage is used; otherwise null is returned and nothing is
		// created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();    //获取跟目录
			downloadFile = new File(externalStorageDirectory, saveDir);
			// mkdirs returns false both when the directory already exists and when it cannot be
			// made; createNewFile does nothing if the path already exists.
			if (!downloadFile.mkdirs()) {
				downloadFile.createNewFile();
			}
			String savePath = downloadFile.getAbsolutePath();
			XLog.tag("savePath").e(savePath);
			return savePath;
		}
		return null;
	}

	private static String getNameFromUrl(String url) {
		// Keeps everything after the last slash, so a/b/app.apk gives app.apk; with no slash
		// lastIndexOf is -1 and the whole string is returned.
		return url.substring(url.lastIndexOf("/") + 1);
	}
}
