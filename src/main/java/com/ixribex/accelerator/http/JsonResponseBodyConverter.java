/*
 * Retrofit converter that parses a response body into an org.json JSONObject and returns it cast
 * to T.
 */
package com.ixribex.accelerator.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  //T代表解析出T类型的object

  JsonResponseBodyConverter() {
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // The whole body is read as a string; parse errors are rethrown wrapped in an IOException.
    try {
      //此处解析规则 可根据后台数据格式来定。
      return (T) new JSONObject(value.string());
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }
}
