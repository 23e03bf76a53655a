/*
 * Switches the device torch through the legacy android.hardware.Camera API. The constructor opens
 * the camera, turnOn sets torch mode and starts preview, and turnOff stops and releases the
 * camera.
 */
package com.garnora.merchant.model.presenter.homepage;

import android.hardware.Camera;

public class LightPresenter {
    private Camera cameraDivice;
    private Camera.Parameters parameters;

    public LightPresenter() {
        cameraDivice = Camera.open();
        parameters = cameraDivice.getParameters();
    }

    public void turnOff() {
        if (cameraDivice != null) {
            cameraDivice.stopPreview();
            cameraDivice.release();
            cameraDivice = null;
        }
    }

    public void turnOn() {
        if (cameraDivice == null) {
            cameraDivice = Camera.open();
        }
        // The parameters cached at construction are kept after turnOff and reused when turnOn
        // reopens the camera.
        if (parameters == null) {
            parameters = cameraDivice.getParameters();
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        cameraDivice.setParameters(parameters);
        cameraDivice.startPreview();
    }
}
