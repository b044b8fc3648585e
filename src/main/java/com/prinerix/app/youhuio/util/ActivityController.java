/*
 * Static registry of live activities, filled and emptied by BaseActivity, with finishAll asking
 * each listed activity that is not already finishing to finish.
 */
package com.prinerix.app.youhuio.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityController {

	/**
	 * Shared by all callers with no locking; entries leave only through removeActivity.
	 */
	public static final List<Activity> activities = new ArrayList<Activity>();
	//记录某个Activity对象
	public  static Context ACTIVITY = null;
	/**
	 * Exceptions are ignored so that one activity cannot stop finishAll.
	 */
	public static void finishActivity(Activity activity){
		try{
			// Skips activities already finishing so finish is not called twice.
			if(!activity.isFinishing()){
				activity.finish();
			}
		}catch(Exception e){

		}
	}
	public static void addActivity(Activity activity){
		activities.add(activity);
	}
	public static void removeActivity(Activity activity){
		activities.remove(activity);
	}
	public static void finishAll(){
		for(Activity activity:activities){
			finishActivity(activity);
		}
	}
	
}
