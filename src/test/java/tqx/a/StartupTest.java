package tqx.a;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import app.Host;
import bhma.a.l;

public class StartupTest {
	@Before
	public void setUp() throws Exception {
		Host.start();
		l.cleanup();
	}
	@Test
	public void aFirstStartStoresTheDefaults() {
		new Startup().startApp();
		assertEquals(1, l.getRecordCount("A"));
		l.setDifficulty((byte) 0);
		l.setMaxLevel((byte) 0);
		assertTrue(l.loadAll());
		assertEquals(3, l.getDifficulty());
		assertEquals(9, l.getMaxLevel());
	}
	@Test
	public void aLaterStartLoadsWhatWasSaved() {
		Startup startup = new Startup();
		startup.startApp();
		l.setDifficulty((byte) 5);
		startup.destroyApp(true);
		l.cleanup();
		new Startup().startApp();
		assertEquals(5, l.getDifficulty());
	}
}
