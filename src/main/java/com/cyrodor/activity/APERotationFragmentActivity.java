/*
 * Reads accelerometer events, turns each sample into pitch and roll in degrees, and asks
 * subclasses to rotate through the empty hooks landscapeRotation and portraitRotation. A subclass
 * calls startRotationSensor to register for events and stopRotationSensor to drop them.
 * onSensorChanged passes samples to update, which keeps the last five portrait samples in two ring
 * buffers. Once update picks a landscape direction it sets stopWatching, which then stops short
 * event arrays from reaching update.
 */
package com.cyrodor.activity;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;

import com.cyrodor.util.APELog;

/**
 * Generic fragment activity.
 * This class is intended to be extended to provide the canvas needed to display our fragments and components, the super cool thing is that it provides a method to know when we rotate our device.
 */
public class APERotationFragmentActivity extends FragmentActivity implements SensorEventListener {

	private static final String TAG = APERotationFragmentActivity.class.getSimpleName();

	/**
	 * Roughly degrees per radian with the sign flipped, so 0.5 rad gives -28.5 degrees.
	 */
	private static final int FROM_RADS_TO_DEGS = -57;
	/**
	 * Sampling period in microseconds, the unit registerListener takes.
	 */
	private static final int SENSOR_DELAY = 50 * 1000; // 50ms

	private SensorManager mSensorManager = null;
	private Sensor mRotationSensor = null;

	/**
	 * Ring buffers of the last five portrait samples, sharing pitchIndex as their write position;
	 * a NaN pitch is stored as -1.
	 */
	private float[] pitchArray = {0, 0, 0, 0, 0};
	private float[] rollArray = {0, 0, 0, 0, 0};
	private int pitchIndex = 0;

	protected boolean stopWatching = false;


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Arrays longer than four are cut to their first four values and reach update even when
		// stopWatching is set; shorter arrays reach it only while stopWatching is false.
		if (event.sensor == mRotationSensor) {
			if (event.values.length > 4) {
				float[] truncatedRotationVector = new float[4];
				System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4);
				update(truncatedRotationVector);
			} else if(!stopWatching){
				update(event.values);
			}
		}
	}

	private void update(float[] vectors) {
		float[] rotationMatrix = new float[9];
		// The event values are read as a rotation vector, then the axes are remapped before
		// getOrientation so that entries 1 and 2 of the result give pitch and roll in radians.
		SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors);
		int worldAxisX = SensorManager.AXIS_X;
		int worldAxisZ = SensorManager.AXIS_Z;
		float[] adjustedRotationMatrix = new float[9];
		SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisZ, worldAxisX, adjustedRotationMatrix);
		float[] orientation = new float[3];
		SensorManager.getOrientation(adjustedRotationMatrix, orientation);

		float pitch = (orientation[1]) * FROM_RADS_TO_DEGS;
		float roll = (orientation[2]) * FROM_RADS_TO_DEGS;

		//Portrait
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			// Wraps before writing, so samples land in slots 0 to 4 and each new one overwrites
			// the oldest.
			if(pitchIndex > 4){
				pitchIndex = 0;
			}

			if(Float.valueOf(pitch).isNaN()){
				pitchArray[pitchIndex] = -1;
			}else{
				pitchArray[pitchIndex] = pitch;
			}

			rollArray[pitchIndex] = roll;
			pitchIndex++;

			float avg = 0;
			int descartes = 0;
			// Roll is only examined when all five stored pitches are -1, that is after five NaN
			// pitches in a row.
			if(pitchArray[0] == -1 && pitchArray[1] == -1 && pitchArray[2] == -1 && pitchArray[3] == -1 && pitchArray[4] == -1){
				if(rollArray[0] > -10 && rollArray[1] > -10 && rollArray[2] > -10 && rollArray[3] > -10 && rollArray[4] > -10
				&& rollArray[0] < 30 && rollArray[1] < 30 && rollArray[2] < 30 && rollArray[3] < 30 && rollArray[4] < 30
						||
						rollArray[0] > 140 && rollArray[1] > 140 && rollArray[2] > 140 && rollArray[3] > 140 && rollArray[4] > 140){

					// All five rolls between -10 and 30, or all above 140, count as a turn toward
					// positive roll. Samples below -25 or above 250 are left out of the average;
					// for rolls 150, 150, 160, 150, 145 the average is 151, above 120, so reverse
					// landscape is chosen. If all five were left out, 0/0 gives NaN, which fails
					// the test and picks normal landscape.
					stopWatching = true;
					for (int i=0; i < rollArray.length; i++){
						if(rollArray[i] < -25 || rollArray[i] > 250){
							descartes++;
						}else{
							avg += rollArray[i];
						}
					}
					avg = avg / (5 - descartes);
					APELog.Log(TAG, "AVG: "+ rollArray[0]+","+rollArray[1]+","+rollArray[2]+","+rollArray[3]+","+rollArray[4]);
					APELog.Log(TAG, "AVG: "+ avg);
					if(avg > 120){
						landscapeRotation(true);
					}else{
						landscapeRotation(false);
					}
				}else if(rollArray[0] < -10 && rollArray[1] < -10 && rollArray[2] < -10 && rollArray[3] < -10 && rollArray[4] < -10
						&& rollArray[0] > -30 && rollArray[1] > -30 && rollArray[2] > -30 && rollArray[3] > -30 && rollArray[4] > -30
						||
						rollArray[0] < -140 && rollArray[1] < -140 && rollArray[2] < -140 && rollArray[3] < -140 && rollArray[4] < -140){

					// Mirror of the branch above for negative roll: rolls above 35 or below -250
					// are left out, and an average below -120 picks reverse landscape, as five
					// samples of -150 would.
					stopWatching = true;
					for (int i=0; i < rollArray.length; i++){
						if(rollArray[i] > 35 || rollArray[i] < -250){
							descartes++;
						}else{
							avg += rollArray[i];
						}
					}
					avg = avg / (5 - descartes);
					APELog.Log(TAG, "AVG: "+ rollArray[0]+","+rollArray[1]+","+rollArray[2]+","+rollArray[3]+","+rollArray[4]);
					APELog.Log(TAG, "AVG: "+ avg);
					if(avg < -120){
						landscapeRotation(true);
					}else{
						landscapeRotation(false);
					}
				}
			}

		}

		//Landscape
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			// In landscape, every sample with roll between 45 and 125 degrees, of either sign,
			// asks for portrait; this check ignores stopWatching.
			if(roll > 45 && roll < 125){
				portraitRotation();
			}else if(roll < -45 && roll > -125){
				portraitRotation();
			}
		}
	}

	/**
	 * Empty here; update calls it with true for reverse landscape and false otherwise, and a
	 * subclass overrides it to rotate.
	 */
	protected void landscapeRotation(boolean reverseLandscape){
		//Nothing
	}

	protected void portraitRotation(){
		//Nothing
	}

	/**
	 * Looks up the manager and sensor only on the first call but registers on every call; any
	 * exception is swallowed, so a failure leaves no listener and reports nothing.
	 */
	protected void startRotationSensor(){
		try{
			if(mSensorManager == null){
				mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			mSensorManager.registerListener(this, mRotationSensor, SENSOR_DELAY);
		}catch(Exception e){

		}
	}

	/**
	 * Before any start call the manager is null, and the resulting exception is swallowed.
	 */
	protected void stopRotationSensor(){
		try{
			mSensorManager.unregisterListener(this);
		}catch(Exception e){

		}
	}
}
