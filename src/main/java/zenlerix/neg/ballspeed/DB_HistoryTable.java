/*
 * Reads, inserts and deletes shot records in the History table, keyed by bowler id and timestamp,
 * through the helper's getSQLDB connection, ending each call with its closeDB.
 * getHistoryTableUsingID builds its SQL from the date range, the hit and miss flags and the sort
 * order, and returns each row as a map of column-name constant to string value.
 */
package zenlerix.neg.ballspeed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
   Table Name:  History
          int ID_Bowler
          text TimeStamp
          real TargetSpeed
          real Deviation
          real Seconds
          real MPH
          real KPH
          text IsHit
          
 */

public class DB_HistoryTable {
// History table and columns
public static String TABLE_NAME = "History";
public static String COL_ID = "ID_Bowler";
public static String COL_TIMESTAMP = "TimeStamp";
public static String COL_TARGET_SPEED = "TargetSpeed";
public static String COL_DEVIATION = "Deviation";
public static String COL_SECONDS = "Seconds";
public static String COL_MPH = "MPH";
public static String COL_KPH = "KPH";
public static String COL_IS_HIT = "IsHit";

public static String IS_HIT_YES = "Y";
public static String IS_HIT_NO = "N";

// sort order enums
public enum sortOrder { ASCENDING, DESCENDING, RANDOM };
public enum showActiveInactive { ACTIVE, INACTIVE, BOTH };


/**
 * Only DESCENDING changes the query; ASCENDING and RANDOM both sort by timestamp ascending.
 */
private sortOrder so;
private showActiveInactive showAI;
private DBHelperBase db;

public DB_HistoryTable(DBHelperBase db) {
	this.db = db;
	so = sortOrder.ASCENDING;
	showAI = showActiveInactive.BOTH;
}

public void setSortOrder(sortOrder so) {
	this.so=so;
}

public void setDefaultActiveInactive(showActiveInactive showAI) {
	this.showAI=showAI;
}
	
// if startDate and endDate are null - the system will assume
// no date requirement.
// startDate and endDate format YYYY-MM-DD
public List getHistoryTableUsingID(int bowlerID, String startDate, String endDate, 
								boolean all, boolean hits, boolean misses)
{
	List<Map <String,String>> lst;
	lst = new ArrayList<>();
	SQLiteDatabase sqlDB = db.getSQLDB();

	// These bounds sort before and after any YYYY-MM-DD text, so a null bound leaves that side of
	// the range open.
	if (startDate==null) startDate="0000-00-00";
	if (endDate==null) endDate="9999-12-31";
	
	String sqlStatement = "select * from " + TABLE_NAME;
	sqlStatement += " where " + COL_ID + " = ? ";
	sqlStatement += " and " + COL_TIMESTAMP + " between ? and ? ";
	
	
	// filter by hits or misses
	if (hits || misses) {
		if (hits && misses==false) {
			sqlStatement += " and " + COL_IS_HIT + " = " + "'" + IS_HIT_YES + "'";
		}
		else {
			if (hits==false && misses) {
				sqlStatement += " and " + COL_IS_HIT + " = " + "'" + IS_HIT_NO + "'";
			}
			else {
				if (hits && misses) {
					sqlStatement += " and (" + COL_IS_HIT + " = " + "'" + IS_HIT_YES + "'";
					sqlStatement += "  or " + COL_IS_HIT + " = " + "'" + IS_HIT_NO + "')";
				}
			}
		}
	}
	
	switch(so) {
	case DESCENDING:
		sqlStatement += " order by " + COL_TIMESTAMP +  " desc";
		break;		
	default:
		sqlStatement += " order by " + COL_TIMESTAMP +  " asc";
		break;	
	}
	
	// Argument order matches the placeholders: bowler id, then start and end of the timestamp
	// range.
	String[] args = { "" + bowlerID, startDate, endDate };	
	Cursor c = sqlDB.rawQuery(sqlStatement, args);
	c.moveToFirst();
	if (c.getCount() > 0)
	{
		do
		{
			Map<String,String> map = new HashMap<String, String>();
			// Every column, including the real ones, is read as a string, so callers parse numbers
			// themselves.
			map.put(COL_ID, c.getString(c.getColumnIndex(COL_ID)));
			map.put(COL_TIMESTAMP,c.getString(c.getColumnIndex(COL_TIMESTAMP)));
			map.put(COL_TARGET_SPEED, c.getString(c.getColumnIndex(COL_TARGET_SPEED)));
			map.put(COL_DEVIATION, c.getString(c.getColumnIndex(COL_DEVIATION)));  
			map.put(COL_IS_HIT, c.getString(c.getColumnIndex(COL_IS_HIT)));
			map.put(COL_KPH, c.getString(c.getColumnIndex(COL_KPH)));
			map.put(COL_MPH, c.getString(c.getColumnIndex(COL_MPH)));
			map.put(COL_SECONDS, c.getString(c.getColumnIndex(COL_SECONDS)));
			lst.add(map);
		} while (c.moveToNext());
	}
	c.close();
	db.closeDB();
	return lst;
}

public void insertHistoryRecord(int bowlerID, float targetSpeed, float deviation, float seconds, float mph, float kph, String isHit) {
	SQLiteDatabase sqlDB = db.getSQLDB();
	
	ContentValues initialValues = new ContentValues();
	initialValues.put(COL_ID, bowlerID);
	// The SET_AS_NULL_VALUE sentinel stores SQL NULL instead of a number; the Byte cast only
	// selects a ContentValues.put overload for the null.
	if (targetSpeed==DBHelperBase.SET_AS_NULL_VALUE) {
			initialValues.put(COL_TARGET_SPEED, (Byte) null);
	}
	else
		initialValues.put(COL_TARGET_SPEED, targetSpeed);
	if (deviation==DBHelperBase.SET_AS_NULL_VALUE) {
		initialValues.put(COL_DEVIATION, (Byte) null);
	}
	else 
		initialValues.put(COL_DEVIATION, deviation);
	initialValues.put(COL_SECONDS, seconds);
	initialValues.put(COL_MPH, mph);
	initialValues.put(COL_KPH, kph);
	initialValues.put(COL_IS_HIT, isHit);
	
	try {
		// insertOrThrow raises SQLException on failure, unlike insert, so the catch below can
		// report it.
		sqlDB.insertOrThrow(TABLE_NAME, null, initialValues);	
	}
	catch (SQLException e) {
		// The message box uses DBhelper's static context from its latest getInstance call,
		// whichever helper this table was given.
		MessageBox.ShowOKMessageBox(DBhelper.getContext(),"Error inserting History record: "+e.getMessage(),"Error");
	}
	
	// Runs after success or a caught SQLException, so the helper's closeDB happens either way.
	db.closeDB();
}

public void deleteHistoryRecord(int bowlerID,String timeStamp) {
	 SQLiteDatabase sqlDB = db.getSQLDB();
	 String whereClause = COL_ID + "= ? ";
	 String[] args; 
	 // A null timeStamp deletes every history row for the bowler; otherwise only rows with that
	 // exact timestamp.
	 if (timeStamp!=null) {
		 whereClause+=" and " + COL_TIMESTAMP + "= ?";
		 args = new String[] { ""+bowlerID, timeStamp };
	 }
	 else
		args = new String[] { ""+bowlerID };
	 sqlDB.delete(TABLE_NAME, whereClause, args);   
	 db.closeDB();
}
}
