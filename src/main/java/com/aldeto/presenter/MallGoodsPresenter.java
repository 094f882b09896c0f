/*
 * Loads the goods of one mall for its view. init builds MallGoodsImpl and stores the view and
 * context. startLoadGoods then shows loading and passes a success, an error message or a network
 * failure to the view.
 */
package com.aldeto.presenter;

import android.content.Context;

import com.aldeto.Model.MallGoodsImpl;
import com.aldeto.beans.MallGoodsBean;
import com.aldeto.contact.MallGoodsContract;

public class MallGoodsPresenter implements MallGoodsContract.Presenter {

	private MallGoodsContract.View view;
	private Context context;
	private MallGoodsImpl loadModel;

	public void init(MallGoodsContract.View view, Context context) {
		loadModel = new MallGoodsImpl();
		this.view = view;
		this.context = context;
		this.view.initView(null);
	}

	@Override
	public void start() {

	}

	@Override
	public void startLoadGoods(String mall_id) {
		view.loading();
		loadModel.load(new OnLoadListener<MallGoodsBean>() {
			@Override
			public void onSuccess(MallGoodsBean bean) {
				view.showData(bean);
			}

			@Override
			public void onError(String status, String errorMsg) {
				// Only errorMsg reaches the view, and status is dropped.
				view.error(errorMsg);
			}

			@Override
			public void networkError() {
				view.networkError();
			}
		}, context, mall_id);
	}
}
