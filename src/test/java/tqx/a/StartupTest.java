/*
 * Checks that Startup.startApp stores one record of defaults in store "A" on a first run and that
 * a later run loads the saved values. The defaults are difficulty 3 and max level 9.
 * destroyApp(true) keeps a changed difficulty.
 */
package tqx.a;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import app.Host;
import bhma.a.SettingsStore;

public class StartupTest {
	@Before
	public void setUp() throws Exception {
		Host.start();
		SettingsStore.cleanup();
	}
	@Test
	public void aFirstStartStoresTheDefaults() {
		new Startup().startApp();
		assertEquals(1, SettingsStore.getRecordCount("A"));
		// Zeroing both values first means loadAll must bring 3 and 9 back from the stored record.
		SettingsStore.setDifficulty((byte) 0);
		SettingsStore.setMaxLevel((byte) 0);
		assertTrue(SettingsStore.loadAll());
		assertEquals(3, SettingsStore.getDifficulty());
		assertEquals(9, SettingsStore.getMaxLevel());
	}
	@Test
	public void aLaterStartLoadsWhatWasSaved() {
		Startup startup = new Startup();
		startup.startApp();
		SettingsStore.setDifficulty((byte) 5);
		startup.destroyApp(true);
		// Cleanup between the runs means the difficulty of 5 is expected to come back from
		// storage.
		SettingsStore.cleanup();
		new Startup().startApp();
		assertEquals(5, SettingsStore.getDifficulty());
	}
}
