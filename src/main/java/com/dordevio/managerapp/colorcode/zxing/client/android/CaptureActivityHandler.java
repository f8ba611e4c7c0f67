/*
 * Runs one scan loop on the handler's thread. requestPreviewFrame posts each camera frame back as
 * an R.id.decode message, and decode tries zxing on it. A frame with no code asks for the next
 * one, so frames keep coming until a code is found or quit is called. The state field gates the
 * loop: PREVIEW accepts frames, SUCCESS drops them until restart_preview arrives, and DONE blocks
 * restarts as well. The constructor already starts the loop, so everything restartPreviewAndDecode
 * touches must be usable by then.
 */
package com.dordevio.managerapp.colorcode.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dordevio.managerapp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of CaptureActivity: asks the camera for preview frames, decodes each with zxing and hands a
 * found code to {@link CaptureActivity#onDecodeResult(Result, Bitmap)}; also carries out the activity's
 * restart_preview, return_scan_result and launch_product_query messages.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW means frames are decoded. SUCCESS means a code was found and frames are dropped
     * until a restart. DONE is set by quit, and after it nothing restarts the loop.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    /**
     * One reader is reused for every frame. Its hints are set once in the constructor, and it is
     * reset after each decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Starts as null, which decode treats like "not PREVIEW", so frames are ignored until
     * restartPreviewAndDecode sets PREVIEW. The constructor does that right away.
     */
    private State state;

    CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                           String characterSet, boolean launchedFromHistory) {
        this.activity = activity;
        // Hints are added only when given. A null or empty format list leaves POSSIBLE_FORMATS
        // out, so the reader keeps its default set of formats.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // For decode, obj is the frame. For return_scan_result, obj is the Intent handed to the
        // caller. For launch_product_query, obj is a URL string. Any other id is ignored.
        if (message.what == R.id.decode) {
            decode(message.obj);
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.return_scan_result) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        } else if (message.what == R.id.launch_product_query) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) message.obj));
            // With this flag, a reset of the task (a relaunch from the launcher) clears the opened
            // viewer, and the user lands back in this app's screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activity.startActivity(intent);
        }
    }

    /** A frame from the camera: a picture to decode, or the text of a code. */
    private void decode(Object frame) {
        // A frame that arrives after a success or after quit is dropped. No new frame is
        // requested, so the loop stays stopped until restart_preview.
        if (state != State.PREVIEW) {
            return;
        }
        Result result = null;
        Bitmap barcode = null;
        // A Bitmap goes through zxing. A String is taken as the code's content and wrapped as a
        // QR_CODE result with no raw bytes or points, so barcode stays null. Any other obj, null
        // included, gives no result, and the next frame is requested.
        if (frame instanceof Bitmap) {
            Bitmap picture = (Bitmap) frame;
            result = decodePicture(picture);
            if (result != null) {
                // A mutable ARGB_8888 copy is passed on, so the result keeps its own pixels apart
                // from the frame.
                barcode = picture.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else if (frame instanceof String) {
            result = new Result((String) frame, null, null, BarcodeFormat.QR_CODE);
        }
        if (result == null) {
            // nothing found in this frame: look at the next one
            CameraManager.get().requestPreviewFrame(this, R.id.decode);
            return;
        }
        // SUCCESS is set before the activity is called, so frames already queued are dropped
        // rather than decoded again.
        state = State.SUCCESS;
        activity.showProgressDialog();
        activity.onDecodeResult(result, barcode);
    }

    private Result decodePicture(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // The array holds one int per pixel. A 640x480 frame needs 307200 ints, about 1.2 MB, for
        // every frame tried.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource turns the ARGB pixels into grey levels. HybridBinarizer then
        // thresholds them block by block into black and white for the reader.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return reader.decodeWithState(bitmap);
        } catch (NotFoundException e) {
            // No code in the frame gives null, which makes decode ask for the next frame.
            return null;
        } finally {
            // reset runs whether or not a code was found, so no state from this frame carries into
            // the next one.
            reader.reset();
        }
    }

    private void restartPreviewAndDecode() {
        // After quit, a late restart_preview must not start the camera loop again.
        if (state == State.DONE) {
            return;
        }
        state = State.PREVIEW;
        CameraManager.get().requestPreviewFrame(this, R.id.decode);
        activity.drawViewfinder();
    }

    /**
     * Marks DONE first, so decode and restart do nothing from then on, then drops any queued
     * decode and restart messages. Queued return_scan_result and launch_product_query messages are
     * kept.
     */
    public void quit() {
        state = State.DONE;
        removeMessages(R.id.decode);
        removeMessages(R.id.restart_preview);
    }

    /** Makes the sign-in text out of the contents of a code that is neither a QR code nor a link. */
    static String processText(String text) {
        // A null input gives an empty text. Otherwise only leading and trailing whitespace is cut,
        // so "  ab12\n" gives "ab12".
        return text == null ? "" : text.trim();
    }
}
