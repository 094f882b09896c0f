/*
 * Requests one page of themes through ApiRequest, passing page and pageSize to HttpRequestBuilder
 * unchanged, and delivers a ThemeBean to the listener on the main thread.
 */
package com.aldeto.Model;

import android.content.Context;

import com.aldeto.beans.ThemeBean;
import com.aldeto.contact.ThemeContract;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.presenter.OnLoadListener;

/**
 * 主题列表，按页加载
 */
public class ThemeDataImpl implements ThemeContract.ThemeDataDao {

    @Override
    public void load(OnLoadListener<ThemeBean> listener, Context context, int page, int pageSize) {
        ApiRequest.get(HttpRequestBuilder.getInstance().getThemeUrl(context, page, pageSize), ThemeBean.class, listener);
    }
}
