/*
 * Times about 1.2 s over a distance of 50 and checks each speed against distance over the timed
 * seconds: the distance is taken as feet, divided by 3.28084 for meters, and meters per second is
 * scaled by 2.23694 for mph and 3.6 for km/h.
 */
package zenlerix.neg.ballspeed;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BallSpeedTest {

	@Test
	public void speedIsLaneDistanceOverTheTimedSeconds() throws Exception {
		BallSpeed ballSpeed = new BallSpeed(Robolectric.setupActivity(Activity.class), 60);
		ballSpeed.setDistance(50);
		ballSpeed.startTimer(10);
		Thread.sleep(1200);
		// Runs the timer's posted updates so the values reflect the elapsed time before stopping.
		shadowOf(getMainLooper()).idle();
		ballSpeed.stopTimer();

		UITimer.TimerValues tv = ballSpeed.getTimerValues();
		assertEquals(1, tv.seconds);
		assertTrue(tv.milliseconds > 0);
		double metersPerSecond = 50 / 3.28084 / (tv.seconds + tv.milliseconds / 1000.0);
		assertEquals(metersPerSecond, ballSpeed.getBallSpeedMetersPerSecond(), 1e-4);
		assertEquals(metersPerSecond * 2.23694, ballSpeed.getBallSpeedMilesPerHour(), 1e-4);
		assertEquals(metersPerSecond * 3.6, ballSpeed.getBallSpeedKilometersPerHour(), 1e-4);
	}
}
