/*
 * Base screen that reduces the runtime-permission callback to two outcomes: subclasses implement
 * both methods and get exactly one call per result, keyed by the request code they passed.
 */
package base;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Hands a permission request's result on: onPermissionResult when all were granted, else
 * onPermissionDenied.
 */
public abstract class BaseActivity extends Activity {

    public abstract void onPermissionResult(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an empty result is a cancelled request
        boolean granted = grantResults.length > 0;
        // Any single denial clears granted, e.g. results {GRANTED, DENIED} go to
        // onPermissionDenied.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionResult(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }
}
