/*
 * Stand-in for the ACRA crash-reporting library (org.acra, its early CrashReportingApplication
 * base class). That class is not published in a form that can be had, and crash reporting is an
 * outside service, so this stand-in only supplies the base class the app extends: it reports
 * nothing.
 */
package org.acra;

import android.app.Application;
import android.os.Bundle;

/**
 * Application base class. A subclass names its report form and may hand over the resource ids of
 * the crash notification texts; this stand-in sends no reports.
 */
public abstract class CrashReportingApplication extends Application {

	/**
	 * @return the id of the form that crash reports would be sent to
	 */
	public abstract String getFormId();

	/**
	 * @return resource ids of the crash notification texts, keyed by their RES_* names; none by
	 *         default
	 */
	public Bundle getCrashResources() {
		return new Bundle();
	}
}
