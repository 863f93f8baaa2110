/*
 * Downloads an image on a background thread from the URL given as the first execute argument and
 * decodes it into a Bitmap. onPostExecute then hands the result to the callback on the UI thread.
 * A non-200 status or an IOException yields null.
 */
package com.ixribex.accelerator.view.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoaderTask extends AsyncTask<String,Integer,Bitmap> {

    public interface  Callback {
        void result(Bitmap bitmap);
    }
    private  Callback callback;
    public BitmapLoaderTask(Callback callback){
        this.callback = callback;
    }
    @Override
    protected Bitmap doInBackground(String... params) {

        URL url = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(params[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only 200 is accepted; every other status returns null without reading the body.
            if (conn.getResponseCode() == 200) {
                //获取响应的输入流对象
                is = conn.getInputStream();
                return BitmapFactory.decodeStream(is);
            }else
                return null;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (is != null){
                    is.close();
                }
                if(conn!=null){
                    conn.disconnect();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Called even when loading failed, so the callback must accept a null bitmap.
        callback.result(bitmap);
    }


}
