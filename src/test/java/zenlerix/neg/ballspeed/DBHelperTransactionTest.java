/*
 * Checks that table calls made through DBHelperTransaction are undone by a rollback and kept by a
 * commit, counting rows through the separate DBhelper singleton. Singletons.reset gives each test
 * fresh helper instances bound to the new application.
 */
package zenlerix.neg.ballspeed;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTransactionTest {

	private Context context;
	private DBHelperTransaction trans;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		context = RuntimeEnvironment.getApplication();
		trans = DBHelperTransaction.getInstance(context);
	}

	private int bowlerCount() {
		return new DB_BowlerTable(DBhelper.getInstance(context)).getBowlersTable().size();
	}

	@Test
	public void rollBackUndoesTheTableCallsAndCommitKeepsThem() {
		trans.beginTransactionDB();
		new DB_BowlerTable(trans).insertBowlerRecord("Lee", "Ann");
		trans.rollBackTransactionDB();
		// Counted through DBhelper, so the rollback is visible from another helper, not just the
		// one that began it.
		assertEquals(0, bowlerCount());

		trans.beginTransactionDB();
		new DB_BowlerTable(trans).insertBowlerRecord("Lee", "Ann");
		new DB_BowlerTable(trans).insertBowlerRecord("Ray", "Bob");
		trans.commitTransactionDB();
		assertEquals(2, bowlerCount());
	}
}
