/*
 * Checks the static progress table in StepPercentages. reportStep(i) posts entry i under key 0 in
 * Platform.postedValues. The default table has 21 entries and ends in -1, setPercentages replaces
 * the table, and cleanup brings back the default. setUp clears both stores because the state
 * outlives each test.
 */
package bhma.core;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import app.Platform;

public class StepPercentagesTest {
	@Before
	public void setUp() {
		StepPercentages.cleanup();
		Platform.postedValues.clear();
	}
	private static Object posted() {
		return Platform.postedValues.get(new Integer(0));
	}
	@Test
	public void reportsEachStepUnderKeyZero() {
		// Step 3 posts 20 and leaves initState at 2.
		StepPercentages.reportStep(3);
		assertEquals(2, StepPercentages.initState);
		assertEquals(new Integer(20), posted());
		StepPercentages.reportStep(0);
		assertEquals(new Integer(5), posted());
		int steps[] = StepPercentages.getPercentages();
		assertEquals(21, steps.length);
		assertEquals(5, steps[0]);
		assertEquals(100, steps[19]);
		// The final -1 entry at index 20 posts nothing.
		assertEquals(-1, steps[20]);
	}
	@Test
	public void postsNothingForTheFinalEntryOrOutOfRange() {
		StepPercentages.reportStep(20);
		StepPercentages.reportStep(-1);
		StepPercentages.reportStep(21);
		// Key 0 is absent, so neither the final entry nor indexes -1 and 21 posted anything.
		assertNull(posted());
	}
	@Test
	public void replacesTheTableAndStartsAgainAfterCleanup() {
		StepPercentages.setPercentages(new int[] { 7, 8, -1 });
		StepPercentages.reportStep(1);
		// Index 1 of the new table is 8.
		assertEquals(new Integer(8), posted());
		StepPercentages.cleanup();
		assertEquals(21, StepPercentages.getPercentages().length);
	}
}
