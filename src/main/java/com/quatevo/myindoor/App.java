/*
 * Keeps app-wide settings: a static flag, and one integer in the private "app" preferences under
 * "showBTorBD", which reads as 0 until it is first set.
 */
package com.quatevo.myindoor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application {
	// 启动时检查更新
	public static boolean isShowTv = true;

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("app", Context.MODE_PRIVATE);
	}

	public static int getShowBTorBD(Context context) {
		return getPreferences(context).getInt("showBTorBD", 0);
	}

	public static void setShowBTorBD(Context context, int showBTorBD) {
		// apply() changes the in-memory value at once and writes to disk in the background, so a
		// get right after already sees it.
		getPreferences(context).edit().putInt("showBTorBD", showBTorBD).apply();
	}
}
