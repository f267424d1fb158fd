/*
 * Drives MainActivity under Robolectric through its buttons: timing and saving a throw, adding
 * bowlers with the blank and duplicate checks, and deleting a bowler with its throws.
 * Singletons.reset runs before each activity starts so the helpers open the new application's
 * database rather than the last test's.
 */
package zenlerix.neg.ballspeed;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void addBowler(String first, String last) {
		type(R.id.edtFirstName, first);
		type(R.id.edtLastName, last);
		activity.findViewById(R.id.btnAdd).performClick();
	}

	private Spinner bowlers() {
		return activity.findViewById(R.id.spnBowler);
	}

	private ListView history() {
		return activity.findViewById(R.id.lstHistory);
	}

	private String historyCell(int row, int id) {
		// Inflates a history row from the list's adapter and reads one cell by view ID.
		return ((TextView) history().getAdapter().getView(row, null, history()).findViewById(id)).getText().toString();
	}

	/**
	 * Reads the message of the most recent dialog, which MessageBox shows for refused input.
	 */
	private String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void timesAThrowAndSavesItForTheBowler() throws Exception {
		// With target 500 and no deviation a hit needs exactly 500 mph, so the timed throw is
		// stored as a miss.
		addBowler("Ann", "Lee");
		type(R.id.edtTarget, "500");
		String timerAtStart = text(R.id.txtTimer);
		activity.findViewById(R.id.btnStartStop).performClick();
		// Sleeping then idling the main looper lets the timer post updates, so the shown time
		// differs from the start.
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertNotEquals(timerAtStart, text(R.id.txtTimer));
		activity.findViewById(R.id.btnStartStop).performClick();

		assertEquals(1, history().getAdapter().getCount());
		double seconds = Float.parseFloat(historyCell(0, R.id.txtCodeG3));
		// No distance is typed, so the expected 60 is what the distance field holds when the
		// screen starts.
		double metersPerSecond = 60 / 3.28084 / seconds;
		assertEquals(activity.getString(R.string.speed_format, metersPerSecond * 2.23694, metersPerSecond * 3.6, metersPerSecond),
				text(R.id.txtSpeed));
		assertEquals(DB_HistoryTable.IS_HIT_NO, historyCell(0, R.id.txtCodeG4));
	}

	@Test
	public void addsABowlerAndRefusesBlankOrExistingNames() {
		addBowler("Ann", "Lee");
		addBowler("Bob", "Ray");
		assertEquals(2, bowlers().getCount());
		// Bob Ray sorts after Ann Lee by first name and is selected because his label is passed to
		// loadBowlers.
		assertEquals(1, bowlers().getSelectedItemPosition());
		assertEquals("Bob Ray", ((TextView) bowlers().getAdapter().getView(1, null, bowlers()).findViewById(R.id.txtMainField)).getText().toString());

		// This differs from Ann Lee only in case, so the duplicate check refuses it; a space-only
		// first name is refused as blank, and neither adds a bowler.
		addBowler("aNN", "LEE");
		assertEquals(activity.getString(R.string.msg_bowler_exists), latestDialogMessage());
		addBowler(" ", "Cole");
		assertEquals(activity.getString(R.string.msg_name_blank), latestDialogMessage());
		assertEquals(2, bowlers().getCount());
	}

	@Test
	public void deletesTheSelectedBowlerWithAllThrows() {
		addBowler("Ann", "Lee");
		addBowler("Bob", "Ray");
		// Throws go straight into the table for IDs 1 and 2; Bob Ray, added second, has ID 2 and
		// is selected, so the delete removes him and his two throws, leaving Ann's single throw
		// shown.
		DB_HistoryTable table = new DB_HistoryTable(DBhelper.getInstance(activity));
		table.insertHistoryRecord(1, DBHelperBase.SET_AS_NULL_VALUE, DBHelperBase.SET_AS_NULL_VALUE, 1.5f, 27f, 44f, null);
		table.insertHistoryRecord(2, DBHelperBase.SET_AS_NULL_VALUE, DBHelperBase.SET_AS_NULL_VALUE, 1.5f, 27f, 44f, null);
		table.insertHistoryRecord(2, DBHelperBase.SET_AS_NULL_VALUE, DBHelperBase.SET_AS_NULL_VALUE, 1.6f, 25f, 41f, null);

		activity.findViewById(R.id.btnDelete).performClick();

		assertEquals(1, bowlers().getCount());
		assertEquals(1, history().getAdapter().getCount());
		assertEquals(0, table.getHistoryTableUsingID(2, null, null, true, false, false).size());
		assertEquals(0, new DB_BowlerTable(DBhelper.getInstance(activity)).getBowlersTableUsingID(2).size());
	}
}
