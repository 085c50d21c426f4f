/*
 * Tells whether a throwable is an ErrnoException whose errno equals OsConstants.EACCES; any other
 * throwable, or null, yields false.
 */
package app.di;

import android.system.ErrnoException;
import android.system.OsConstants;

public final class ErrnoUtils {
    public static boolean isPermissionDenied(Throwable e) {
        return isAccessDenied(e);
    }

    private static boolean isAccessDenied(Throwable e) {
        boolean bool;
        if (e instanceof ErrnoException && ((ErrnoException) e).errno == OsConstants.EACCES) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
}
