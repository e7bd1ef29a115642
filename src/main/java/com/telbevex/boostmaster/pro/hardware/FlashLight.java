/*
 * Toggles the torch through one shared instance that remembers whether it was last turned on. On
 * API 23 and later it sets camera2 torch mode on the first camera that reports a flash. Earlier
 * versions open the old Camera, set torch mode and start the preview, then stop and release it
 * when it is turned off. The state notification is updated after every attempt.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.telbevex.boostmaster.pro.utils.AppLog;

/** Turns the camera's torch on and off, and shows its state in the status notification. */
public class FlashLight {
    private static FlashLight instance;
    private final Context context;
    private boolean on;
    /**
     * Used only on the old Camera path; releasing it turns the torch off and frees the camera.
     */
    private Camera camera;

    private FlashLight(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FlashLight getInstance(Context context) {
        if (instance == null) {
            instance = new FlashLight(context);
        }
        return instance;
    }

    public void toggleFlash() {
        boolean turnOn = !on;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                for (String id : manager.getCameraIdList()) {
                    Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (Boolean.TRUE.equals(hasFlash)) {
                        manager.setTorchMode(id, turnOn);
                        // If no camera reports a flash, the loop ends without a call and on is
                        // still flipped below.
                        break;
                    }
                }
            } else if (turnOn) {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            } else if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            // Set only after the hardware calls return, so a thrown exception leaves the stored
            // state as it was.
            on = turnOn;
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // Sits outside the try, so the notification shows the stored state even after a failure.
        StatusNotifier.getInstance(context).updateFlashlight(on);
    }
}
