/*
 * Measures elapsed wall-clock time on a background Timer and hands it to the UI thread: startTimer
 * resets the counters and schedules a task, and each tick posts work to the activity's UI thread
 * that splits the time since the first tick into hours, minutes, seconds and milliseconds, stores
 * them and passes them to the optional callback. getTimerValues copies those fields.
 */
package zenlerix.neg.ballspeed;

import android.app.Activity;
import android.view.View;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UITimer {
	private Timer timer;
	private boolean isTimerRunning;	
	private long startTime;
	private long sec, mill, hrs, min;

	// THIS IS THE UI THREAD
	private Activity uiThread;
	private View view;

	// the UI callback for the timer
	public interface OnUpdateTimer { 
		void UpdateTimer (long hrs, long min, long sec, long mill);
	}

	// the callback object that is used to call the calling activity
	OnUpdateTimer activityCallback;


	public void setOnUpdateTimer(OnUpdateTimer uiCallback) {
		activityCallback = uiCallback;
	}


	public boolean isTimerRunning() 
	{	
		return isTimerRunning;
	}

	public class TimerValues {
		public long seconds, milliseconds, hours, minutes;
	}


	public TimerValues getTimerValues() {
		TimerValues tv = new TimerValues();
		tv.seconds = sec;
		tv.hours = hrs;
		tv.milliseconds = mill;
		tv.minutes = min;
		return tv;
	}

	/**
	 * Needs a prior startTimer, since timer is null otherwise.
	 */
	public void stopTimer() {
		timer.cancel();
		timer.purge();
		timer=null;
		isTimerRunning=false;
	}



	// create a thread and calls back to the UI thread to display timer
	public void startTimer(long milliIntervals) {
		timer = new Timer();
		startTime=0; sec=0; mill=0; hrs=0; min=0;
		isTimerRunning=true;
		MyTimerTask myTimerTask = new MyTimerTask();		
		timer.schedule(myTimerTask, 0, milliIntervals);
	}

	

	// constructor
	public UITimer(Activity uiThread) {
		this.uiThread = uiThread;
		this.isTimerRunning = false;
		this.activityCallback=null;
	}


	private class MyTimerTask extends TimerTask {


		public void run() {
			final long msDate = new Date().getTime();

			// The first tick sets the start time, so it reports zero elapsed.
			if (startTime==0)
				startTime=msDate;								

			// Calculate the Phase Elapsed Time
			uiThread.runOnUiThread(new Runnable() {

				public void run() {	

					if (timer==null)
						MyTimerTask.this.cancel();
					
					  long dts = msDate - startTime;						

					if (dts >=1000) {						
						// For example 3723456 ms gives hrs 1, min 2, sec 3, mill 456; hours wrap
						// at 24.
						hrs=(dts/3600000) % 24; min=(dts/60000) % 60; 
						sec=(dts/1000) % 60; mill=dts % 1000;						
					}
					else {
						// Under one second only the milliseconds change; the other fields keep the
						// zeros set by startTimer.
						mill = dts;
					}

					if (activityCallback!=null) {
						activityCallback.UpdateTimer(hrs, min, sec, mill);
					}

				}});			
		}
	}	
}
