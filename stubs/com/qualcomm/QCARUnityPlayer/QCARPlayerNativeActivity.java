// Stand-in for Vuforia's Unity player activity, which no registry serves and which is not rebuilt here:
// a plain Activity, so that UnityBridge compiles and runs. The plug-in jar leaves it out; the game brings the real one.
package com.qualcomm.QCARUnityPlayer;

import android.app.Activity;

public class QCARPlayerNativeActivity extends Activity {
}
