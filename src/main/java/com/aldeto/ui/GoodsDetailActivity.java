/*
 * Shows one goods item and sends the user to its promotion link. onCreate sets the layout, then
 * presenter.init calls back into initView to bind the widgets and the image pager, and then loads
 * the item named by the goods_id extra. showData fills the gallery list and the text fields from
 * the first goods detail. The buy button starts a two-step chain: generatePid leads to showPid,
 * which asks for a URL with the first pid returned, and showUrl opens the first mobile URL with
 * ACTION_VIEW.
 */
package com.aldeto.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.aldeto.R;
import com.aldeto.Utils.StringUtil;
import com.aldeto.adapter.ImageDetailAdapter;
import com.aldeto.beans.Goods;
import com.aldeto.beans.GoodsDetailBean;
import com.aldeto.beans.PidBean;
import com.aldeto.beans.PidUrlBean;
import com.aldeto.contact.DetailContract;
import com.aldeto.presenter.DetailPresenter;
import com.aldeto.views.CirclePageIndicator;

import java.util.ArrayList;

public class GoodsDetailActivity extends BaseActivity implements DetailContract.View {

	/**
	 * Gallery URLs for the pager. This list is passed to the adapter in initView and added to in
	 * showData.
	 */
	private ArrayList<String> list = new ArrayList<>();
	private AutoScrollViewPager autoViewPager;
	private CirclePageIndicator indicator;
	private DetailPresenter presenter;
	private ImageDetailAdapter mAdapter;
	/**
	 * Kept from the intent so the buy flow can reuse it for both the pid request and the URL
	 * request.
	 */
	private String goodId;
	private TextView tv_shop;
	private TextView tv_buy;
	private Toolbar toolbar;
	private TextView tv_price;
	private TextView tv_origin;
	private TextView tv_name;
	private TextView tv_coupon;
	private TextView tv_coupon_state;
	private TextView tv_quantity;
	private TextView tv_score;
	private TextView tv_dec;
	private NestedScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before presenter.init, because init calls initView, which looks up the widgets
		// and creates the mAdapter that showData needs.
		setContentView(R.layout.activity_detail_goods);
		presenter = new DetailPresenter();
		presenter.init(this, this);
		goodId = getIntent().getStringExtra("goods_id");
		presenter.startLoad(goodId);
	}

	@Override
	public void showData(GoodsDetailBean bean) {
		dialogDismiss();
		// Only the first entry of goods_details is shown.
		Goods goods = bean.getGoods_detail_response().getGoods_details().get(0);
		String[] datas = goods.getGoods_gallery_urls();
		// URLs are added to the existing list, and then notifyDataSetChanged is called on the
		// adapter that received the list.
		for (int i = 0; i < datas.length; i++) {
			list.add(datas[i]);
		}
		mAdapter.notifyDataSetChanged();
		tv_shop.setText(goods.getMall_name());
		// Prices arrive as strings in hundredths. For example, min group price "1990" and coupon
		// discount "500" give (1990 - 500) / 100.0 = 14.9 after the coupon, while the original
		// price line shows 19.9.
		tv_price.setText("￥" + (Integer.valueOf(goods.getMin_group_price()) - Integer.valueOf(goods.getCoupon_discount())) / 100.0);
		tv_origin.setText("原价：" + Integer.valueOf(goods.getMin_group_price()) / 100.0);
		tv_name.setText(goods.getGoods_name());
		// Uses the same scaling, so "500" shows as 5.0.
		tv_coupon.setText(Integer.valueOf(goods.getCoupon_discount()) / 100.0 + "优惠券");
		tv_coupon_state.setText("券剩余：" + goods.getCoupon_remain_quantity() + "/" + goods.getCoupon_total_quantity());
		tv_quantity.setText("销量：" + goods.getSold_quantity());
		// The score always shows a decimal: empty gives 0.0, "4.5" stays as it is, and "5" becomes
		// "5.0".
		if (StringUtil.isEmpty(goods.getGoods_eval_score())) {
			tv_score.setText("商品评分：0.0");
		} else {
			tv_score.setText("商品评分：" + (goods.getGoods_eval_score().contains(".") ? goods.getGoods_eval_score() : (goods.getGoods_eval_score() + ".0")));
		}
		tv_dec.setText(goods.getGoods_desc());
	}

	@Override
	public void showPid(PidBean bean) {
		// Takes the first pid in the response and the stored goods id. A successful reply arrives
		// in showUrl.
		presenter.generateUrl(bean.getP_id_generate_response().getP_id_list().get(0).getP_id(), goodId);
	}

	@Override
	public void showUrl(PidUrlBean bean) {
		// Uses the first promotion entry's mobile URL, and the new-task and single-top flags go
		// with the view intent.
		String url = bean.getGoods_promotion_url_generate_response().getGoods_promotion_url_list().get(0).getMobile_url();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public void loading() {
		// Only startLoad calls this, while the pid and URL requests run without a dialog.
		// showData, error and networkError each dismiss it.
		dialogShow("正在加载");
	}

	@Override
	public void networkError() {
		dialogDismiss();
		Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void error(String msg) {
		dialogDismiss();
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void initView(View view) {
		// The view argument is not used, and all widgets are looked up in this activity's own
		// layout.
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_origin = (TextView) findViewById(R.id.tv_origin);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_coupon_state = (TextView) findViewById(R.id.tv_coupon_state);
		tv_quantity = (TextView) findViewById(R.id.tv_quantity);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_dec = (TextView) findViewById(R.id.tv_dec);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("商品详情");
		autoViewPager = (AutoScrollViewPager) findViewById(R.id.auto_view_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		scrollView = (NestedScrollView) findViewById(R.id.scroll_view);

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// The adapter gets the list that showData fills later. The indicator follows the pager,
		// which scrolls on its own every 4000 ms.
		mAdapter = new ImageDetailAdapter(this, list, this);
		autoViewPager.setAdapter(mAdapter);
		indicator.setViewPager(autoViewPager);
		autoViewPager.setInterval(4000);
		autoViewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
		autoViewPager.startAutoScroll();
		tv_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the pid step, and showPid then moves on to the URL step.
				presenter.generatePid(goodId);
			}
		});
	}

}
