/*
 * Shows an image fetched over HTTP. setImage blanks the view and queues a request on one OkHttp
 * client shared by every instance. onResponse decodes the body to a bitmap and posts it to the
 * main looper. The view's tag holds the URL asked for last, and a bitmap is applied only while the
 * tag still matches, so a view reused for another URL never shows the older image. Every failure
 * path leaves the view empty.
 */
package com.aldeto.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ImageView that loads a network image by URL.
 */
public class MyImageView extends ImageView {

    // 所有图片共用一个 client
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Tied to the main looper because the bitmap is set from OkHttp's callback, and views may only
     * be changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 后台下载，主线程显示。列表行会复用，所以只在 tag 仍是该 url 时才设置图片。
     */
    public void setImage(final String url) {
        setTag(url);
        // Drops any earlier image at once, so a reused view shows nothing while the new one loads.
        setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string that is not an http
            // or https URL. That ends the call with the view left empty.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;     // 地址无效
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败忽略
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }
                try {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // decodeStream returns null when the bytes are not an image it can decode.
                    final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    if (bitmap == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(getTag())) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                } finally {
                    // Closing the body in finally releases it on every path after the null check,
                    // including the non-success return.
                    body.close();
                }
            }
        });
    }
}
