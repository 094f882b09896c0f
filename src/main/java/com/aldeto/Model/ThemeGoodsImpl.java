/*
 * Requests the goods of one theme by theme_id through ApiRequest. The response maps to
 * ThemeGoodsBean, whose nested theme_list_get_response holds the list, and it is delivered on the
 * main thread.
 */
package com.aldeto.Model;

import android.content.Context;

import com.aldeto.beans.ThemeGoodsBean;
import com.aldeto.contact.ThemeGoodsContract;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.presenter.OnLoadListener;

/**
 * 一个主题的商品
 */
public class ThemeGoodsImpl implements ThemeGoodsContract.ThemeGooodsDao {

    @Override
    public void load(OnLoadListener<ThemeGoodsBean> listener, Context context, String theme_id) {
        ApiRequest.get(HttpRequestBuilder.getInstance().getThemeGoodsUrl(context, theme_id), ThemeGoodsBean.class, listener);
    }
}
