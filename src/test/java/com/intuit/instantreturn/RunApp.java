package com.intuit.instantreturn;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app from its launcher activity under Robolectric: mvn -q test-compile exec:exec@run-app */
public class RunApp {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LauncherScreen.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
