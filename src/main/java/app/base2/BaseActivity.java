/*
 * Shared activity base that dismisses a progress dialog only while the activity that owns it is
 * still alive, passes a granted request 52 to an overridable hook, and shows short messages as a
 * Snackbar or a Toast. Subclasses assign progressDialog themselves and override
 * onPermissionGranted to react to the grant.
 */
package app.base2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.base.AppUtils;

import com.google.android.material.snackbar.Snackbar;

public class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {

            // The dialog's context wraps the activity, so the base context is unwrapped to reach
            // the activity and check its state.
            Context context = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
            if (context instanceof Activity) {

                // Dismissing a dialog whose activity is finishing or destroyed can throw because
                // its window is gone, so that case returns early; isDestroyed exists only from API
                // 17, so older devices check finishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                } else {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                }
            }

            AppUtils.dismissDialog(progressDialog);

        }
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 52:
                // an interrupted request gives empty arrays; the callback runs only on a grant
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first permission in the request is examined.
                int grantResult = grantResults[0];
                String permission = permissions[0];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();
                }
        }
    }

    /**
     * Empty hook that subclasses override to act once request 52 is granted.
     */
    public void onPermissionGranted() {

    }

    public void showSnackbar(final String message) {
        // Out-of-memory errors are swallowed silently; any other exception is reported through
        // AppUtils, and the message is then not shown.
        try {
            // The activity's root content view anchors the Snackbar; before setContentView, or
            // without a window, the lookup can be null, so a Toast is used instead.
            final View view = findViewById(android.R.id.content);
            if (view != null) {
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

}
