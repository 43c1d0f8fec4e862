package bhma.core;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import app.Platform;

public class adTest {
	@Before
	public void setUp() {
		ad.cleanup();
		Platform.postedValues.clear();
	}
	private static Object posted() {
		return Platform.postedValues.get(new Integer(0));
	}
	@Test
	public void reportsEachStepUnderKeyZero() {
		ad.reportStep(3);
		assertEquals(2, ad.initState);
		assertEquals(new Integer(20), posted());
		ad.reportStep(0);
		assertEquals(new Integer(5), posted());
		int steps[] = ad.getPercentages();
		assertEquals(21, steps.length);
		assertEquals(5, steps[0]);
		assertEquals(100, steps[19]);
		assertEquals(-1, steps[20]);
	}
	@Test
	public void postsNothingForTheFinalEntryOrOutOfRange() {
		ad.reportStep(20);
		ad.reportStep(-1);
		ad.reportStep(21);
		assertNull(posted());
	}
	@Test
	public void replacesTheTableAndStartsAgainAfterCleanup() {
		ad.setPercentages(new int[] { 7, 8, -1 });
		ad.reportStep(1);
		assertEquals(new Integer(8), posted());
		ad.cleanup();
		assertEquals(21, ad.getPercentages().length);
	}
}
