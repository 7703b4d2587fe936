/*
 * Keeps one process-wide MetricRegistry in an enum singleton and offers static helpers to time
 * tasks or record millisecond durations under named timers.
 */
package com.siemens.simaris.pt.metrics;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;

import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

public enum Metrics {
	INSTANCE;

	final MetricRegistry mRegistry = new MetricRegistry();

	private static MetricRegistry getRegistry() {
		return Metrics.INSTANCE.mRegistry;
	}

	public static void time(String pName, Runnable pTask) {
		getTimer(pName).time(pTask);
	}

	public static void time(String pName, long pDurationInMS) {
		getTimer(pName).update(pDurationInMS, TimeUnit.MILLISECONDS);
	}

	public static void resetTimer(String pName) {
		// The next use of the name then starts a fresh timer with no recorded values.
		getRegistry().remove(pName);
	}

	public static Timer getTimer(String pName) {
		// The registry creates a timer the first time a name is used, so every helper accepts new
		// names.
		return getRegistry().timer(pName);
	}

	public static SortedMap<String, Timer> getTimers() {
		return getRegistry().getTimers();
	}
}
