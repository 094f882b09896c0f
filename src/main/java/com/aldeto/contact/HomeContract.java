/*
 * Contract for the search-driven home screen: startTop and startBottom take the same keyword,
 * page, page size and sort values, and startBottom adds an int type matching showBottom's type
 * parameter. GoodsSearchDao.load takes these in another order: sort_type, title, page, pageSize.
 */
package com.aldeto.contact;

import android.content.Context;

import com.aldeto.beans.GoodsSearchBean;
import com.aldeto.constants.BasePresenter;
import com.aldeto.constants.BaseView;
import com.aldeto.presenter.OnLoadListener;

public interface HomeContract {

    interface View extends BaseView {

        void loading();

        void showTop(GoodsSearchBean goodsSearchBean);

        void showBottom(GoodsSearchBean goodsSearchBean, int type);

        void networkError();

        void error(String msg);

    }

    interface Presenter extends BasePresenter {

        void startTop(String keyword, int page, int pageSize, int sortType);

        void startBottom(String keyword, int page, int pageSize, int sortType, int type);

    }

    interface GoodsSearchDao {

        void load(
                OnLoadListener<GoodsSearchBean> listener,
                Context mContext, int sort_type, String title, int page, int pageSize);
    }
}
