package com.tf.thinkdroid.drive.util;

import android.app.Activity;

import java.util.Vector;

/**
 * Activity 관리를 위한 유틸리티 클래스
 */
public final class ActivityStack {
    /**
     * Activity 목록
     */
    static Vector activities = new Vector(10);

    /**
     * Activity 목록의 모든 activity などを終了させます。. 
     * 終了後、Activity 一覧から除去します。.
     */
    public static synchronized void finishAll() {
        // Every tracked activity is finished, then the list is emptied so later additions start
        // fresh.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = (Activity) activities.get(i);
            activity.finish();
        }

        activities.clear();
    }

    /**
      * Activity 목록에 추가합니다.
     */
    public static synchronized void addActivity(Activity activity) {
        // Null and already-tracked activities are ignored, so each one is finished at most once.
        if (activity != null && !activities.contains(activity))
            activities.add(activity);
    }

    /**
       * Activity 목록에서 제거합니다.
     */
    public static synchronized void removeActivity(Activity activity) {
        // Activities that are not tracked are ignored.
        if (activities.contains(activity))
            activities.remove(activity);
    }
}
