package zenlerix.neg.ballspeed;

import android.app.Activity;

/**
 * Elapsed time comes from the inherited UITimer; speed is lane distance over that time, in three
 * units.
 */
public class BallSpeed extends UITimer {
	
	private static final int MODE_MTRS_PER_SECOND = 1;
	private static final int MODE_MILES_PER_HOUR = 2;
	private static final int MODE_KILOS_PER_HOUR = 3;
	
	// distance of the lane
	private int distance;
	
	public BallSpeed(Activity uiThread, int distance) {
		super(uiThread);
		this.distance=distance;
	}
	
	public void setDistance(int distance) {
		this.distance=distance;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public float getBallSpeedMilesPerHour() {		
		return this.computeBallSpeed(MODE_MILES_PER_HOUR);		
	}
	
public float getBallSpeedKilometersPerHour() {
		
		return this.computeBallSpeed(MODE_KILOS_PER_HOUR);
		
	}

	public float getBallSpeedMetersPerSecond() {
		return this.computeBallSpeed(MODE_MTRS_PER_SECOND);
	}

private float computeBallSpeed(int mode) {
	float ballSpeedToReturn;
	UITimer.TimerValues tv = super.getTimerValues();
	
	// get the seconds and add the milliseconds.
	// convert persecond value to Double so there is no precision loss on the calculation
	double seconds = tv.seconds + (double) (tv.milliseconds/1000f);		
	
	// get the distance of the lane and convert it from feet to meters
	double distInMtr, ballSpeedMetersPerSecond;
	double ballSpeedMilesPerHour, ballSpeedKiloPerHour;			
	
	// With distance 60, 60 / 3.28084 gives about 18.29 meters.
	distInMtr=this.distance/3.28084;
	
	// calculate the ball speed for each unit
	ballSpeedMetersPerSecond = (distInMtr/seconds);
	// Example: 18.29 m/s times 2.23694 gives about 40.9 mph, and times 3.6 gives about 65.8 km/h.
	ballSpeedMilesPerHour = (ballSpeedMetersPerSecond*2.23694);
	ballSpeedKiloPerHour = (ballSpeedMetersPerSecond*3.6);		
	
	switch(mode) {
	case MODE_MTRS_PER_SECOND:
		ballSpeedToReturn=(float) ballSpeedMetersPerSecond;
		break;
	case MODE_KILOS_PER_HOUR:
		ballSpeedToReturn=(float) ballSpeedKiloPerHour;
		break;
	// Any mode other than the two cases above, including MODE_MILES_PER_HOUR, returns miles per
	// hour.
	default:
		ballSpeedToReturn=(float) ballSpeedMilesPerHour;
		break;
}			
	
	return ballSpeedToReturn;
}
}
