/*
 * Interface that exposes the camera preview resolution as a Point, for whichever class implements
 * it.
 */
package unnamed;

import android.graphics.Point;

/** The camera's settings as its owner chose them: the preview resolution. */
interface CameraConfig {
    Point getCameraResolution();
}
