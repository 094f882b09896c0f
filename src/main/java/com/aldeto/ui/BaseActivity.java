/*
 * Base for the app's activities. It adds each instance to ActivityStack on create and removes it
 * on destroy, makes the system bars translucent on API 19–20, shows one progress dialog, and runs
 * runtime permission requests. A subclass sets a callback, then calls
 * getInstance().requestPermission. That either reports success at once or asks the system for the
 * missing permissions. onRequestPermissionsResult then checks the stored request code and calls
 * the callback only when no requested permission was denied. AppVarManager's request state is true
 * while a system request is pending and is set false when any result arrives.
 */
package com.aldeto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.aldeto.Utils.ActivityStack;
import com.aldeto.Utils.AppVarManager;
import com.aldeto.Utils.CollectionUtil;
import com.aldeto.views.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Only the latest dialog is tracked, because each dialogShow replaces this reference.
     */
    private MyProgressDialog mProgressDialog;
    private View mStatusBar;
    private String TAG = BaseActivity.class.getSimpleName();
    /**
     * Set in onCreate by setVersion and returned by getInstance, so it is null before onCreate.
     */
    private AndroidVersionM androidVersionM = null;
    private boolean isVersion_M = false;
    /**
     * Request code of the last system permission request, or -1 until requestPermission sends one.
     * Results with any other code are ignored.
     */
    private int permissionResultCode = -1;
    /**
     * Must be set through setPermissionCallBack before a request, because both the immediate path
     * and the result path call it without a null check.
     */
    private BaseActivity.OnPermissionCallBack onPermissionCallBack = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers API 19 up to, but not including, 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Paired with finishActivity in onDestroy.
        ActivityStack.getInstance().pushActivity(this);
        setVersion();
    }

    public void dialogShow(String name) {
        mProgressDialog = MyProgressDialog.getDialog(this,name);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
                // Returning false leaves the back key unconsumed, so the dialog's default key
                // handling still runs after this dismiss.
                return false;
            }
        });
        mProgressDialog.show();
    }

    public void dialogDismiss() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            // Nulling the field makes a repeated dialogDismiss do nothing.
            mProgressDialog = null;
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared before the code check, so even a result with an unmatched code ends the pending
        // state.
        AppVarManager.getInstance().setRequestPermissState(false);
        if (this.permissionResultCode == requestCode) {
            List<String> unAuthpermissionList = new ArrayList<>();

            for(int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denied permission whose rationale the system would show finishes the
                    // activity. The loop still goes on, and that permission is still recorded.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        this.appExit();
                    }

                    unAuthpermissionList.add(permissions[i]);
                }
            }

            // Example: permissions [A, B] with results [GRANTED, DENIED] leave B in the list, so
            // the callback is skipped. An empty permissions array, which is what the system
            // returns for an interrupted request, counts as fully granted.
            if (CollectionUtil.isEmpty(unAuthpermissionList)) {
                onPermissionCallBack.onDealOKResult(requestCode, permissions);
            }
        }

    }

    public void appExit() {
        finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }


    public boolean isVersion() {
        return this.isVersion_M;
    }

    public void setPermissionResultCode(int permissionResultCode) {
        this.permissionResultCode = permissionResultCode;
    }

    public AndroidVersionM getInstance() {
        return this.androidVersionM;
    }

    private void setVersion() {
        this.androidVersionM = new AndroidVersionM(this);
        // Runtime permissions begin at API 23, and below it requestPermission treats every
        // permission as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.isVersion_M = true;
        } else {
            this.isVersion_M = false;
        }

    }

    public void setPermissionCallBack(BaseActivity.OnPermissionCallBack onPermissionCallBackInterface) {
        this.onPermissionCallBack = onPermissionCallBackInterface;
    }

    /**
     * Permission helper bound to the context given in setVersion, which is this activity.
     * requestPermission casts that context back to Activity.
     */
    public class AndroidVersionM {
        private Context context;

        public AndroidVersionM(Context context) {
            this.context = context;
        }

        public boolean hasPermission(String permission) {
            int perm = ContextCompat.checkSelfPermission(this.context, permission);
            return perm == PackageManager.PERMISSION_GRANTED;
        }

        public void requestPermission(String[] permission, int permissionCode) {
            List<String> unAuthpermissionList = new ArrayList<>();
            if (BaseActivity.this.isVersion()) {
                for(int i = 0; i < permission.length; ++i) {
                    if (BaseActivity.this.getInstance().hasPermission(permission[i])) {
                        Log.d(BaseActivity.this.TAG, "we have the persmission-->" + permission[i]);
                    } else {
                        Log.d(BaseActivity.this.TAG, "we dont have the persmission-->" + permission[i]);
                        unAuthpermissionList.add(permission[i]);
                    }
                }

                // Only the missing permissions go to the system, under permissionCode. The code is
                // stored so that onRequestPermissionsResult accepts the answer.
                if (!CollectionUtil.isEmpty(unAuthpermissionList)) {
                    AppVarManager.getInstance().setRequestPermissState(true);
                    BaseActivity.this.setPermissionResultCode(permissionCode);
                    ActivityCompat.requestPermissions((Activity)this.context, unAuthpermissionList.toArray(new String[unAuthpermissionList.size()]), permissionCode);
                } else {
                    // Nothing is missing, so the callback gets the full original array at once and
                    // no system dialog appears.
                    BaseActivity.this.onPermissionCallBack.onDealOKResult(permissionCode, permission);
                }
            } else {
                // Before API 23 the callback runs at once, without checking anything.
                BaseActivity.this.onPermissionCallBack.onDealOKResult(permissionCode, permission);
            }

        }

    }

    public interface OnPermissionCallBack {
        void onDealOKResult(int requestCode, String[] permissions);
    }
}
