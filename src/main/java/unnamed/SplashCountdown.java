/*
 * Starts a five-second CountDownTimer as soon as it is created. It reports the remaining whole
 * seconds to the callback on each tick, then -1 when the timer finishes.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class SplashCountdown {

    private static final long COUNTDOWN_MILLIS = TimeUnit.SECONDS.toMillis(5);

    private CountDownTimer timer;

    private SplashCountdown(TimerCallback callback) {
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come every 500 ms and the division truncates, so 4600 ms left reports 4,
                // and the same second can be reported twice.
                callback.onTick((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                callback.onTick(-1);
            }
        };
        timer.start();
    }

    public static SplashCountdown start(TimerCallback callback) {
        return new SplashCountdown(callback);
    }
}
