/*
 * Shows a full-screen alarm for a memo. onCreate starts a repeating vibration and the alarm sound,
 * then reads the memo from the intent's bundle as JSON. The first onResume shows a dialog with the
 * memo's title and subtitle; taps outside it don't close it. OK dismisses the dialog and finishes
 * the activity, and onDestroy cancels the vibration and releases the sound. The two createIntent
 * factories build the launching intent, with or without a memo.
 */
package apache.rio.pets.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import apache.rio.pets.R;
import apache.rio.pets.model.entity.MemoModel;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.ViewConvertListener;
import com.common.nicedialog.ViewHolder;
import com.custom.record.manager.MediaManager;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;

public final class AlarmLandingPageActivity extends AppCompatActivity {

    /**
     * Stays null when no memo JSON arrived. The dialog then keeps the layout's default texts.
     */
    public MemoModel memo;
    public Vibrator vibrator;
    public NiceDialog alarmDialog;

    public void startVibration(){
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Values alternate off and on in milliseconds, starting with a delay: wait 100, buzz 1000,
        // wait 100, buzz 500, wait 100, buzz 1000. Repeat index 0 loops from the start until
        // cancel is called.
        long [] pattern = {100,1000,100,500,100,1000};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern,0);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // let the window extend beyond the screen bounds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The window flag is set before super.onCreate so that it applies when the window is
            // first set up.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onCreate(savedInstanceState);
        // Vibration and sound start before the memo is parsed, so they begin even when the extra
        // is missing.
        startVibration();
        playAlarmSound();
        Bundle dataBundle = getIntent().getBundleExtra("bundle_extra");
        // The string must be JSON that maps onto MemoModel, as written by createIntent(Context,
        // MemoModel); createIntent(Context) gives no bundle, and the layout's defaults show.
        String data=dataBundle == null ? null : dataBundle.getString("alarm_key");
        if (!StringUtils.isEmpty(data)){
            Gson gson=new Gson();
            memo = gson.fromJson(data, MemoModel.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // vibrator is assigned in onCreate through startVibration, so it is set by the time the
        // screen is destroyed.
        vibrator.cancel();
        stopAlarmSound();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is built on this screen's first resume; later resumes find it still
        // shown. Pressing OK closes both the dialog and the activity.
        if (alarmDialog != null) {
            return;
        }
        alarmDialog = NiceDialog.init()
                .setLayoutId(R.layout.fragment_alarm_landing_page)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                            if (memo!=null){
                                holder.setText(R.id.dialog_title,memo.getTitle());
                                holder.setText(R.id.dialog_message,memo.getSubTitle());
                            }
                            holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                    }
                })
                .setOutCancel(false)
                .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660)))
                .show(getSupportFragmentManager());
    }

    public static Intent createIntent(final Context context) {
        final Intent intent = new Intent(context, AlarmLandingPageActivity.class);
        // CLEAR_TOP brings an existing instance of this activity forward instead of stacking
        // another on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createIntent(final Context context,MemoModel memo) {
        final Intent intent = new Intent(context, AlarmLandingPageActivity.class);
        Bundle dataBundle = new Bundle();
        // Whatever memo.toString returns is what onCreate later parses with Gson into MemoModel.
        dataBundle.putString("alarm_key",memo.toString());
        intent.putExtra("bundle_extra", dataBundle);
        // NEW_TASK lets this intent be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void playAlarmSound() {
        MediaManager.playSound(this, R.raw.clock, true);
    }

    private void stopAlarmSound() {
        // Stopping the sound releases the shared MediaManager player.
        MediaManager.release();
    }

}
