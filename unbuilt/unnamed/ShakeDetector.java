/*
 * Turns accelerometer samples into shake callbacks. Each accepted sample is compared with the
 * previous accepted one. When the computed speed passes the threshold, the invocation listener of
 * the ShakeInvocationHandler given as listener is called. The constructor only looks up the sensor
 * manager and the default accelerometer.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.instabug.library.util.InstabugSDKLogger;

import java.util.Objects;

/**
 * Detects if the user shakes her device by using accelerometer. This detection
 * is used to request an Instabug invocation when the user shakes her device.
 */
public class ShakeDetector implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public ShakeListener listener;
    public long lastShakeTime = 0;
    public float lastX, lastY, lastZ;
    /**
     * Compared with the speed value computed below, not a physical unit.
     */
    public int threshold = 650;

    /**
     * Constructor
     *
     * @param context is required to access {@link SensorManager}
     */
    public ShakeDetector(Context context, ShakeListener listener) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            long currentTime = System.currentTimeMillis();
            // Samples less than 400 ms after the last accepted one are dropped without updating
            // the stored axes. The first sample is measured against time zero, so its speed is
            // close to 0.
            if ((currentTime - lastShakeTime) > 400) {
                long diffTime = (currentTime - lastShakeTime);

                // Uses the change in the signed sum of the axes. Example: a change of 40 over 500
                // ms gives 40 / 500 * 10000 = 800, above 650; a change of 20 gives 400, below.
                // Opposite changes on two axes can cancel out.
                float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
                if (speed > threshold) {
                    // The listener must be a ShakeInvocationHandler, or this cast throws
                    // ClassCastException.
                    ShakeInvocationHandler handler = (ShakeInvocationHandler) listener;
                    Objects.requireNonNull(handler);
                    InstabugSDKLogger.d(handler, "Shake detected, invoking SDK");
                    handler.invocationListener.onInvocationRequested();
                }
                // The baseline moves on every accepted sample, whether or not a shake fired.
                lastShakeTime = currentTime;

                lastX = x;
                lastY = y;
                lastZ = z;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {

    }

}
