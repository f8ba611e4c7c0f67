/*
 * Stand-in for the camera that the QR scanner screen (CaptureActivity) drives: a phone camera is a device
 * that can't run here, so this class opens no camera. Its "preview" shows what a test or the host puts in
 * front of it through two plain public static settings:
 *   CameraManager.picture = bitmap;  // a picture of a code: CaptureActivityHandler decodes it with zxing
 *   CameraManager.text = "...";      // the contents of a code, taken as read
 * When the decoder asks for a preview frame, the picture (or else the text) is handed to it once and the
 * setting is cleared; until the next one is set, the preview shows nothing to decode. Set it before the
 * preview starts, or before the screen restarts its preview.
 * Under Robolectric no window surface is made for the SurfaceView, so the host calls
 * CaptureActivity.surfaceCreated(holder) as the system would; that opens this "camera" and starts decoding.
 * The torch only keeps its state; there is no lens to focus, so focus is reported done at once.
 */
package com.dordevio.managerapp.colorcode.zxing.client.android;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    /** A picture in front of the camera; handed to the decoder once, then cleared. */
    public static Bitmap picture;

    /** The text of a code in front of the camera, used when no picture is set; handed once, then cleared. */
    public static String text;

    private static CameraManager cameraManager;

    private boolean open;
    private boolean torchOn;

    private CameraManager() {
    }

    public static void init(Application application, CaptureActivity activity) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("No surface to show the preview on");
        }
        // Only marks the driver open; no camera is opened and the holder is used only for the null
        // check, whereas zxing's CameraManager opens the camera and shows its preview on the
        // holder.
        open = true;
    }

    public void releaseCamera(Activity activity) {
        open = false;
        torchOn = false;
    }

    /** Hands the next frame (the supplied picture, or else the text) to the handler as message.obj. */
    public void requestPreviewFrame(Handler handler, int message) {
        if (!open || handler == null) {
            return;
        }
        Object frame = picture != null ? picture : text;
        if (frame == null) {
            return;
        }
        picture = null;
        text = null;
        Message.obtain(handler, message, frame).sendToTarget();
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (open && handler != null) {
            Message.obtain(handler, message, Boolean.TRUE).sendToTarget();
        }
    }

    public void turnOnTorch() {
        torchOn = true;
    }

    public void turnOffTorch() {
        torchOn = false;
    }

    public boolean isTorchOn() {
        return torchOn;
    }
}
