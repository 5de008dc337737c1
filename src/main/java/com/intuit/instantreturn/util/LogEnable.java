package com.intuit.instantreturn.util;

/**
 * Flags that switch log output on or off by level.
 */
public class LogEnable {
	/**
	 * Compile-time constants; all false, so any log call guarded by them is compiled away.
	 */
	public static final boolean verboseLoggingEnabled = false;
	public static final boolean debugLoggingEnabled = false;
	public static final boolean infoLoggingEnabled = false;
	public static final boolean warnLoggingEnabled = false;
	public static final boolean errorLoggingEnabled = false;
	public static final boolean rawPrintingEnabled = false;
}
