/*
 * Checks under Robolectric that the app's launcher entry opens UnityBridge and that showMessage,
 * called off the main thread, ends in long toasts with vertical-centre gravity. It also checks
 * that PackageExist reports what the package manager has installed. Each test builds its own
 * activity. Script-thread calls go through fromScriptThread, which joins the thread before the
 * main looper is drained.
 */
package com.privolix.myplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

	/**
	 * The app's own package, so the package manager always knows it and PackageExist(APP) is
	 * expected true.
	 */
	private static final String APP = "com.norrera.revolution";

	// As Unity's script thread: another thread than the main one
	private static void fromScriptThread(Runnable call) throws InterruptedException {
		Thread script = new Thread(call);
		script.start();
		script.join();
		// The toast checks run only after this step, once idling the main looper has run any work
		// the call posted to it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherEntryStartsTheBridge() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(APP);
		// The launch intent must resolve to UnityBridge itself, or the build below would start a
		// different activity.
		assertEquals(UnityBridge.class.getName(), launch.getComponent().getClassName());

		// setup drives the activity through create, start and resume, which is why isResumed
		// holds.
		UnityBridge bridge = Robolectric.buildActivity(UnityBridge.class, launch).setup().get();
		assertTrue(bridge.isResumed());
		assertEquals(APP, bridge.getPackageName());

		fromScriptThread(() -> bridge.showMessage("launched"));
		assertEquals("launched", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showMessageFromScriptThreadShowsLongCentredToasts() throws Exception {
		// Only create is needed here, since showing toasts does not need a resumed activity.
		UnityBridge bridge = Robolectric.buildActivity(UnityBridge.class).create().get();

		fromScriptThread(() -> {
			bridge.showMessage("first");
			bridge.showMessage("second");
		});

		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Both calls must produce a toast each, so showing the second does not drop or replace the
		// first.
		assertEquals(2, toasts.size());
		assertTrue(ShadowToast.showedToast("first"));
		assertEquals("second", ShadowToast.getTextOfLatestToast());
		for (Toast toast : toasts) {
			assertEquals(Toast.LENGTH_LONG, toast.getDuration());
			assertEquals(Gravity.CENTER_VERTICAL, toast.getGravity());
		}
	}

	@Test
	public void packageExistAnswersWhatThePackageManagerKnows() {
		UnityBridge bridge = Robolectric.buildActivity(UnityBridge.class).create().get();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		// Registers an extra package with the shadow package manager so PackageExist sees it next
		// to the app itself.
		shadowOf(bridge.getPackageManager()).installPackage(installed);

		assertTrue(bridge.PackageExist(APP));
		assertTrue(bridge.PackageExist("com.example.installed"));
		assertFalse(bridge.PackageExist("com.example.absent"));
		// An empty name matches no installed package and must come back false.
		assertFalse(bridge.PackageExist(""));
	}
}
