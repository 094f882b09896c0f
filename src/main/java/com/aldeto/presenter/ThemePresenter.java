/*
 * Loads a page of themes. init builds ThemeDataImpl, stores the view and context, and passes the
 * given root view to view.initView. startLoadList shows loading, requests page and pageSize, and
 * sends a success, an error message or a network failure to the view.
 */
package com.aldeto.presenter;

import android.content.Context;
import android.view.View;

import com.aldeto.Model.ThemeDataImpl;
import com.aldeto.beans.ThemeBean;
import com.aldeto.contact.ThemeContract;

public class ThemePresenter implements ThemeContract.Presenter {

	private ThemeContract.View view;
	private Context context;
	private ThemeDataImpl loadModel;

	public void init(View views, ThemeContract.View view, Context context) {
		loadModel = new ThemeDataImpl();
		this.view = view;
		this.context = context;
		this.view.initView(views);
	}

	@Override
	public void start() {

	}

	@Override
	public void startLoadList(int page, int pageSize) {
		view.loading();
		loadModel.load(new OnLoadListener<ThemeBean>() {
			@Override
			public void onSuccess(ThemeBean bean) {
				view.showData(bean);
			}

			@Override
			public void onError(String status, String errorMsg) {
				// status is dropped, and only errorMsg is shown.
				view.error(errorMsg);
			}

			@Override
			public void networkError() {
				view.networkError();
			}
		}, context, page, pageSize);
	}
}
