/*
 * Checks that CleanupDispatcher.dispatchCleanup, given the code 0x585C and subcode 0, resets the
 * class its third argument picks, and that a mismatched code, subcode or index leaves state alone.
 * setUp first moves three classes' static state away from their defaults so each reset shows.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import bhma.a.SettingsStore;
import bhma.core.Settings;
import bhma.core.StepPercentages;

public class CleanupDispatcherTest {
	@Before
	public void setUp() throws Exception {
		Host.start();
		SettingsStore.setDifficulty((byte) 7);
		StepPercentages.setPercentages(new int[] { 1, -1 });
		Settings.fileApiType = 2;
	}
	@Test
	public void resetsTheClassAtEachIndex() {
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 2);
		assertEquals(0, StepPercentages.initState);
		// getPercentages reruns initialize after the cleanup, so the 21-entry default replaces the
		// two-entry table from setUp.
		assertEquals(21, StepPercentages.getPercentages().length);
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 13);
		assertEquals(0, SettingsStore.initState);
		assertEquals(3, SettingsStore.getDifficulty());
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 11);
		assertEquals(0, Settings.getFileApiType());
	}
	@Test
	public void aCodeThatMatchesNoCaseChangesNothing() {
		CleanupDispatcher.dispatchCleanup(0x585C, 1, 13);
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 16);
		CleanupDispatcher.dispatchCleanup(0x1234, 0, 13);
		assertEquals(7, SettingsStore.getDifficulty());
		assertEquals(2, StepPercentages.getPercentages().length);
		assertEquals(2, Settings.getFileApiType());
		Settings.cleanup();
	}
}
