/*
 * Reads and writes the Bowlers table through a given database helper, returning rows as lists of
 * maps keyed by the column-name constants, with every value read as a string. Reads that open
 * getReadableDatabase close the database themselves. Calls that use getSQLDB end with the helper's
 * closeDB, which in transaction mode leaves the database open so several calls share one
 * transaction. The sort order field only affects getBowlersTable.
 */
package zenlerix.neg.ballspeed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
   Table Name:  Bowlers
     [PK] int _id
          text LName
          text FName
          
 */

public class DB_BowlerTable {
// Bowler table and columns
public static String TABLE_NAME = "Bowlers";
public static String COL_ID = "_id";
public static String COL_FNAME = "FName";
public static String COL_LNAME = "LName";
public static String HANDEDNESS_LEFT = "L";
public static String HANDEDNESS_RIGHT = "R";
public static String GENDER_MALE = "M";
public static String GENDER_FEMALE = "F";

// sort order enums
public enum sortOrder { ASCENDING, DESCENDING, RANDOM };
public enum showActiveInactive { ACTIVE, INACTIVE, BOTH };


/**
 * Defaults to ASCENDING; RANDOM adds no order by clause, so rows come back in whatever order
 * SQLite returns them.
 */
private sortOrder so;
private showActiveInactive showAI;
private DBHelperBase db;

public DB_BowlerTable(DBHelperBase db) {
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


public List getBowlersTable()
{
	List<Map <String,String>> lst;
	lst = new ArrayList<>();
	SQLiteDatabase sqlDB = db.getReadableDatabase();
	String sqlStatement = "select * from " + TABLE_NAME + " " ;	
	switch(so) {
	case DESCENDING:
		// Sorts by first name, then last name, ignoring case through upper().
		sqlStatement += "order by " + "upper(" + COL_FNAME + ") desc, upper(" + COL_LNAME + ") desc";
		break;
	case ASCENDING:
		sqlStatement += "order by " + "upper(" + COL_FNAME + ") asc, upper(" + COL_LNAME + ") asc";
		break;	
	}	
	
	Cursor c = sqlDB.rawQuery(sqlStatement, null);
	c.moveToFirst();
	// moveToFirst plus the count check keeps the do-while from reading a row from an empty cursor.
	if (c.getCount() > 0)
	{
		do
		{
			Map<String,String> map = new HashMap<String, String>();
			map.put(COL_LNAME, c.getString(c.getColumnIndex(COL_LNAME)));
			map.put(COL_FNAME, c.getString(c.getColumnIndex(COL_FNAME)));			
			map.put(COL_ID, c.getString(c.getColumnIndex(COL_ID)));			
			lst.add(map);
		} while (c.moveToNext());
	}
	c.close();
	sqlDB.close();
	return lst;
}
	
public List getBowlersTableUsingID(int bowlerID)
{
	List<Map <String,String>> lst;
	lst = new ArrayList<Map<String,String>>();
	// Uses the helper's shared connection, so in transaction mode this read sees earlier writes
	// from the same transaction.
	SQLiteDatabase sqlDB = db.getSQLDB();
	// bowlerID is an int, so it is put straight into the SQL; matching the _id key gives at most
	// one map.
	String sqlStatement = "select * from " + TABLE_NAME + " where " + COL_ID + " = " + bowlerID ;	
		
	Cursor c = sqlDB.rawQuery(sqlStatement, null);
	c.moveToFirst();
	if (c.getCount() > 0)
	{
		do
		{
			Map<String,String> map = new HashMap<String, String>();
			map.put(COL_LNAME, c.getString(c.getColumnIndex(COL_LNAME)));
			map.put(COL_FNAME, c.getString(c.getColumnIndex(COL_FNAME)));			
			map.put(COL_ID, c.getString(c.getColumnIndex(COL_ID)));			
			lst.add(map);
		} while (c.moveToNext());
	}
	c.close();
	db.closeDB();
	return lst;
}

public List checkExistenceBowler(String lname, String fname, boolean useCaseSensitive)
{
	SQLiteDatabase sqlDB = db.getReadableDatabase();
	List<Map <String,String>> lst;
	lst = new ArrayList<Map<String,String>>();
	String sqlStatement = "";
	String args[] = new String[2];

	
	// Case-insensitive matching upper-cases the stored columns in SQL and the arguments in Java,
	// so "smith" matches "Smith".
	if (useCaseSensitive==false) {
	  sqlStatement = "select * from " + TABLE_NAME + " where Upper(" + COL_LNAME + ") = ? and Upper(" + COL_FNAME + ") = ?";
	  args[0] = lname.toUpperCase();
	  args[1] = fname.toUpperCase();
	}
	else {
		sqlStatement = "select * from " + TABLE_NAME + " where " + COL_LNAME + " = ? and " + COL_FNAME + " = ?";		
		args[0] = lname;
		args[1] = fname;
	}

	// Arguments bind to the placeholders in order: last name, then first name.
	Cursor c = sqlDB.rawQuery(sqlStatement, args);
  	 c.moveToFirst();
  	 if (c.getCount() > 0) {
  	  do {
		Map<String,String> map = new HashMap<String,String>();
		map.put(COL_LNAME, c.getString(c.getColumnIndex(COL_LNAME)));
		map.put(COL_FNAME, c.getString(c.getColumnIndex(COL_FNAME)));			
		map.put(COL_ID, c.getString(c.getColumnIndex(COL_ID)));			
		lst.add(map);
  	  } while (c.moveToNext());
  	 }
  	 c.close();
  	 sqlDB.close();
  	 
  	 // Logged after the database is closed, with the statement and its bound arguments.
  	 db.logSQL(sqlStatement, args, this.getClass().getSimpleName());

  	 return lst;
}
	
public void insertBowlerRecord(String lname, String fname)	 {
	SQLiteDatabase sqlDB = db.getSQLDB();	
	ContentValues initialValues = new ContentValues();
	initialValues.put(COL_LNAME, lname);
	initialValues.put(COL_FNAME, fname);
	// insert reports failure through a return value of -1 rather than an exception.
	sqlDB.insert(TABLE_NAME, null, initialValues);
	db.closeDB();
}

public void updateBowlerRecord(int _id, String lname, String fname) {
	SQLiteDatabase sqlDB = db.getSQLDB();
	ContentValues contentValues = new ContentValues();
	 
	// A null name leaves that column out of the update, so its stored value stays.
	if (lname!=null) contentValues.put(COL_LNAME, lname);
	
	if (fname!=null) contentValues.put(COL_FNAME, fname);
	
	String whereClause = COL_ID + "= ?";
	String[] args = { String.valueOf(_id) };            
	sqlDB.update(TABLE_NAME, contentValues, whereClause, args);
	db.closeDB();
}

public void deleteBowlerRecord(int _id) {
	 SQLiteDatabase sqlDB = db.getSQLDB();
	 String whereClause = COL_ID + "= ?";
	 String[] args = { String.valueOf(_id) };            
	 // Deletes by primary key, so at most one row goes.
	 sqlDB.delete(TABLE_NAME, whereClause, args);   
	 db.closeDB();
}
}
