/*
 * Checks DB_HistoryTable on history_test.db: date-range filters, the hit and miss flags,
 * descending order, how SET_AS_NULL_VALUE and the default timestamp are stored, and deleting one
 * throw or all of a bowler's. addThrow inserts a throw for bowler 1 and then overwrites its
 * TimeStamp with raw SQL, so each test sets its own dates.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DB_HistoryTableTest {

	private static final float NULL = DBHelperBase.SET_AS_NULL_VALUE;

	private DBhelper db;
	private DB_HistoryTable history;

	@Before
	public void setUp() {
		db = DBhelper.getInstance(RuntimeEnvironment.getApplication(), "history_test.db");
		history = new DB_HistoryTable(db);
	}

	// a throw of bowler 1, told apart by its mph, on the day given
	private void addThrow(float mph, String isHit, String timeStamp) {
		history.insertHistoryRecord(1, 20f, 1f, 2f, mph, mph * 1.6f, isHit);
		// The row is found by MPH because each throw in a test has its own speed, so the update
		// touches just that row.
		db.getSQLDB().execSQL("update History set TimeStamp = ? where MPH = ?", new Object[] { timeStamp, mph });
		db.closeDB();
	}

	private String mphs(List<Map<String, String>> rows) {
		StringBuilder mph = new StringBuilder();
		for (Map<String, String> row : rows)
			mph.append(row.get(DB_HistoryTable.COL_MPH)).append(' ');
		return mph.toString().trim();
	}

	@Test
	public void filtersByDateRangeWhereBoundsAreSet() {
		addThrow(17.5f, null, "2026-01-10 10:00:00");
		addThrow(18.5f, null, "2026-02-10 10:00:00");
		addThrow(19.5f, null, "2026-03-10 10:00:00");
		// With no bounds all three come back oldest first; bounds compare the text, and a lower
		// bound given as a bare day includes throws later that day, since the day alone sorts
		// before the same day with a time.
		assertEquals("17.5 18.5 19.5", mphs(history.getHistoryTableUsingID(1, null, null, true, false, false)));
		assertEquals("18.5", mphs(history.getHistoryTableUsingID(1, "2026-02-01", "2026-02-28", true, false, false)));
		assertEquals("18.5 19.5", mphs(history.getHistoryTableUsingID(1, "2026-02-10", null, true, false, false)));
		// Bowler 2 has no throws, so the list is empty.
		assertEquals(0, history.getHistoryTableUsingID(2, null, null, true, false, false).size());
	}

	@Test
	public void filtersHitsMissesOrBothAndSortsNewestFirst() {
		addThrow(17.5f, DB_HistoryTable.IS_HIT_YES, "2026-01-10 10:00:00");
		addThrow(18.5f, DB_HistoryTable.IS_HIT_NO, "2026-01-11 10:00:00");
		addThrow(19.5f, null, "2026-01-12 10:00:00");
		// Flags (false, true, false) give hits only, (false, false, true) misses only and both
		// true gives both; the throw with a null flag appears only when the first flag is true.
		assertEquals("17.5", mphs(history.getHistoryTableUsingID(1, null, null, false, true, false)));
		assertEquals("18.5", mphs(history.getHistoryTableUsingID(1, null, null, false, false, true)));
		assertEquals("17.5 18.5", mphs(history.getHistoryTableUsingID(1, null, null, false, true, true)));
		history.setSortOrder(DB_HistoryTable.sortOrder.DESCENDING);
		assertEquals("19.5 18.5 17.5", mphs(history.getHistoryTableUsingID(1, null, null, true, false, false)));
	}

	@Test
	public void storesTheNullValueAsNullAndStampsTheLocalTime() {
		// -1 for target and deviation reads back as null, and the default timestamp has the form
		// YYYY-MM-DD hh:mm:ss.
		history.insertHistoryRecord(1, NULL, NULL, 2f, 20f, 32f, null);
		Map<String, String> row = (Map<String, String>) history.getHistoryTableUsingID(1, null, null, true, false, false).get(0);
		assertNull(row.get(DB_HistoryTable.COL_TARGET_SPEED));
		assertNull(row.get(DB_HistoryTable.COL_DEVIATION));
		assertTrue(row.get(DB_HistoryTable.COL_TIMESTAMP).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}

	@Test
	public void deletesOneThrowByTimeStampOrAllOfABowlers() {
		addThrow(17.5f, null, "2026-01-10 10:00:00");
		addThrow(18.5f, null, "2026-01-11 10:00:00");
		// A timestamp deletes just that throw; null deletes all of bowler 1's throws.
		history.deleteHistoryRecord(1, "2026-01-10 10:00:00");
		assertEquals("18.5", mphs(history.getHistoryTableUsingID(1, null, null, true, false, false)));
		addThrow(19.5f, null, "2026-01-12 10:00:00");
		history.deleteHistoryRecord(1, null);
		assertEquals(0, history.getHistoryTableUsingID(1, null, null, true, false, false).size());
	}
}
