package com.aldeto.Utils;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * App的全局变量  和全局对象的管理器.
 * 如果不用使用singleton,  可以考虑放在Application中.
 * 有些变量只是内存中的临时对象。 可以考虑不回收即可.  Application 或者使用Ref.
 */
public class AppVarManager {

    private WeakReference<Context> mBaseContext;
    private static AppVarManager INSTANCE;

    private boolean isRequestPermissState = false;

    /**
     * 请求权限状态管理。
     * @return 返回当前是否是请求权限状态。
     */
    public boolean isRequestPermissState() {
        return isRequestPermissState;
    }

    /**
     * 设置是否允许进入权限请求流程
     * @param requestPermissState
     */
    public void setRequestPermissState(boolean requestPermissState) {
        isRequestPermissState = requestPermissState;
    }

    /**
     * Synchronized so two threads calling this first cannot create two instances. Every later call
     * returns the same object for the life of the process.
     */
    public synchronized static AppVarManager getInstance(){
        if (INSTANCE==null){
            INSTANCE=new AppVarManager();
        }
        return INSTANCE;
    }

    /**
     * 此处只能被有Base Context的class 调用， 例如 Activity, 其他形式的Context并不适合。
     */
    public Context getBaseContext() {
        return mBaseContext == null ? null : mBaseContext.get();
    }

    /**
     * 用于初始化BaseContext。    Application 不能被引用。
     * 另外BASE Context 不能使用普通应用的Context， 否则可能会出现某些对话框无法弹出。
     * eg: 可以在某个Activity onCreate. 时注册
     * @param mBaseContext
     */
    public void setBaseContext(Context mBaseContext) {
        // Held weakly, so the static singleton does not keep a destroyed Activity alive.
        this.mBaseContext = new WeakReference<>(mBaseContext);
    }
}
