/*
 * Checks DB_BowlerTable on its own bowlers_test.db: first-name order ignoring case in both
 * directions, the existence check with and without case, a partial update and a delete by ID.
 */
package zenlerix.neg.ballspeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DB_BowlerTableTest {

	private DB_BowlerTable bowlers;

	@Before
	public void setUp() {
		// A separate database name keeps these rows apart from the app's database.
		bowlers = new DB_BowlerTable(DBhelper.getInstance(RuntimeEnvironment.getApplication(), "bowlers_test.db"));
	}

	private String firstNames(List<Map<String, String>> rows) {
		StringBuilder names = new StringBuilder();
		for (Map<String, String> row : rows)
			names.append(row.get(DB_BowlerTable.COL_FNAME)).append(' ');
		return names.toString().trim();
	}

	@Test
	public void sortsByFirstNameIgnoringCaseBothWays() {
		bowlers.insertBowlerRecord("Lee", "bob");
		bowlers.insertBowlerRecord("Ray", "Al");
		bowlers.insertBowlerRecord("Cole", "Cy");
		// bob sorts between Al and Cy, so the order ignores case; plain character order would put
		// lowercase bob last.
		assertEquals("Al bob Cy", firstNames(bowlers.getBowlersTable()));
		bowlers.setSortOrder(DB_BowlerTable.sortOrder.DESCENDING);
		assertEquals("Cy bob Al", firstNames(bowlers.getBowlersTable()));
	}

	@Test
	public void checksExistenceWithAndWithoutLetterCase() {
		bowlers.insertBowlerRecord("Smith", "John");
		// false ignores letter case, so SMITH and john match Smith and John; true needs the exact
		// case.
		assertEquals(1, bowlers.checkExistenceBowler("SMITH", "john", false).size());
		assertEquals(0, bowlers.checkExistenceBowler("SMITH", "john", true).size());
		assertEquals(1, bowlers.checkExistenceBowler("Smith", "John", true).size());
	}

	@Test
	public void updatesOnlyTheNamesGivenAndDeletes() {
		bowlers.insertBowlerRecord("Smith", "John");
		// The first bowler inserted here has ID 1; a null last name leaves Smith stored and only
		// the first name changes.
		bowlers.updateBowlerRecord(1, null, "Jack");
		Map<String, String> bowler = (Map<String, String>) bowlers.getBowlersTableUsingID(1).get(0);
		assertEquals("Smith", bowler.get(DB_BowlerTable.COL_LNAME));
		assertEquals("Jack", bowler.get(DB_BowlerTable.COL_FNAME));

		bowlers.deleteBowlerRecord(1);
		assertEquals(0, bowlers.getBowlersTableUsingID(1).size());
	}
}
