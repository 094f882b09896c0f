/*
 * Lets each tab fragment keep its root view in one place. Subclasses call setParentView from
 * onCreateView.
 */
package com.aldeto.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 主页各标签页的基类，保存 onCreateView 生成的根视图
 */
public class BaseFragment extends Fragment {

    private View parentView;

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }
}
