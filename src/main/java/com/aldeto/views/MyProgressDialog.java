/*
 * Creates a progress dialog with the given message. getDialog only builds it; the caller decides
 * when to show it.
 */
package com.aldeto.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度对话框
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
    }

    public static MyProgressDialog getDialog(Context context, String text) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(text);
        return dialog;
    }
}
