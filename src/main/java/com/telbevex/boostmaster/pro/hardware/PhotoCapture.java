package com.telbevex.boostmaster.pro.hardware;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a front-camera photo of whoever keeps drawing a wrong pattern, saves it as
 * "<app name>_<package>_<time>.jpg" and records it as an intruder photo (MediaInfo type 10).
 */
public class PhotoCapture {
    public static final int TYPE_INTRUDER_PHOTO = 10;
    private static PhotoCapture instance;
    private final Context context;

    private PhotoCapture(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhotoCapture getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoCapture(context);
        }
        return instance;
    }

    public void startCapture(final String prefix, SurfaceHolder holder) {
        try {
            final Camera camera = Camera.open(frontCameraId());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    try {
                        savePhoto(prefix, data);
                    } finally {
                        camera.release();
                    }
                }
            });
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    void savePhoto(String prefix, byte[] data) {
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir("applock");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, prefix + "_" + time + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (data != null) {
                out.write(data);
            }
            MediaInfo info = new MediaInfo();
            info.setType(TYPE_INTRUDER_PHOTO);
            info.setPath(file.getAbsolutePath());
            info.setName(file.getName());
            info.setMediaSize(file.length());
            info.save();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
