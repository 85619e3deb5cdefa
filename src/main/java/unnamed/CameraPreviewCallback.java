/*
 * Forwards a camera preview frame to a Handler as a single Message carrying the frame bytes and
 * the configured camera resolution. setHandler arms one delivery: after a frame is sent the
 * handler is cleared, so later frames are only logged until setHandler is called again.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Camera的预览回调
 */

public final class CameraPreviewCallback implements Camera.PreviewCallback {

  private static final String TAG = CameraPreviewCallback.class.getSimpleName();

  private final CameraConfig cameraConfig;
  private final boolean oneShot;
  private Handler handler;
  private int messageWhat;

  CameraPreviewCallback(CameraConfig config, boolean oneShot) {
    this.cameraConfig = config;
    this.oneShot = oneShot;
  }

  public void setHandler(Handler previewHandler, int previewMessage) {
    this.handler = previewHandler;
    this.messageWhat = previewMessage;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = cameraConfig.getCameraResolution();
    // When the flag is false, the callback unregisters itself from the camera on the first frame
    // it sees.
    if (!oneShot) {
      camera.setPreviewCallback(null);
    }
    Handler thePreviewHandler = handler;
    if (thePreviewHandler != null) {
      Message message = thePreviewHandler.obtainMessage(messageWhat, cameraResolution.x,
          cameraResolution.y, data);
      message.sendToTarget();
      handler = null;
    } else {
      Log.d(TAG, "Got preview callback, but no handler for it");
    }
  }

}
