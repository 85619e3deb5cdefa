/*
 * Forwards a camera auto-focus result to a Handler as a delayed message, once per handler
 * registration.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class AutoFocusManager implements Camera.AutoFocusCallback {

  private static final String tag = AutoFocusManager.class.getSimpleName();

  private Handler handler;
  private int messageWhat;

  /**
   * Must be called again before each focus request, because onAutoFocus clears the handler after
   * one delivery and later callbacks are only logged.
   */
  public void setHandlerAndMessage(Handler handler, int messageWhat) {
    this.handler = handler;
    this.messageWhat = messageWhat;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, success);
      // The message carries the success flag as its obj and is delivered 1500 ms later.
      handler.sendMessageDelayed(message, 1500L);
      handler = null;
    } else {
      Log.d(tag, "Got auto-focus callback, but no handler for it");
    }
  }

}
