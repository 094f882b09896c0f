/*
 * Requests one shop's goods by mall_id through ApiRequest. The response is mapped to
 * MallGoodsBean, whose nested goods_info_list_response holds the list, and it reaches the listener
 * on the main thread.
 */
package com.aldeto.Model;

import android.content.Context;

import com.aldeto.beans.MallGoodsBean;
import com.aldeto.contact.MallGoodsContract;
import com.aldeto.okhttp.HttpRequestBuilder;
import com.aldeto.presenter.OnLoadListener;

/**
 * 一个店铺的商品
 */
public class MallGoodsImpl implements MallGoodsContract.MallGooodsDao {

    @Override
    public void load(OnLoadListener<MallGoodsBean> listener, Context context, String mall_id) {
        ApiRequest.get(HttpRequestBuilder.getInstance().getMallGoodsUrl(context, mall_id), MallGoodsBean.class, listener);
    }
}
