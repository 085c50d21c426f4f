package androidx.core.content;

import android.content.Context;
import android.os.Process;

/**
 * Small replacement for androidx.core's ContextCompat (an AAR not served here): the permission
 * check this app makes.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
