/*
 * Contract for the paged mall list: the Presenter's startLoad takes a page number and size,
 * MallDao.load fetches with a Context and reports a MallBean through an OnLoadListener, and the
 * View shows it or an error.
 */
package com.aldeto.contact;

import android.content.Context;

import com.aldeto.beans.MallBean;
import com.aldeto.constants.BasePresenter;
import com.aldeto.constants.BaseView;
import com.aldeto.presenter.OnLoadListener;

public interface MallContract {


    interface View extends BaseView {

        void loading();

        void showData(MallBean mallBean);

        void networkError();

        void error(String msg);

    }

    interface Presenter extends BasePresenter {

        void startLoad(int pageNum, int pageSize);

    }

    interface MallDao {

        void load(OnLoadListener<MallBean> listener, Context context, int pageNum, int pageSize);
    }
}
