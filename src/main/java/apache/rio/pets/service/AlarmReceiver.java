/*
 * Schedules and delivers memo reminders. setReminderAlarm puts a serialized MemoModel into a
 * broadcast PendingIntent keyed by the memo's notificationId and hands it to AlarmScheduler, which
 * picks the AlarmManager call by platform level. When the alarm fires, onReceive parses the memo
 * back with Gson. It then opens AlarmLandingPageActivity if the app is in the foreground, or
 * otherwise posts a high-priority notification on the alarm channel, and finally passes the memo
 * to setReminderAlarm again. cancelAlarm rebuilds a matching PendingIntent to drop a pending
 * alarm.
 */
package apache.rio.pets.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.MemoModel;
import apache.rio.pets.ui.AlarmLandingPageActivity;

import app.util.LogUtil;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

public final class AlarmReceiver extends BroadcastReceiver {
    public static final String TAG = AlarmReceiver.class.getSimpleName();
    /**
     * EXTRA_KEY names the memo string inside the bundle and EXTRA_BUNDLE names the bundle on the
     * intent; setReminderAlarm writes with both and onReceive reads with both.
     */
    public static final String EXTRA_KEY = "alarm_key";
    public static final String EXTRA_BUNDLE = "bundle_extra";
    /**
     * Channel id shared by createChannel and the notification builder in onReceive.
     */
    public static final String CHANNEL_ID = "alarm_channel";

    /**
     * Wraps an AlarmManager with the context needed to build the alarm-clock show intent.
     */
    public static class AlarmScheduler {

        @NonNull
        public final AlarmManager alarmManager;
        @NonNull
        public final Context context;

        public AlarmScheduler(@NonNull final AlarmManager alarmManager,
                              @NonNull final Context context) {
            this.alarmManager = alarmManager;
            this.context = context;
        }

        /**
         * Throws IllegalStateException instead of returning a scheduler without an AlarmManager,
         * so scheduling fails at once.
         */
        public static AlarmScheduler create(final Context context) {
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null)
                throw new IllegalStateException("AlarmManager is null");
            return new AlarmScheduler(alarmManager, context);
        }

        /**
         * Chooses the scheduling call by platform level: setAlarmClock above Lollipop, setExact
         * from KitKat on, plain set otherwise, which the system may deliver late.
         */
        public void schedule(final MemoModel alarm, final PendingIntent operation) {
            final int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt > Build.VERSION_CODES.LOLLIPOP) {
                // The second argument is the landing-page activity intent the system can open from
                // its alarm-clock display; operation is the broadcast fired at the memo's time.
                final AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(
                        alarm.getTime(),
                        getContentIntent(context, alarm)
                );
                alarmManager.setAlarmClock(info, operation);
            } else if (sdkInt >= Build.VERSION_CODES.KITKAT)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.getTime(), operation);
            else
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getTime(), operation);
        }

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtil.logDebugWithTag(TAG, "onReceive");
        // Assumes the bundle extra is present; the string was produced by memo.toString() in
        // setReminderAlarm, so MemoModel's toString must stay in a form Gson can parse back.
        String jsonString = intent.getBundleExtra(EXTRA_BUNDLE).getString(EXTRA_KEY);
        MemoModel memo = new Gson().fromJson(jsonString, MemoModel.class);
        // Gson gives null for a null or empty string, which ends handling here without notifying
        // or rescheduling.
        if (memo == null) {
            LogUtil.logErrorWithTag(TAG, "Alarm is null" + "\n" + Log.getStackTraceString(new NullPointerException()));
            return;
        }
        if (AppUtils.isAppForeground()) {
            openLandingPage(context, memo);
        } else {
            // Using notificationId as the notification id means a later alarm for the same memo
            // replaces its earlier notification.
            final int id = memo.notificationId();
            LogUtil.logDebugWithTag(TAG, "onReceive NotificationManager");
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                createChannel(context);
            // Vibration waits 1000 ms, then gives three 500 ms pulses separated by 1000 ms pauses;
            // the sound is the default ringtone, and a tap opens the landing page and clears the
            // notification.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(memo.getTitle())
                    .setTicker(memo.getTitle())
                    .setVibrate(new long[]{1000, 500, 1000, 500, 1000, 500})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                    .setContentIntent(createContentIntent(context, memo))
                    .setAutoCancel(true);
            // Priority affects display only before Android O; from O on, the channel's
            // IMPORTANCE_HIGH plays that role.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            manager.notify(id, builder.build());
        }
        // Goes through the same active check, so nothing is scheduled when isWarn is false or the
        // memo's time is already past.
        setReminderAlarm(context, memo);
    }

    /**
     * Returns early below O or when no NotificationManager is available; otherwise registers a
     * high-importance channel with the notifications' vibration pattern and a Do Not Disturb
     * bypass request.
     */
    public static void createChannel(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) return;
        final String channelName = context.getString(R.string.app_name);
        if (manager.getNotificationChannel(channelName) != null) return;
        final NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
        );
        // Configure the notification channel
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{1000, 500, 1000, 500, 1000, 500});
        channel.setBypassDnd(true);
        manager.createNotificationChannel(channel);
    }

    private void openLandingPage(final Context context, final MemoModel memo) {
        Intent intent = AlarmLandingPageActivity.createIntent(context, memo);
        context.startActivity(intent);

    }

    public static void setReminderAlarms(final Context context, final List<MemoModel> memos) {
        LogUtil.logDebugWithTag(TAG, "setReminderAlarms");
        for (final MemoModel memo : memos)
            setReminderAlarm(context, memo);
    }


    /**
     * Skips inactive memos. A repeat call for the same memo yields the same PendingIntent (same
     * component and request code), and FLAG_UPDATE_CURRENT swaps in the new extras, so
     * AlarmManager replaces the earlier alarm rather than adding a second.
     */
    public static void setReminderAlarm(final Context context, final MemoModel memo) {
        LogUtil.logDebugWithTag(TAG, "setReminderAlarm");
        if (!isAlarmActive(memo)) {
            return;
        }
        Calendar c = getAlarmCalendar(memo);
        memo.setTime(c.getTimeInMillis());
        final Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY, memo.toString());
        intent.putExtra(EXTRA_BUNDLE, bundle);
        final PendingIntent operation = PendingIntent.getBroadcast(
                context,
                memo.notificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmScheduler scheduler = AlarmScheduler.create(context);
        scheduler.schedule(memo, operation);
    }

    public static Calendar getAlarmCalendar(final MemoModel memo) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(memo.getTime());
        return c;
    }

    /**
     * Reduces to isWarn and not in the past: isWarn true with a time one minute ahead gives true,
     * while any past time or isWarn false gives false.
     */
    public static boolean isAlarmActive(final MemoModel memo) {
        LogUtil.logDebugWithTag("Alarm", "isAlarmActive");
        // 过去
        final boolean isInThePast = memo.getTime() < System.currentTimeMillis();
        return memo.isWarn && (!memo.isWarn || !isInThePast);
    }


    public static PendingIntent getContentIntent(final Context context, final MemoModel memo) {
        return createContentIntent(context, memo);
    }

    public static PendingIntent createContentIntent(final Context context, final MemoModel memo) {
        final Intent intent = AlarmLandingPageActivity.createIntent(context, memo);
        return PendingIntent.getActivity(
                context,
                memo.notificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * The intent carries no extras, but PendingIntent matching ignores extras, so the same
     * component and notificationId find the broadcast built by setReminderAlarm and cancel removes
     * that alarm.
     */
    public static void cancelAlarm(final Context context, final MemoModel memo) {
        final Intent intent = new Intent(context, AlarmReceiver.class);
        final PendingIntent operation = PendingIntent.getBroadcast(
                context,
                memo.notificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(operation);
    }



}
