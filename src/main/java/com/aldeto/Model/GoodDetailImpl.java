/*
 * Makes three independent requests for the detail page. Each builds its URL through
 * HttpRequestBuilder and hands it to ApiRequest with the bean class that Gson fills, so results
 * reach the listener on the main thread.
 */
package com.aldeto.Model;

import android.content.Context;

import com.aldeto.beans.GoodsDetailBean;
import com.aldeto.beans.PidBean;
import com.aldeto.beans.PidUrlBean;
import com.aldeto.contact.DetailContract;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.presenter.OnLoadListener;

/**
 * 商品详情，以及购买用的 pid 和推广链接
 */
public class GoodDetailImpl implements DetailContract.GoodsDetailDao {

    @Override
    public void loadPidurl(OnLoadListener<PidUrlBean> listener, Context context, String goodsId, String pid) {
        // Needs both the goods id and a pid. Nothing here fetches the pid first, so the caller
        // passes one in.
        ApiRequest.get(HttpRequestBuilder.getInstance().getPidUrl(context, goodsId, pid), PidUrlBean.class, listener);
    }

    @Override
    public void loadPid(OnLoadListener<PidBean> listener, Context context, String goodsId) {
        ApiRequest.get(HttpRequestBuilder.getInstance().getPid(context, goodsId), PidBean.class, listener);
    }

    @Override
    public void load(OnLoadListener<GoodsDetailBean> listener, Context context, String goods_id_list) {
        ApiRequest.get(HttpRequestBuilder.getInstance().getGoodsDetailUrl(context, goods_id_list), GoodsDetailBean.class, listener);
    }
}
