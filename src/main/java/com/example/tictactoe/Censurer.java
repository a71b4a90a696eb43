package com.example.tictactoe;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers sensor listeners that forward their readings to callbacks.
 * Cannot be instantiated.
 */
public final class Censurer {
	
	
	/**
	 * Receives the first element of a sensor reading that carries a single value.
	 */
	abstract public interface Value {public void eval(float val);};
	/**
	 * Receives the first three elements of a reading, one per axis.
	 */
	abstract public interface Axis {public void eval(float x, float y, float z);};
	
	abstract public interface SixAxis {
		public void eval(float accelx, float accely, float accelz, 
				float rotx, float roty, float rotz);};
	
	
	private Censurer() {}
	
	/*
	 * The listeners registered on each sensor manager, kept until release takes them back.
	 */
	static private final Map<SensorManager, List<SensorEventListener>> registered =
			new HashMap<SensorManager, List<SensorEventListener>>();
	
	
	/*
	 * Hands each reading of the default sensor of the given Sensor.TYPE_* constant on to listener,
	 * with the sensor's type. Without such a sensor nothing is registered and nothing arrives.
	 */
	static private void register(SensorManager sensorMan, final SensorListener listener, int type) {
		SensorEventListener eventListener = new SensorEventListener() {
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				listener.onAccuracyChanged(sensor.getType(), accuracy);
			}

			public void onSensorChanged(SensorEvent event) {
				listener.onSensorChanged(event.sensor.getType(), event.values);
			}
		};
		if (!registered.containsKey(sensorMan))
			registered.put(sensorMan, new ArrayList<SensorEventListener>());
		registered.get(sensorMan).add(eventListener);
		sensorMan.registerListener(eventListener, sensorMan.getDefaultSensor(type), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	
	/*
	 * Unregisters every listener that the init methods registered on sensorMan.
	 */
	static public void release(SensorManager sensorMan) {
		List<SensorEventListener> listeners = registered.remove(sensorMan);
		if (listeners != null)
			for (SensorEventListener eventListener : listeners)
				sensorMan.unregisterListener(eventListener);
	}
	
	
	/*
	 * Acceleration with the gravity component removed: a low-pass filter
	 * estimates gravity, which is then subtracted from each reading.
	 */
	static public void initAccel(Axis gforce, SensorManager sensorMan) {
		// Each call registers a new listener until release, so calling twice delivers every
		// reading twice.
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}
			// The gravity estimate starts at zero, so early readings pass through almost whole.
			// For example, a first z reading of 9.8 gives gravityZ 1.96 and an output of 7.84.
			private float gravityX, gravityY, gravityZ;
			// Each reading adds 20% to the estimate. A value closer to 1 tracks gravity more
			// slowly.
			private final float alpha = 0.8f;

			public void onSensorChanged(int sensor, float[] values) {

				//Low pass filter:
				gravityX = alpha * gravityX + (1 - alpha) * values[0];
				// The estimate is updated before the subtraction below, so the current reading
				// already counts toward it.
				gravityY = alpha * gravityY + (1 - alpha) * values[1];
				gravityZ = alpha * gravityZ + (1 - alpha) * values[2];
				
				//High pass filter
				if (gforce != null)
				gforce.eval(values[0] - gravityX, 
						values[1] - gravityY, values[2] - gravityZ);
			}
		}, Sensor.TYPE_ACCELEROMETER);
	}
	
	
	/*
	 * Linear acceleration, forwarded as read.
	 */
	static public void initLinear(Axis gforce, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {
				// A null callback still registers the listener, and its readings are dropped.
				if (gforce != null)
				gforce.eval(values[0], values[1], values[2]);
			}
		}, Sensor.TYPE_LINEAR_ACCELERATION); 
	}
	
	
	/*
	 * Gravity vector.
	 */
	static public void initGravity(final Axis axis, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {
				// Unlike initAccel and initLinear, there is no null check, so a null callback
				// throws on the first reading.
				axis.eval(values[0], values[1], values[2]);
			}
		}, Sensor.TYPE_GRAVITY);
	}
	
	
	/*
	 * Rotation vector.
	 */
	static public void initRotation(final Axis axis, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {
				axis.eval(values[0], values[1], values[2]);
			}
		}, Sensor.TYPE_ROTATION_VECTOR);
	}
	
	
	/*
	 * Magnetic field.
	 */
	static public void initCompass(final Axis axis, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {

				axis.eval(values[0], values[1], values[2]);
			}
		}, Sensor.TYPE_MAGNETIC_FIELD);
	}
	
	
	/*
	 * Gyroscope, angular velocity around the device's x, y and z axes.
	 */
	static public void initGyro(final Axis axis, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			
			public void onSensorChanged(int sensor, float[] values) {
				axis.eval(values[0], values[1], values[2]);
			}
		}, Sensor.TYPE_GYROSCOPE);
	}
	
	
	
	/*
	 * Ambient temperature.
	 */
	static public void initThermometer(final Value val, SensorManager sensorman) {
		register(sensorman, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {
				// Only values[0] is forwarded; any further elements are ignored.
				val.eval(values[0]);
			}
		}, Sensor.TYPE_AMBIENT_TEMPERATURE);
	}
	
	
	
	/*
	 * Atmospheric pressure.
	 */
	static public void initBarometer(final Value val, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {
				val.eval(values[0]);
			}
		}, Sensor.TYPE_PRESSURE);
	}
	
	
	
	/*
	 * Relative humidity in percent.
	 */
	static public void initHygrometer(final Value val, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {
				val.eval(values[0]);
			}
		}, Sensor.TYPE_RELATIVE_HUMIDITY);
	}
	
	
	
	/*
	 * Ambient light level.
	 */
	static public void initLumens(final Value val, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}
			
			public void onSensorChanged(int sensor, float[] values) {
				val.eval(values[0]);
			}
		}, Sensor.TYPE_LIGHT);
	}
	
	
	/*
	 * Proximity of an object to the device.
	 */
	static public void initProximity(final Value val, SensorManager sensorMan) {
		register(sensorMan, new SensorListener() {
			public void onAccuracyChanged(int sensor, int accuracy) {}

			public void onSensorChanged(int sensor, float[] values) {
				val.eval(values[0]);
			}
		}, Sensor.TYPE_PROXIMITY);
	}
}
