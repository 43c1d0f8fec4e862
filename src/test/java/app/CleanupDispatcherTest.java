package app;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import bhma.a.l;
import bhma.core.Settings;
import bhma.core.ad;

public class CleanupDispatcherTest {
	@Before
	public void setUp() throws Exception {
		Host.start();
		l.setDifficulty((byte) 7);
		ad.setPercentages(new int[] { 1, -1 });
		Settings.fileApiType = 2;
	}
	@Test
	public void resetsTheClassAtEachIndex() {
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 2);
		assertEquals(0, ad.initState);
		assertEquals(21, ad.getPercentages().length);
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 13);
		assertEquals(0, l.initState);
		assertEquals(3, l.getDifficulty());
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 11);
		assertEquals(0, Settings.getFileApiType());
	}
	@Test
	public void aCodeThatMatchesNoCaseChangesNothing() {
		CleanupDispatcher.dispatchCleanup(0x585C, 1, 13);
		CleanupDispatcher.dispatchCleanup(0x585C, 0, 16);
		CleanupDispatcher.dispatchCleanup(0x1234, 0, 13);
		assertEquals(7, l.getDifficulty());
		assertEquals(2, ad.getPercentages().length);
		assertEquals(2, Settings.getFileApiType());
		Settings.cleanup();
	}
}
