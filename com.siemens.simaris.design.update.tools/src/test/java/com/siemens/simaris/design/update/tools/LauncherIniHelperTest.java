package com.siemens.simaris.design.update.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.TreeMap;

import org.junit.Test;

/**
 * The launcher ini lines an update keeps: the old debug, console and area options stay, the rest
 * comes from the ini the update wrote.
 */
public class LauncherIniHelperTest {

	private static TreeMap<Integer, LauncherIniEntry> lines(String... pLines) {
		final TreeMap<Integer, LauncherIniEntry> lines = new TreeMap<Integer, LauncherIniEntry>();
		for (String line : pLines) {
			final String[] parts = line.split("=");
			lines.put(lines.size(), new LauncherIniEntry(parts[0], parts.length == 2 ? parts[1] : null));
		}
		return lines;
	}

	@Test
	public void oldProtectedLinesStayAndTheRestComesFromTheNewIni() {
		final TreeMap<Integer, LauncherIniEntry> result = LauncherIniHelper.restoreLauncherEntries(
				lines("-nosplash", "-consoleLog", "-vmargs", "-Dosgi.instance.area=/home/user/curves"),
				lines("-nosplash", "-vmargs", "-DDE=1", "-Dosgi.instance.area=/default", "-debug"));

		assertEquals(6, result.size());
		// the old lines keep their places
		assertEquals("-consoleLog", result.get(1).getKey());
		assertNull(result.get(1).getValue());
		assertEquals("/home/user/curves", result.get(3).getValue());
		// the new lines take the free places, the others go to the end
		assertEquals("-nosplash", result.get(0).getKey());
		assertEquals("-DDE", result.get(2).getKey());
		assertEquals("1", result.get(2).getValue());
		assertEquals("-vmargs", result.get(4).getKey());
		// a protected option that only the new ini has is taken, one the old ini has is not
		assertEquals("-debug", result.get(5).getKey());
		for (LauncherIniEntry entry : result.values()) {
			assertFalse("/default".equals(entry.getValue()));
		}
	}

	@Test
	public void aSecondUpdateInTheSameRunTakesTheProtectedOptionsOfItsOwnInis() {
		LauncherIniHelper.restoreLauncherEntries(lines("-debug"), lines("-nosplash"));
		final TreeMap<Integer, LauncherIniEntry> result = LauncherIniHelper.restoreLauncherEntries(lines("-nosplash"),
				lines("-nosplash", "-debug"));
		assertEquals("-debug", result.get(1).getKey());
	}

	@Test(expected = IllegalArgumentException.class)
	public void anEmptyIniIsNotWritten() {
		LauncherIniHelper.saveToLauncherIni(new TreeMap<Integer, LauncherIniEntry>());
	}
}
