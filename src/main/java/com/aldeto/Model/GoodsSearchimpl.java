/*
 * Forwards a search to ApiRequest, with the URL built from the keyword, the sort type and the
 * paging values.
 */
package com.aldeto.Model;

import android.content.Context;

import com.aldeto.beans.GoodsSearchBean;
import com.aldeto.contact.HomeContract;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.presenter.OnLoadListener;

/**
 * 商品搜索：关键词、排序方式和页码
 */
public class GoodsSearchimpl implements HomeContract.GoodsSearchDao {

    @Override
    public void load(OnLoadListener<GoodsSearchBean> listener, Context mContext, int sort_type, String title, int page, int pageSize) {
        // HttpRequestBuilder takes page and pageSize before the title, unlike this method's
        // parameter order.
        ApiRequest.get(HttpRequestBuilder.getInstance().getSearchGoodsUrl(mContext, sort_type, page, pageSize, title), GoodsSearchBean.class, listener);
    }
}
