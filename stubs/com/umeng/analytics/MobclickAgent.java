// Stand-in for Umeng analytics: keeps the reports instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	public static EScenarioType scenarioType;
	public static final List<String> reports = new ArrayList<String>();

	public enum EScenarioType {
		E_UM_NORMAL
	}

	public static void setScenarioType(Context context, EScenarioType type) {
		scenarioType = type;
	}

	public static void onResume(Context context) {
		reports.add("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		reports.add("pause " + context.getClass().getSimpleName());
	}
}
