/*
 * Holds the one Application object in a static field and, in onCreate, opens search.db and keeps a
 * single greenDAO session that other code reads through getInstance().getDaoSession().
 */
package com.aldeto;

import android.app.Application;

import com.aldeto.db.DaoMaster;
import com.aldeto.db.DaoSession;

/**
 * 应用入口：启动时打开一次应用的 SQLite 数据库，保存 greenDAO 的 DaoSession
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "search.db").getWritableDb()).newSession();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
