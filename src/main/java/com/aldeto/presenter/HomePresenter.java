package com.aldeto.presenter;

import android.content.Context;
import android.view.View;

import com.aldeto.Model.GoodsSearchimpl;
import com.aldeto.beans.GoodsSearchBean;
import com.aldeto.contact.HomeContract;

/**
 * Presenter for the home list. Top and bottom loads make the same model call and differ only in
 * which view method receives the result.
 */
public class HomePresenter implements HomeContract.Presenter {

	private HomeContract.View view;
	private Context context;
	private HomeContract.GoodsSearchDao loadModel;

	public void init(View views, HomeContract.View view, Context context) {
		loadModel = new GoodsSearchimpl();
		this.view = view;
		this.context = context;
		this.view.initView(views);
	}

	@Override
	public void start() {

	}

	@Override
	public void startTop(String keyword, int page, int pageSize, int sortType) {
		view.loading();
		// The model takes sortType first, then keyword, page and pageSize, unlike the parameter
		// order here.
		loadModel.load(new OnLoadListener<GoodsSearchBean>() {
			@Override
			public void onSuccess(GoodsSearchBean bean) {
				view.showTop(bean);
			}

			@Override
			public void onError(String status, String errorMsg) {
				view.error(errorMsg);
			}

			@Override
			public void networkError() {
				view.networkError();
			}
		}, context, sortType, keyword, page, pageSize);
	}

	/**
	 * type is never sent to the model. It only travels back to showBottom so the view can tell
	 * which bottom request returned.
	 */
	@Override
	public void startBottom(String keyword, final int page, int pageSize,
							int sortType, final int type) {
		view.loading();
		loadModel.load(new OnLoadListener<GoodsSearchBean>() {
			@Override
			public void onSuccess(GoodsSearchBean bean) {
				view.showBottom(bean, type);
			}

			@Override
			public void onError(String status, String errorMsg) {
				view.error(errorMsg);
			}

			@Override
			public void networkError() {
				view.networkError();
			}
		}, context, sortType, keyword, page, pageSize);
	}
}
