/*
 * A lazily created singleton that keeps open activities in push order, so the last element of the
 * list is the top page.
 */
package com.aldeto.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内打开着的页面栈，BaseActivity 在 onCreate 时压入，onDestroy 时移出
 */
public class ActivityStack {

    private static ActivityStack INSTANCE;
    private final List<Activity> activities = new ArrayList<>();

    public synchronized static ActivityStack getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ActivityStack();
        }
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭栈中的页面；keepTop 为 true 时留下栈顶的当前页面，false 时全部关闭，应用随之退出
     */
    public void finishAllActivityUntilCls(boolean keepTop) {
        // The loop iterates over a copy, so it is unaffected if finishing a page removes that page
        // from the list.
        List<Activity> all = new ArrayList<>(activities);
        for (int i = 0; i < all.size(); i++) {
            // With keepTop set, the last pushed page is skipped. With one page open and keepTop
            // true, nothing is finished.
            if (keepTop && i == all.size() - 1) {
                break;
            }
            all.get(i).finish();
        }
    }
}
