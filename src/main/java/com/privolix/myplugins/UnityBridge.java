/*
 * Gives the hosting player activity two helpers: showing a long toast centered vertically, and
 * checking whether a package is installed. Toasts go through a Handler created in onCreate, so
 * showMessage works only after onCreate has run.
 */
package com.privolix.myplugins;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.qualcomm.QCARUnityPlayer.QCARPlayerNativeActivity;

public class UnityBridge extends QCARPlayerNativeActivity {

	private Handler mUIHandler = null;
	
	
	Activity _activity;
	
	boolean _exists;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	  
	     // Bound to the thread running onCreate, so posted runnables run there; calling
	     // showMessage before this line throws NullPointerException.
	     mUIHandler = new Handler();
	}

	public void showMessage(final String message)
	{
		mUIHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast toast = Toast.makeText(UnityBridge.this, message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		});		
	}

	
	public boolean PackageExist(final String packageName) {
		
		// Checked synchronously so the returned value belongs to this call
		PackageManager pm = getPackageManager();
		try {
			// Only whether this throws matters; the returned PackageInfo is discarded.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			_exists = true;
		} catch (PackageManager.NameNotFoundException e) {
			_exists = false;
		}
		
		// The field keeps the latest result between calls.
		return _exists;
	}
	

}
