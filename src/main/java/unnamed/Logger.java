/*
 * Thin wrappers over android.util.Log; makeTag returns the name unchanged, and the others log the
 * throwable with the message.
 */
package unnamed;

import android.util.Log;

/**
 * Log helpers of the player.
 */
public final class Logger {

	public static String makeTag(String name) {
		return name;
	}

	public static void error(String tag, Throwable t, String message) {
		Log.e(tag, message, t);
	}

	public static void warning(String tag, Throwable t, String message) {
		Log.w(tag, message, t);
	}
}
