package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Small replacement for the support library's notification helper (an AAR not served here).
 * Its builder, c_2, collects what the app sets and builds the notification with the platform's
 * Notification.Builder.
 */
public class i_2 {

    public static class c_2 {
        /** The longest text a notification keeps. */
        public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        public final Context a;
        public final String channelId;
        public final Notification q = new Notification();
        public PendingIntent g;
        public Bitmap h;
        public CharSequence l;
        public CharSequence title;
        public CharSequence text;
        public boolean autoCancel;

        public c_2(Context context, String channelId) {
            this.a = context;
            this.channelId = channelId;
            q.when = System.currentTimeMillis();
        }

        /** Cuts a text down to the length a notification keeps. */
        public static CharSequence b(CharSequence cs) {
            if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
                return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            }
            return cs;
        }

        public c_2 e(CharSequence title) {
            this.title = b(title);
            return this;
        }

        public c_2 d(CharSequence text) {
            this.text = b(text);
            return this;
        }

        public c_2 c(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification a() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(a, channelId) : new Notification.Builder(a);
            return builder.setSmallIcon(q.icon)
                    .setWhen(q.when)
                    .setContentIntent(g)
                    .setLargeIcon(h)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSubText(l)
                    .setAutoCancel(autoCancel)
                    .build();
        }
    }
}
