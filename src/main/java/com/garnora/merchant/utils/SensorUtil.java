/*
 * Detects shakes from the accelerometer, then vibrates and notifies a listener. regist attaches
 * the shared SensorEventListener to the default accelerometer, and unRegist detaches it. Between
 * those two calls, every reading with any axis at or above 19 in magnitude triggers a vibration
 * and one onShake call. The sensor and vibrator services are fetched from AppContextHolder.context
 * when the enum constant is created.
 */
package com.garnora.merchant.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public enum SensorUtil {


    Instance;

    private Context context = AppContextHolder.context;

    /**
     * regist and unRegist both check this for null before they use it.
     */
    private SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    private Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);


    private ShakeListener shakeListener;
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // 任一轴加速度达到阈值即视为摇动
            if (Math.abs(x) >= 19 || Math.abs(y) >= 19 || Math.abs(z) >= 19) {
                vibrator.vibrate(new long[]{}, -1);
                if (shakeListener != null) {
                    shakeListener.onShake();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * Should be paired with unRegist, because the listener stays attached to the system service
     * until it is removed.
     */
    public void regist() {

        if (sensorManager != null)
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), sensorManager.SENSOR_DELAY_NORMAL);

    }

    public void setMySensorListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void unRegist() {
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorEventListener);
    }


    public interface ShakeListener {

        void onShake();


    }

}
