/*
 * Contract for one mall's goods: startLoadGoods takes a mall_id, MallGooodsDao.load fetches a
 * MallGoodsBean for it through an OnLoadListener, and the View receives loading, data,
 * network-error or error-message calls.
 */
package com.aldeto.contact;

import android.content.Context;

import com.aldeto.beans.MallGoodsBean;
import com.aldeto.constants.BasePresenter;
import com.aldeto.constants.BaseView;
import com.aldeto.presenter.OnLoadListener;

public interface MallGoodsContract {


    interface View extends BaseView {

        void loading();

        void showData(MallGoodsBean goodsBean);

        void networkError();

        void error(String msg);

    }

    interface Presenter extends BasePresenter {

        void startLoadGoods(String mall_id);

    }

    interface MallGooodsDao {

        void load(OnLoadListener<MallGoodsBean> listener, Context context, String mall_id);
    }
}
