/*
 * Callback that passes a finished AdLayoutBuilder to the caller through one onResult call.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AdResultListener {
    /**
     * 回调统一广告布局构造器
     */
    void onResult(@NonNull AdLayoutBuilder layoutBuilder);
}
