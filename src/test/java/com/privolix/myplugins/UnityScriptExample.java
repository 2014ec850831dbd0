/*
 * Runs the app end to end under Robolectric. It starts the activity that the launch intent names,
 * through the full lifecycle, then from a separate thread shows a message and checks each listed
 * package. It prints each result and the latest toast. Inputs come from the message and packages
 * system properties, which fall back to defaults when unset.
 */
package com.privolix.myplugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The program's start: does the part of Android, which launches the app, and of the game's scripts, which call
// the plug-in from Unity's own thread. Run it with
// mvn test -Dtest=UnityScriptExample -Dmessage="Hello" -Dpackages=com.norrera.revolution,,com.example.absent
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {

	@Test
	public void run() throws Exception {
		String message = System.getProperty("message", "Hello from the game");
		// The limit -1 keeps empty entries, so "a,,b" yields three names, the middle one "", and
		// that empty name is also checked.
		String[] packages = System.getProperty("packages", "com.norrera.revolution").split(",", -1);

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norrera.revolution");
		// The class is resolved the way the launcher would resolve it, and the cast below fails
		// unless it is UnityBridge.
		Class<? extends Activity> entry = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		UnityBridge bridge = (UnityBridge) Robolectric.buildActivity(entry, launch).setup().get();

		Thread script = new Thread(() -> {
			bridge.showMessage(message);
			for (String name : packages) {
				System.out.println("PackageExist(\"" + name + "\") = " + bridge.PackageExist(name));
			}
		});
		script.start();
		script.join();
		// Joining first lets every call finish before idling runs the toast work queued on the
		// main looper.
		shadowOf(Looper.getMainLooper()).idle();

		Toast toast = ShadowToast.getLatestToast();
		// Any duration other than LENGTH_LONG prints as LENGTH_SHORT, and any gravity other than
		// CENTER_VERTICAL prints as its raw number.
		System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\", duration "
				+ (toast.getDuration() == Toast.LENGTH_LONG ? "LENGTH_LONG" : "LENGTH_SHORT")
				+ ", gravity " + (toast.getGravity() == Gravity.CENTER_VERTICAL ? "CENTER_VERTICAL" : toast.getGravity()));
	}
}
