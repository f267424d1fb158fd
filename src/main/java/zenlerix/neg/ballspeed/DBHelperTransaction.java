/*
 * Holds one shared writable database inside a transaction: beginTransactionDB opens it, table
 * classes reach it through getSQLDB, and closeDB does nothing, so all their writes stay in one
 * transaction until commit or rollback ends and closes it.
 */
package zenlerix.neg.ballspeed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBHelperTransaction extends DBHelperBase {

	private static DBHelperTransaction mInstance;
	private SQLiteDatabase sqlTransDB;	
	
	private DBHelperTransaction(Context context) {
		super(context);
	}
	
	public static DBHelperTransaction getInstance(Context context) {
		if (mInstance==null) {
			mInstance = new DBHelperTransaction(context);
		}
		return mInstance;
	}
	
	@Override
	public boolean inTransactionMode() {
		return true;
	}
	
	public SQLiteDatabase beginTransactionDB() {
		sqlTransDB = getWritableDatabase();
		sqlTransDB.beginTransaction();
		return sqlTransDB;
	}
	
	public void commitTransactionDB() {
		sqlTransDB.setTransactionSuccessful();
		sqlTransDB.endTransaction();
		sqlTransDB.close();
	}

	public void rollBackTransactionDB() {
		sqlTransDB.endTransaction();
		sqlTransDB.close();
	}
	
	/**
	 * Null until beginTransactionDB runs, so table calls must come after it.
	 */
	@Override
	public SQLiteDatabase getSQLDB() {
		return sqlTransDB;
	}

	@Override
	public void closeDB() {
		
	}
}
