/*
 * A WebView subclass that sets itself up in init(): JavaScript and DOM storage are on, the app
 * cache is off, and the page uses a wide viewport with overview mode. Failed-URL, finish and
 * timeout state lives in the MyWebViewClient that init() creates and installs, and the public
 * accessors here forward to it. A flag can filter out drag events in onTouchEvent. Downloads are
 * not handled in the view; the inner listener hands each download URL to another app.
 */
package com.aldeto.views;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

public class MyWebView extends WebView {

	public static final String TAG = MyWebView.class.getSimpleName();

	private boolean bMotionEvent = true;
	private MyWebViewClient myWebViewClient;
	/**
	 * These accessors return null or false when no client is set, instead of dereferencing it.
	 */
	public String getFailingUrl(){
		return myWebViewClient!=null?myWebViewClient.getFailingUrl():null;
	}
	public boolean isNeedLoadFailingUrl(){
		return myWebViewClient!=null && myWebViewClient.isNeedLoadFailingUrl();
	}
	public boolean getIsFinish(){
		return myWebViewClient.getIsFinish();
	}

	public void setNeedLoadFailingUrl(boolean isNeedLoadFailingUrl){
		if(myWebViewClient!=null){
			myWebViewClient.setNeedLoadFailingUrl(isNeedLoadFailingUrl);
		}
	}

	/**
	 * After the WebView stops the load, the client's timeout flag is reset to false.
	 */
	public void stopLoading(){
		super.stopLoading();
		myWebViewClient.setTimeOutFlag(false);
	}
	public MyWebView(Context context) {
		super(context);
		// Set the context before init(), which passes it to the WebViewClient and the download
		// listener.
		mContext = context;
		init();
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {// 初始化
		Log.d(TAG, "init()");
		setVerticalScrollbarOverlay(true);
		// 设置支持javascript脚本
		getSettings().setJavaScriptEnabled(true);
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		setFocusable(true);

		getSettings().setDomStorageEnabled(true);
		getSettings().setAppCacheEnabled(false);

		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		// The value is a percentage, so 100 means unscaled. It works with the wide-viewport and
		// overview-mode settings at the end of init() to decide how a page first fits the screen.
		setInitialScale(100);

		// init() runs from every constructor, so the client exists once construction ends.
		if (myWebViewClient == null) {
			myWebViewClient = new MyWebViewClient(mContext);
		}
		setWebViewClient(myWebViewClient);

		setWebChromeClient(new WebChromeClient());
		// This replaces the WebView's own download handling; ExternalDownloadListener forwards
		// each download URL to an external activity.
		setDownloadListener(new ExternalDownloadListener(mContext));

		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	public void loadUrl(String url) {
		Log.d(TAG, "url:" + url);
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	

	/**
	 * While the flag is false, onTouchEvent drops ACTION_MOVE events, so the page cannot be
	 * dragged. Taps and other actions still reach the WebView.
	 */
	public void setMotionEvent(boolean bMotion){
		this.bMotionEvent = bMotion;
	}
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		Log.d(TAG, "bMotionEvent:"+bMotionEvent);
		// 当 bMotionEvent 为 false 时，拖动事件被丢弃
		if (!bMotionEvent && evt.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}else{
			Log.d(TAG, "onTouchEvent");

			// The event counts as consumed if the WebView handled it or the view is clickable, so
			// the later events of the gesture keep being delivered here.
			return super.onTouchEvent(evt) || isClickable();
		}
	}
	
	/**
	 * The dpi is read from the context parameter, which hides the field of the same name. Low
	 * density gives CLOSE and high gives FAR; medium and any other value, such as 320 dpi, stay
	 * MEDIUM.
	 */
	public WebSettings.ZoomDensity getZoomDensity(Context mContext){
		WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;
		int mDpi = mContext.getResources().getDisplayMetrics().densityDpi;
		switch(mDpi){
		case DisplayMetrics.DENSITY_LOW:
			mDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			mDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			mDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:break;
		}
		return mDensity;
	}

	private Context mContext;

	class ExternalDownloadListener implements DownloadListener {
		private final String TAG = ExternalDownloadListener.class.getName();

		private Context context;

		public ExternalDownloadListener(Context context) {
			this.context = context;
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			StringBuilder sb = new StringBuilder();
			sb.append("ExternalDownloadListener.onDownloadStart(...)")
					.append("\n");
			sb.append("url                = ").append(url).append("\n");
			sb.append("userAgent          = ").append(userAgent).append("\n");
			sb.append("contentDisposition = ").append(contentDisposition)
					.append("\n");
			sb.append("mimetype           = ").append(mimetype).append("\n");
			sb.append("contentLength      = ").append(contentLength);
			Log.d(TAG, sb.toString());

			// The URL goes to whatever app handles ACTION_VIEW for it. If there is none, the error
			// is logged with the mimetype and the download goes nowhere.
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				context.startActivity(viewIntent);
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, "Couldn't find activity to view mimetype: "
						+ mimetype);
			}
		}

	}

}
