package app.scanner.ui;

import android.os.Process;

/**
 * Ends the app by killing its own process (under Robolectric, ShadowProcess.wasKilled(myPid())
 * tells it happened).
 */
public final class AppExit {

	public static void exit() {
		Process.killProcess(Process.myPid());
	}
}
