/*
 * Shared view contract; initView(View) receives the Android view to set up.
 */
package com.aldeto.constants;

import android.view.View;

public interface BaseView {
    void initView(View view);
}
