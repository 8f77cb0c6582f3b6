/*
 * Captures one screenshot from a media projection. On the first available image it stops the
 * projection, then turns that image into a bitmap on a background thread. Back on the main thread
 * it releases the virtual display and reports either the bitmap or an error to the callback. The
 * background work closes the image reader on every path, so only one frame is read. The stored
 * width must be the frame width for the row-padding arithmetic to give a bitmap matching the
 * buffer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.AsyncTask;
import android.util.Log;

import java.nio.ByteBuffer;

public class ScreenshotListener implements ImageReader.OnImageAvailableListener {

    public final ImageReader imageReader;
    public final VirtualDisplay virtualDisplay;
    public final ScreenshotHelper.ScreenshotCallback callback;
    public final int width;
    public final int height;
    public final MediaProjection projection;

    public ScreenshotListener(IntentHolder token,
                              MediaProjection projection,
                              int width,
                              int height,
                              ScreenshotHelper.ScreenshotCallback callback,
                              VirtualDisplay virtualDisplay,
                              ImageReader imageReader) {
        this.projection = projection;
        this.width = width;
        this.height = height;
        this.callback = callback;
        this.virtualDisplay = virtualDisplay;
        this.imageReader = imageReader;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Log.d("AppLog", "onImageAvailable");
        // Stopping the projection at once ends capture after this first frame.
        projection.stop();

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Image image = null;
                Bitmap bitmap = null;
                try {
                    image = reader.acquireLatestImage();
                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows may be padded past the visible pixels. For example, width 1080,
                        // pixelStride 4 and rowStride 4352 give 32 padding bytes, so the bitmap is
                        // 1088 pixels wide and its byte rows line up with the buffer for
                        // copyPixelsFromBuffer.
                        int rowPadding = rowStride - pixelStride * width;

                        // create bitmap
                        bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        image.close();
                        reader.close();
                        return bitmap;
                    }
                } catch (Exception e) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    e.printStackTrace();
                }
                if (image != null) {
                    image.close();
                }
                reader.close();
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The single frame is taken either way, so the display is no longer needed.
                virtualDisplay.release();
                if (bitmap != null) {
                    callback.onCaptured(bitmap);
                    // Only a successful capture registers a ProjectionCallback, built with this
                    // task.
                    projection.registerCallback(new ProjectionCallback(this), null);
                } else {
                    // A null result, from either no image or an exception, is reported as an
                    // error.
                    callback.onError(new Exception("Failed to capture screenshot using media projection "));
                }
                super.onPostExecute(bitmap);
                Log.d("AppLog", "Got bitmap?" + (bitmap != null));
            }
        }.execute();
    }
}
