/*
 * Contract for the goods detail screen, split into three requests: startLoad fetches details,
 * generatePid asks for a pid for a goods id, and generateUrl asks for a buy link from that pid.
 * Each result reaches the View through showData, showPid or showUrl, or through networkError or
 * error. GoodsDetailDao.loadPidurl takes goodsId before pid, the reverse of generateUrl's order.
 */
package com.aldeto.contact;

import android.content.Context;

import com.aldeto.beans.GoodsDetailBean;
import com.aldeto.beans.PidBean;
import com.aldeto.beans.PidUrlBean;
import com.aldeto.constants.BasePresenter;
import com.aldeto.constants.BaseView;
import com.aldeto.presenter.OnLoadListener;

public interface DetailContract {


    interface View extends BaseView {

        void loading();

        void showData(GoodsDetailBean bean);

        void showPid(PidBean bean);

        void showUrl(PidUrlBean bean);

        void networkError();

        void error(String msg);

    }

    interface Presenter extends BasePresenter {

        void startLoad(String goods_id_list);

        void generatePid(String goodsId);

        void generateUrl(String pid, String goods_id_list);

    }

    interface GoodsDetailDao {
        void loadPidurl(OnLoadListener<PidUrlBean> listener, Context context, String goodsId, String pid);

        void loadPid(OnLoadListener<PidBean> listener, Context context, String goodsId);

        void load(OnLoadListener<GoodsDetailBean> listener, Context context, String goods_id_list);
    }
}
