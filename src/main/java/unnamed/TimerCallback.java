/*
 * Receives one tick per call, carrying a count of seconds.
 */
package unnamed;

public interface TimerCallback {
    void onTick(int seconds);
}
