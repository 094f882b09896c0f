/*
 * Builds a list footer row in code: a small spinner followed by a gray 14sp label, centred, with
 * 12dp padding on every side. A new footer starts in the loading state. The list's owner then
 * calls onLoad to switch between the spinner with its loading text and the end-of-list text with
 * no spinner.
 */
package com.aldeto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载提示，子控件在代码里创建
 */
public class FooterLoading extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public FooterLoading(Context context) {
        super(context);
        init(context);
    }

    public FooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12 density-independent pixels to whole screen pixels once, and the same value
        // pads all four sides.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(8);
        addView(textView, params);

        // Puts every new footer in the loading state, so it reads as loading until onLoad(true) is
        // called.
        onLoad(false);
    }

    /**
     * false: 正在加载；true: 没有更多数据
     */
    public void onLoad(boolean isFull) {
        if (isFull) {
            progressBar.setVisibility(View.GONE);
            textView.setText("没有更多了");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText("正在加载...");
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before the cast. At density 1.33, dp(8) gives
        // 10.64 + 0.5 = 11.14, so 11 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
