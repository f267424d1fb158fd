package zenlerix.neg.ballspeed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Arrays;

/**
 * Opens AppInfo.DB_NAME, or the name given, and creates the Bowlers and History tables. The
 * subclasses decide which database the table classes get and whether closeDB really closes it.
 */
public abstract class DBHelperBase extends SQLiteOpenHelper {

	// a float passed for TargetSpeed or Deviation that is stored as NULL
	public static final float SET_AS_NULL_VALUE = -1f;

	/**
	 * Both constructors use the same AppInfo.DB_VERSION, so every helper opens the same structure
	 * whichever name it is given.
	 */
	public DBHelperBase(Context context) {
		this(context, AppInfo.DB_NAME);
	}

	public DBHelperBase(Context context, String dbName) {
		super(context, dbName, null, AppInfo.DB_VERSION);
	}

	public abstract boolean inTransactionMode();

	public abstract SQLiteDatabase getSQLDB();

	public abstract void closeDB();

	public void logSQL(String sql, String[] args, String tag) {
		Log.d(tag, sql + " " + Arrays.toString(args));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With autoincrement SQLite never hands the ID of a deleted bowler to a new one.
		db.execSQL("create table " + DB_BowlerTable.TABLE_NAME + " ("
				+ DB_BowlerTable.COL_ID + " integer primary key autoincrement, "
				+ DB_BowlerTable.COL_LNAME + " text, "
				+ DB_BowlerTable.COL_FNAME + " text)");
		// TimeStamp starts with YYYY-MM-DD, as getHistoryTableUsingID compares it as text
		db.execSQL("create table " + DB_HistoryTable.TABLE_NAME + " ("
				+ DB_HistoryTable.COL_ID + " integer, "
				+ DB_HistoryTable.COL_TIMESTAMP + " text default (datetime('now', 'localtime')), "
				+ DB_HistoryTable.COL_TARGET_SPEED + " real, "
				+ DB_HistoryTable.COL_DEVIATION + " real, "
				+ DB_HistoryTable.COL_SECONDS + " real, "
				+ DB_HistoryTable.COL_MPH + " real, "
				+ DB_HistoryTable.COL_KPH + " real, "
				+ DB_HistoryTable.COL_IS_HIT + " text)");
	}

	/**
	 * Raising AppInfo.DB_VERSION makes SQLiteOpenHelper call this on existing databases, and it
	 * changes nothing yet.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// DB_VERSION 1 is the only structure so far
	}
}
