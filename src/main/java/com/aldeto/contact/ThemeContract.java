/*
 * Contract for the paged theme list: startLoadList takes a page and page size, ThemeDataDao.load
 * returns a ThemeBean through an OnLoadListener, and the View gets loading, showData, networkError
 * or error with a message.
 */
package com.aldeto.contact;

import android.content.Context;

import com.aldeto.beans.ThemeBean;
import com.aldeto.constants.BasePresenter;
import com.aldeto.constants.BaseView;
import com.aldeto.presenter.OnLoadListener;

public interface ThemeContract {

    interface View extends BaseView {

        void loading();

        void showData(ThemeBean themeBean);

        void networkError();

        void error(String msg);

    }

    interface Presenter extends BasePresenter {

        void startLoadList(int page, int pageSize);

    }

    interface ThemeDataDao {

        void load(OnLoadListener<ThemeBean> listener, Context context, int page, int pageSize);
    }
}
