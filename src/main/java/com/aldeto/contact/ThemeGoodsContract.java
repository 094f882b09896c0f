/*
 * Contract for a theme's goods: startLoadGoods takes a theme_id, ThemeGooodsDao.load delivers a
 * ThemeGoodsBean through an OnLoadListener, and the View gets loading, showData, networkError or
 * error with a message.
 */
package com.aldeto.contact;

import android.content.Context;

import com.aldeto.beans.ThemeGoodsBean;
import com.aldeto.constants.BasePresenter;
import com.aldeto.constants.BaseView;
import com.aldeto.presenter.OnLoadListener;

public interface ThemeGoodsContract {


    interface View extends BaseView {

        void loading();

        void showData(ThemeGoodsBean themeGoodsBean);

        void networkError();

        void error(String msg);

    }

    interface Presenter extends BasePresenter {

        void startLoadGoods(String theme_id);

    }

    interface ThemeGooodsDao {

        void load(OnLoadListener<ThemeGoodsBean> listener, Context context, String theme_id);
    }
}
