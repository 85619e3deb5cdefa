/*
 * Callback for refresh state changes, receiving the AdLayoutBuilder together with its previous and
 * new RefreshState values.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 刷新状态的监听器
 */
public interface RefreshStateListener {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull AdLayoutBuilder refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
