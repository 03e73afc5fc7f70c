/*
 * Polls a condition for up to 20 seconds, draining the Robolectric main looper before each check
 * and pausing 20 ms between checks; a timeout fails the test.
 */
package com.syratia.syratia;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until the server stand-in's answers have been delivered.
 */
public class TestSupport {

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Draining first lets posted callbacks land before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the server stand-in's answer");
    }
}
