/*
 * Loads the goods of one theme for its view. init builds ThemeGoodsImpl and stores the view and
 * context. startLoadGoods shows loading, requests by theme_id, and sends a success, an error
 * message or a network failure to the view.
 */
package com.aldeto.presenter;

import android.content.Context;

import com.aldeto.Model.ThemeGoodsImpl;
import com.aldeto.beans.ThemeGoodsBean;
import com.aldeto.contact.ThemeGoodsContract;

public class ThemeGoodsPresenter implements ThemeGoodsContract.Presenter {

	private ThemeGoodsContract.View view;
	private Context context;
	private ThemeGoodsImpl loadModel;

	public void init(ThemeGoodsContract.View view, Context context) {
		loadModel = new ThemeGoodsImpl();
		this.view = view;
		this.context = context;
		this.view.initView(null);
	}

	@Override
	public void start() {

	}

	@Override
	public void startLoadGoods(String theme_id) {
		view.loading();
		loadModel.load(new OnLoadListener<ThemeGoodsBean>() {
			@Override
			public void onSuccess(ThemeGoodsBean bean) {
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
		}, context, theme_id);
	}
}
