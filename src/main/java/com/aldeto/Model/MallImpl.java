/*
 * Requests one page of shops through ApiRequest, passing pageNum and pageSize to
 * HttpRequestBuilder unchanged, and delivers a MallBean to the listener on the main thread.
 */
package com.aldeto.Model;

import android.content.Context;

import com.aldeto.beans.MallBean;
import com.aldeto.contact.MallContract;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.presenter.OnLoadListener;

/**
 * 店铺列表，按页加载
 */
public class MallImpl implements MallContract.MallDao {

    @Override
    public void load(OnLoadListener<MallBean> listener, Context context, int pageNum, int pageSize) {
        ApiRequest.get(HttpRequestBuilder.getInstance().getMallUrl(context, pageNum, pageSize), MallBean.class, listener);
    }
}
