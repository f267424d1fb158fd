/*
 * Gives table classes a lazily opened writable database: getSQLDB opens it on first use and reuses
 * it, and closeDB closes it and clears the field so the next getSQLDB reopens it.
 */
package zenlerix.neg.ballspeed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBhelper extends DBHelperBase {

	private static DBhelper mInstance;
	private static Context mContext;
	private SQLiteDatabase sqlDB = null;	
		
	private DBhelper(Context context) {
		super(context);		
	}	

	private DBhelper(Context context, String dbName) {
		super(context,dbName);		
	}	

	public static DBhelper getInstance(Context context) {
		if (mInstance==null) {
			mInstance = new DBhelper(context);
		}
		mContext = context;
		return mInstance;
	}

	/**
	 * Returns the context from the most recent getInstance(Context) call, or null before any.
	 */
	public static Context getContext() {
		return mContext;
	}
	
	public static DBhelper getInstance(Context context, String dbName) {		
		return (new DBhelper(context,dbName));
	}

	@Override
	public boolean inTransactionMode() {
		return false;
	}
	
	@Override
	public SQLiteDatabase getSQLDB() {
		if (sqlDB==null)
			sqlDB = getWritableDatabase();
		return sqlDB;
	}

	@Override
	public void closeDB() {
		sqlDB.close();
		sqlDB=null; 
	}
}
