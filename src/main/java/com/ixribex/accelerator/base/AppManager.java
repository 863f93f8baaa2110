/*
 * Tracks open activities in a static list in the order they were added, so the last element is the
 * topmost. BaseActivity adds itself in onCreate and removes itself in onDestroy. The finish
 * methods remove an activity from the list before telling it to finish. getActivityStack returns
 * the live list itself.
 */
package com.ixribex.accelerator.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class AppManager {

    private static List<FragmentActivity> activityList = new LinkedList<>();

    private static AppManager instance = new AppManager();

    private AppManager() {

    }

    public static AppManager getInstance() {
        return instance;
    }

    public static List<FragmentActivity> getActivityStack() {
        return activityList;
    }

    /**
     * @param activity
     * @function 入栈
     */
    public void addActivity(FragmentActivity activity)//入栈
    {
        if (activityList == null) {
            activityList = new Stack<FragmentActivity>();
        }
        activityList.add(activity);
    }

    /**
     * Returns null when the list is empty, otherwise the activity that was added most recently.
     */
    public Activity currentActivity()//返回栈顶activity
    {
        Activity activity = null;
        try {
            if (!activityList.isEmpty()) {
                activity = activityList.get(activityList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return activity;
    }

    /**
     * Finishes only the activity added most recently and does nothing when the list is empty.
     */
    public void finishActivity(){
        if (!activityList.isEmpty()) {
            FragmentActivity activity = activityList.get(activityList.size() - 1);
            if (activity != null) {
                removeActivity(activity);
                activity.finish();
            }
        }
    }
    /**
     * @function 结束activity
     */
    public void finishActivity(FragmentActivity activity)//指定结束一个activity
    {
        if (activity != null) {
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * @function 结束指定类型的activity
     * @param cls 目标activity
     */
    public void finishActivity(Class<?> cls){
        // Walks backwards so that removing a match inside finishActivity does not shift the
        // indexes still to be visited. Every instance of exactly cls is finished; subclasses are
        // not, because equals compares the exact class.
        for(int i = activityList.size() - 1; i >= 0; i--){
            FragmentActivity activity = activityList.get(i);
            if(activity.getClass().equals(cls)){
                finishActivity(activity);
            }
        }
    }

    public void removeActivity(FragmentActivity activity){
        if(!activityList.isEmpty()) {
            activityList.remove(activity);
        }
    }
}
