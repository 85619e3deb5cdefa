/*
 * Creates the app's progress dialog set non-cancelable, so back presses and outside taps cannot
 * dismiss it; the caller shows and dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.telmeno.core.widget.ProgressDialog;

public class ProgressDialogFactory {
    public static AlertDialog createProgressDialog(Context context) {
        ProgressDialog loadingDialog = new ProgressDialog(context);
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }
}
