package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Small replacement for androidx.core's NotificationCompat (an AAR not served here). Its Builder
 * collects what the app sets and builds the notification with the platform's
 * Notification.Builder.
 */
public class NotificationCompat {

    /**
     * Offers only a few of androidx's setters; intent, large icon and sub text can be set only
     * through the public fields.
     */
    public static class Builder {
        /** The longest text a notification keeps. */
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        public final Context mContext;
        public final String mChannelId;
        public final Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public Bitmap mLargeIcon;
        public CharSequence mSubText;
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public boolean mAutoCancel;

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        /** Cuts a text down to the length a notification keeps. */
        public static CharSequence limitCharSequenceLength(CharSequence cs) {
            if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
                return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            }
            return cs;
        }

        public Builder setContentTitle(CharSequence title) {
            this.mContentTitle = limitCharSequenceLength(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.mContentText = limitCharSequenceLength(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.mAutoCancel = autoCancel;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(mContext, mChannelId) : new Notification.Builder(mContext);
            // The small icon is whatever mNotification.icon holds, since this stub has no
            // setSmallIcon, which androidx's Builder has.
            return builder.setSmallIcon(mNotification.icon)
                    .setWhen(mNotification.when)
                    .setContentIntent(mContentIntent)
                    .setLargeIcon(mLargeIcon)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setSubText(mSubText)
                    .setAutoCancel(mAutoCancel)
                    .build();
        }
    }
}
