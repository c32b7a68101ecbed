/*
 * Activity that, on creation, initializes play control with itself as context and then requests a
 * signed play address for an empty csid, discarding the result. Each lifecycle callback forwards
 * to DotActivityLifeCycleManager right after its super call.
 */
package com.ralveria.playcontrol;

import android.app.Activity;
import android.os.Bundle;

import com.tendcloud.dot.DotActivityLifeCycleManager;

public class testActivity extends Activity{

        int _talking_data_codeless_plugin_modified;

	@Override
	protected void onCreate(Bundle savedInstanceState){
	      super.onCreate(savedInstanceState);DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this,savedInstanceState);
		// Must come before the request below, because it sets the context without which
		// getPlayAdressBySign returns "".
		ToolManager.getInstance().initPlayControl(this);
		String csid = "";
		ToolManager.getInstance().getPlayAdressBySign(csid);
	}	

        @Override
        protected void onDestroy() {
          super.onDestroy();DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);}

        @Override
        protected void onPause() {
          super.onPause();DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);}

        @Override
        protected void onResume() {
          super.onResume();DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);}

        @Override
        protected void onStart() {
          super.onStart();DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);}

        @Override
        protected void onStop() {
          super.onStop();DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);}
}
