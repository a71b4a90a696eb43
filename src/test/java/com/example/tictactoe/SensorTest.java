/*
 * Registers sensors with Robolectric's ShadowSensorManager and pushes built SensorEvents to the
 * listeners registered for each one. It checks that MainActivity writes temperature, humidity and
 * light readings into the free cells of the board rows. It also checks that each Censurer init
 * forwards only its own sensor's values to the callback it was given. The received map collects
 * those callback values by sensor type. Sensors must be added before launch or init, because they
 * are looked up through getDefaultSensor.
 */
package com.example.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Readings sent to ShadowSensorManager's sensors reach the cells and Censurer's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {

	private final SensorManager sensors =
			(SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	/**
	 * An axis callback appends three floats per event and a value callback appends one, each in
	 * arrival order.
	 */
	private final Map<Integer, List<Float>> received = new HashMap<>();

	private void add(int... types) {
		for (int type : types)
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
	}

	private void send(int type, float... values) {
		Sensor sensor = sensors.getDefaultSensor(type);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build(), sensor);
	}

	private Censurer.Axis axis(int type) {
		// After n events the list holds 3n entries: index 2 is the first event's z and index 5 is
		// the second event's z.
		return (x, y, z) -> received.computeIfAbsent(type, k -> new ArrayList<>()).addAll(Arrays.asList(x, y, z));
	}

	private Censurer.Value value(int type) {
		return v -> received.computeIfAbsent(type, k -> new ArrayList<>()).add(v);
	}

	private MainActivity startWithWeatherSensors() {
		add(Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_LIGHT);
		return Start.launch();
	}

	/**
	 * Joins three adjacent cells with spaces; first = 0, 3 or 6 selects the top, middle or bottom
	 * row.
	 */
	private static String row(MainActivity activity, int first) {
		return activity.buttons[first].getText() + " " + activity.buttons[first + 1].getText() + " "
				+ activity.buttons[first + 2].getText();
	}

	@Test
	public void readingsFillTheFreeCellsOfTheirRows() {
		MainActivity activity = startWithWeatherSensors();
		// buttons[7] is cell 8, so X sits in the middle of the bottom row, and the light word
		// fills only the cells around it.
		activity.buttons[7].performClick();
		send(Sensor.TYPE_AMBIENT_TEMPERATURE, 21.7f);
		send(Sensor.TYPE_RELATIVE_HUMIDITY, 40.2f);
		send(Sensor.TYPE_LIGHT, 50f);
		// 21.7 is expected to show as 21 and 40.2 as 41.
		assertEquals("21 deg Cel", row(activity, 0));
		assertEquals("41 % h", row(activity, 3));
		assertEquals("M X DY", row(activity, 6));
	}

	@Test
	public void lightLevelsPickTheirWords() {
		MainActivity activity = startWithWeatherSensors();
		// Each step up the list must change the words, so the bands change between 9.9 and 10,
		// between 10 and 100, and between 100 and 500.
		float[] levels = {9.9f, 10f, 100f, 500f};
		String[] words = {"zZ zZ zZ", "M OO DY", "In do or", "Su nn Y!"};
		for (int i = 0; i < levels.length; i++) {
			send(Sensor.TYPE_LIGHT, levels[i]);
			assertEquals(words[i], row(activity, 6));
		}
	}

	@Test
	public void nothingIsWrittenWhileTheOptionsShow() {
		MainActivity activity = startWithWeatherSensors();
		activity.menu.performIdentifierAction(R.id.option, 0);
		send(Sensor.TYPE_AMBIENT_TEMPERATURE, 30f);
		send(Sensor.TYPE_LIGHT, 50f);
		// The rows keep their starting text: only Cel in the top row and three empty cells in the
		// bottom row.
		assertEquals(" Cel ", row(activity, 0));
		assertEquals("  ", row(activity, 6));
	}

	@Test
	public void recreatingTheActivityLeavesOneListenerPerSensor() {
		startWithWeatherSensors().recreate();
		// Idling the main looper runs the work left pending by recreate before the listeners are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		// Three listeners means one per weather sensor, so the first instance's listeners are no
		// longer registered.
		assertEquals(3, shadowOf(sensors).getListeners().size());
	}

	@Test
	public void eachInitReceivesItsOwnSensorOnly() {
		int[] axes = {Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_ROTATION_VECTOR,
				Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE};
		int[] values = {Sensor.TYPE_PRESSURE, Sensor.TYPE_PROXIMITY};
		add(axes);
		add(values);
		Censurer.initLinear(axis(Sensor.TYPE_LINEAR_ACCELERATION), sensors);
		Censurer.initGravity(axis(Sensor.TYPE_GRAVITY), sensors);
		Censurer.initRotation(axis(Sensor.TYPE_ROTATION_VECTOR), sensors);
		Censurer.initCompass(axis(Sensor.TYPE_MAGNETIC_FIELD), sensors);
		Censurer.initGyro(axis(Sensor.TYPE_GYROSCOPE), sensors);
		Censurer.initBarometer(value(Sensor.TYPE_PRESSURE), sensors);
		Censurer.initProximity(value(Sensor.TYPE_PROXIMITY), sensors);
		// Each value is derived from its sensor's type, so any event that reached the wrong
		// callback would add unexpected entries and break the list equality below.
		for (int type : axes)
			send(type, type, type + 0.5f, type + 0.25f);
		for (int type : values)
			send(type, type);
		for (int type : axes)
			assertEquals(Arrays.asList((float) type, type + 0.5f, type + 0.25f), received.get(type));
		for (int type : values)
			assertEquals(Arrays.asList((float) type), received.get(type));
	}

	@Test
	public void accelSubtractsTheGravityEstimate() {
		add(Sensor.TYPE_ACCELEROMETER);
		Censurer.initAccel(axis(Sensor.TYPE_ACCELEROMETER), sensors);
		send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f);
		send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f);
		List<Float> got = received.get(Sensor.TYPE_ACCELEROMETER);
		// The expected z values match a gravity estimate that starts at 0 and moves 20% toward
		// each reading. The first event gives 9.8 − 1.96 = 7.84. The second gives an estimate of
		// 0.8·1.96 + 0.2·9.8 = 3.528, and 9.8 − 3.528 = 6.272.
		assertEquals(7.84f, got.get(2), 1e-4f);
		assertEquals(6.272f, got.get(5), 1e-4f);
	}
}
