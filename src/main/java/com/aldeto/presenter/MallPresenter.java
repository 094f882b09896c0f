/*
 * Loads a page of malls. init builds MallImpl, stores the view and context, and passes the given
 * root view to view.initView. startLoad shows loading, requests page and pageSize, and sends a
 * success, an error message or a network failure to the view.
 */
package com.aldeto.presenter;

import android.content.Context;
import android.view.View;

import com.aldeto.Model.MallImpl;
import com.aldeto.beans.MallBean;
import com.aldeto.contact.MallContract;

public class MallPresenter implements MallContract.Presenter {

	private MallContract.View view;
	private Context context;
	private MallImpl loadModel;

	public void init(View views, MallContract.View view, Context context) {
		loadModel = new MallImpl();
		this.view = view;
		this.context = context;
		this.view.initView(views);
	}

	@Override
	public void start() {

	}

	@Override
	public void startLoad(int page, int pageSize) {
		view.loading();
		loadModel.load(new OnLoadListener<MallBean>() {
			@Override
			public void onSuccess(MallBean bean) {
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
