package com.intuit.instantreturn.util;

/**
 * Static logging facade over android.util.Log. Each level is written only when its LogEnable
 * flag is on; systemPrintln writes to standard output only when rawPrintingEnabled is on.
 */
public class Log {

	public static void v(String tag, String msg) {
		if (LogEnable.verboseLoggingEnabled)
			android.util.Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (LogEnable.debugLoggingEnabled)
			android.util.Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (LogEnable.debugLoggingEnabled)
			android.util.Log.d(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		if (LogEnable.infoLoggingEnabled)
			android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (LogEnable.warnLoggingEnabled)
			android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (LogEnable.errorLoggingEnabled)
			android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (LogEnable.errorLoggingEnabled)
			android.util.Log.e(tag, msg, tr);
	}

	public static void systemPrintln(String msg) {
		if (LogEnable.rawPrintingEnabled)
			System.out.println(msg);
	}
}
