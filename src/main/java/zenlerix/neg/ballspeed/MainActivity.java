/*
 * Runs the app's single screen: it keeps a spinner of bowlers from the Bowlers table, times a
 * throw with BallSpeed and stores each timed throw in History for the selected bowler. loadBowlers
 * rebuilds the spinner and bowlerIDs together, and loadHistory reads the selected position back
 * through getSelectedBowlerID, so the two arrays must stay in step. Adding, deleting and stopping
 * the timer each end by reloading the affected list. The delete goes through DBHelperTransaction
 * so history and bowler go together, while reads and the other writes use the shared DBhelper.
 */
package zenlerix.neg.ballspeed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The one screen: bowlers, the lane distance, the timer and the selected bowler's history.
 */
public class MainActivity extends Activity implements UITimer.OnUpdateTimer {

	/**
	 * -1 cannot clash with a stored bowler ID, since the Bowlers key is an autoincrement integer
	 * starting at 1.
	 */
	private static final int NO_BOWLER = -1;

	private DBhelper db;
	private BallSpeed ballSpeed;
	/**
	 * Bowler IDs in spinner order, parallel to the names given to the adapter, so index i holds
	 * the ID of spinner position i.
	 */
	private String[] bowlerIDs;

	private Spinner spnBowler;
	private EditText edtFirstName, edtLastName, edtDistance, edtTarget, edtDeviation;
	private Button btnStartStop;
	private TextView txtTimer, txtSpeed;
	private ListView lstHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		spnBowler = findViewById(R.id.spnBowler);
		edtFirstName = findViewById(R.id.edtFirstName);
		edtLastName = findViewById(R.id.edtLastName);
		edtDistance = findViewById(R.id.edtDistance);
		edtTarget = findViewById(R.id.edtTarget);
		edtDeviation = findViewById(R.id.edtDeviation);
		btnStartStop = findViewById(R.id.btnStartStop);
		txtTimer = findViewById(R.id.txtTimer);
		txtSpeed = findViewById(R.id.txtSpeed);
		lstHistory = findViewById(R.id.lstHistory);

		db = DBhelper.getInstance(this);
		ballSpeed = new BallSpeed(this, 0);
		ballSpeed.setOnUpdateTimer(this);
		// Called directly so the timer text shows a zeroed time before any start.
		UpdateTimer(0, 0, 0, 0);

		spnBowler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				loadHistory();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				loadHistory();
			}
		});
		// A null name selects nothing by label, leaving the spinner at its default first position.
		loadBowlers(null);
	}

	@Override
	public void UpdateTimer(long hrs, long min, long sec, long mill) {
		txtTimer.setText(getString(R.string.timer_format, hrs, min, sec, mill));
	}

	// fills the spinner and selects the bowler shown as selectName, or the first one
	private void loadBowlers(String selectName) {
		// Rows come sorted by first name ignoring case, as the bowler table test shows, so spinner
		// positions follow that order rather than insertion order.
		List<Map<String, String>> bowlers = new DB_BowlerTable(db).getBowlersTable();
		String[] names = new String[bowlers.size()];
		bowlerIDs = new String[bowlers.size()];
		for (int i = 0; i < bowlers.size(); i++) {
			// The label is first name, space, last name, the same form onAddClick builds to find a
			// new bowler again.
			names[i] = bowlers.get(i).get(DB_BowlerTable.COL_FNAME) + " " + bowlers.get(i).get(DB_BowlerTable.COL_LNAME);
			bowlerIDs[i] = bowlers.get(i).get(DB_BowlerTable.COL_ID);
		}
		AdapterGenericWithCodes bowlerAdapter = new AdapterGenericWithCodes(this, names, bowlerIDs, null, null, null, null, R.layout.list_row);
		spnBowler.setAdapter(bowlerAdapter);
		if (selectName != null)
			spnBowler.setSelection(bowlerAdapter.getItem(selectName));
		// Also called directly because the spinner fires onItemSelected only on a change of
		// selection, so a reload that keeps position 0 would otherwise leave the old rows shown.
		loadHistory();
	}

	/**
	 * An empty spinner reports INVALID_POSITION, which becomes NO_BOWLER instead of an index into
	 * bowlerIDs.
	 */
	private int getSelectedBowlerID() {
		int position = spnBowler.getSelectedItemPosition();
		if (position == AdapterView.INVALID_POSITION)
			return NO_BOWLER;
		return Integer.parseInt(bowlerIDs[position]);
	}

	private void loadHistory() {
		int bowlerID = getSelectedBowlerID();
		DB_HistoryTable history = new DB_HistoryTable(db);
		history.setSortOrder(DB_HistoryTable.sortOrder.DESCENDING);
		// Stays empty when no bowler is selected, so the list is cleared rather than left showing
		// the previous bowler.
		List<Map<String, String>> throwsList = new ArrayList<>();
		if (bowlerID != NO_BOWLER)
			throwsList = history.getHistoryTableUsingID(bowlerID, null, null, true, false, false);
		int n = throwsList.size();
		String[] timeStamps = new String[n], mph = new String[n], kph = new String[n], seconds = new String[n], isHit = new String[n];
		for (int i = 0; i < n; i++) {
			Map<String, String> row = throwsList.get(i);
			timeStamps[i] = row.get(DB_HistoryTable.COL_TIMESTAMP);
			mph[i] = row.get(DB_HistoryTable.COL_MPH);
			kph[i] = row.get(DB_HistoryTable.COL_KPH);
			seconds[i] = row.get(DB_HistoryTable.COL_SECONDS);
			isHit[i] = row.get(DB_HistoryTable.COL_IS_HIT);
		}
		// Timestamp goes to the main field and mph, kph, seconds and the hit flag to code slots 1
		// to 4 in order; MainActivityTest reads seconds from txtCodeG3 and the flag from
		// txtCodeG4.
		lstHistory.setAdapter(new AdapterGenericWithCodes(this, timeStamps, mph, kph, seconds, isHit, null, R.layout.history_row));
	}

	public void onAddClick(View v) {
		String first = edtFirstName.getText().toString().trim();
		String last = edtLastName.getText().toString().trim();
		DB_BowlerTable bowlers = new DB_BowlerTable(db);
		// Names are trimmed first, so a field of spaces counts as blank; the duplicate check
		// passes false, which matches ignoring letter case, so "aNN LEE" is refused when "Ann Lee"
		// exists.
		if (first.isEmpty() || last.isEmpty()) {
			MessageBox.ShowOKMessageBox(this, getString(R.string.msg_name_blank), getString(R.string.add));
		}
		else if (!bowlers.checkExistenceBowler(last, first, false).isEmpty()) {
			MessageBox.ShowOKMessageBox(this, getString(R.string.msg_bowler_exists), getString(R.string.add));
		}
		else {
			bowlers.insertBowlerRecord(last, first);
			// Reloading with the new label selects the new bowler, which also shows that bowler's
			// empty history.
			loadBowlers(first + " " + last);
		}
	}

	// deletes the selected bowler and all of that bowler's throws, or neither
	public void onDeleteClick(View v) {
		int bowlerID = getSelectedBowlerID();
		if (bowlerID == NO_BOWLER)
			return;
		// Both deletes run on the transaction helper, so a failure in either is rolled back and
		// both tables stay as they were.
		DBHelperTransaction trans = DBHelperTransaction.getInstance(this);
		trans.beginTransactionDB();
		try {
			// A null timestamp deletes every throw of the bowler, not a single one.
			new DB_HistoryTable(trans).deleteHistoryRecord(bowlerID, null);
			new DB_BowlerTable(trans).deleteBowlerRecord(bowlerID);
			trans.commitTransactionDB();
		}
		catch (RuntimeException e) {
			trans.rollBackTransactionDB();
			MessageBox.ShowOKMessageBox(this, getString(R.string.msg_delete_failed), getString(R.string.delete));
		}
		// Runs after commit or rollback alike; with no name given the spinner falls back to its
		// first position.
		loadBowlers(null);
	}

	public void onStartStopClick(View v) {
		// The one button starts or stops depending on whether the timer is running.
		if (!ballSpeed.isTimerRunning()) {
			String distance = edtDistance.getText().toString().trim();
			if (distance.isEmpty()) {
				MessageBox.ShowOKMessageBox(this, getString(R.string.msg_distance_blank), getString(R.string.start));
				return;
			}
			// Distance is read only at start, so editing it while timing does not change this
			// throw.
			ballSpeed.setDistance(Integer.parseInt(distance));
			ballSpeed.startTimer(10);
			btnStartStop.setText(R.string.stop);
			return;
		}
		ballSpeed.stopTimer();
		btnStartStop.setText(R.string.start);
		float mph = ballSpeed.getBallSpeedMilesPerHour();
		float kph = ballSpeed.getBallSpeedKilometersPerHour();
		txtSpeed.setText(getString(R.string.speed_format, mph, kph, ballSpeed.getBallSpeedMetersPerSecond()));

		// The speed is shown even with no bowler selected; only saving the throw needs one.
		int bowlerID = getSelectedBowlerID();
		if (bowlerID == NO_BOWLER)
			return;
		UITimer.TimerValues tv = ballSpeed.getTimerValues();
		// Seconds and milliseconds join into one float: 1 s and 250 ms are stored as 1.25.
		float seconds = tv.seconds + tv.milliseconds / 1000f;
		float target = readSpeed(edtTarget);
		float deviation = readSpeed(edtDeviation);
		String isHit = null;
		// A hit is decided only when a target is given: target 20, deviation 1 and 20.8 mph give
		// |0.8| <= 1, a hit; with no deviation the speed must equal the target exactly. With no
		// target the flag stays null.
		if (target != DBHelperBase.SET_AS_NULL_VALUE) {
			float allowed = deviation == DBHelperBase.SET_AS_NULL_VALUE ? 0 : deviation;
			isHit = Math.abs(mph - target) <= allowed ? DB_HistoryTable.IS_HIT_YES : DB_HistoryTable.IS_HIT_NO;
		}
		// Target and deviation may still hold SET_AS_NULL_VALUE, which the History table stores as
		// NULL.
		new DB_HistoryTable(db).insertHistoryRecord(bowlerID, target, deviation, seconds, mph, kph, isHit);
		loadHistory();
	}

	// a blank field gives SET_AS_NULL_VALUE, which is stored as NULL
	private float readSpeed(EditText edt) {
		String text = edt.getText().toString().trim();
		// Because the blank marker is -1, a typed -1 is treated exactly like a blank field.
		return text.isEmpty() ? DBHelperBase.SET_AS_NULL_VALUE : Float.parseFloat(text);
	}
}
