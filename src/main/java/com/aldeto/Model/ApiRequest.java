/*
 * The parsed JSON is captured by a Runnable posted to the main looper, where both the
 * error_response check and the Gson mapping run. Only reading and parsing the body happen on
 * OkHttp's thread. Because the check comes first, a body that carries error_response never reaches
 * onSuccess.
 */
package com.aldeto.Model;

import android.os.Handler;
import android.os.Looper;

import com.aldeto.presenter.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 六个模型共用的请求：在后台 GET 一个接口地址，用 Gson 把返回读成 bean，再在主线程回调。
 * 返回 error_response 时回调 onError，请求失败或状态码不是成功时回调 networkError。
 */
class ApiRequest {

    /**
     * One client serves every request, so connections and threads are pooled across the model
     * classes.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    static <T> void get(String url, final Class<T> cls, final OnLoadListener<T> listener) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                networkError(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        networkError(listener);
                        return;
                    }
                    // The body is read and parsed here on OkHttp's worker thread. A non-JSON body
                    // or a JSON array throws a RuntimeException and falls to the catch below.
                    final JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (json.has("error_response")) {
                                JsonObject error = json.getAsJsonObject("error_response");
                                listener.onError(error.get("error_code").getAsString(), error.get("error_msg").getAsString());
                            } else {
                                listener.onSuccess(GSON.fromJson(json, cls));
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    networkError(listener);
                } finally {
                    // This also runs after the early return, so the response is released on every
                    // path.
                    response.close();
                }
            }
        });
    }

    /**
     * onFailure and onResponse run on OkHttp's thread, so this callback is posted to the main
     * looper like the success path.
     */
    private static void networkError(final OnLoadListener<?> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.networkError();
            }
        });
    }
}
