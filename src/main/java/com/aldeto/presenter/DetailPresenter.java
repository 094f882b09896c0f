/*
 * Connects the goods detail screen to its model: init stores the view and context and builds
 * GoodDetailImpl, and each request method gives the model a listener that sends the result to a
 * matching view method. Call init before any other method, because it is the only place that sets
 * loadModel and view. The buy flow is a chain: generatePid passes a PidBean to view.showPid, and
 * the view then sends a pid into generateUrl, whose result goes to view.showUrl.
 */
package com.aldeto.presenter;

import android.content.Context;

import com.aldeto.Model.GoodDetailImpl;
import com.aldeto.beans.GoodsDetailBean;
import com.aldeto.beans.PidBean;
import com.aldeto.beans.PidUrlBean;
import com.aldeto.contact.DetailContract;

public class DetailPresenter implements DetailContract.Presenter {

	private DetailContract.View view;
	private Context context;
	private DetailContract.GoodsDetailDao loadModel;

	public void init(DetailContract.View view, Context context) {
		loadModel = new GoodDetailImpl();
		this.view = view;
		this.context = context;
		this.view.initView(null);
	}

	@Override
	public void start() {

	}

	@Override
	public void startLoad(String goods_id) {
		view.loading();
		loadModel.load(new OnLoadListener<GoodsDetailBean>() {
			@Override
			public void onSuccess(GoodsDetailBean bean) {
				view.showData(bean);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				view.error(errorMsg);
			}

			@Override
			public void networkError() {
				view.networkError();
			}
		}, context, goods_id);
	}

	@Override
	public void generatePid(String goods_id) {
		// No view.loading() call here, unlike startLoad, so this request runs without a progress
		// indicator.
		loadModel.loadPid(new OnLoadListener<PidBean>() {
			@Override
			public void onSuccess(PidBean bean) {
				view.showPid(bean);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				view.error(errorMsg);
			}

			@Override
			public void networkError() {
				view.networkError();
			}
		}, context, goods_id);
	}

	@Override
	public void generateUrl(String pid, String goods_id) {
		// The model gets goods_id before pid, the reverse of this method's parameter order.
		loadModel.loadPidurl(new OnLoadListener<PidUrlBean>() {
			@Override
			public void onSuccess(PidUrlBean bean) {
				view.showUrl(bean);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				view.error(errorMsg);
			}

			@Override
			public void networkError() {
				view.networkError();
			}
		}, context, goods_id, pid);
	}
}
