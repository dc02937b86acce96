/*
 * Edits one memo in a single screen. initData loads the memo named by the intent, or starts a new
 * one, and copies it into the fields. pickTime chains a date dialog into a time dialog and writes
 * the result to memo.time. saveMemo copies the fields back into memo, then stores it before it
 * touches the alarm. Every step reads and writes the shared memo field, so initData must run
 * before any click is handled.
 */
package apache.rio.pets.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import apache.rio.pets.R;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.model.entity.MemoModel;
import apache.rio.pets.service.AlarmReceiver;

import app.core.data.events.memo.MemoEvent;
import app.core.pets.util.TimeUtils;
import app.database.DatabaseManager;

import com.blankj.utilcode.util.ToastUtils;
import com.common.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Writes one memo: opened with "memo_id" it edits that memo, otherwise a new one. Saving stores
 * it, sets or cancels its reminder and posts MemoEvent so the memo list reloads.
 */
public class EditMemoActivity extends RootNoPermissionActivity {
    public FrameLayout statusBar;
    public ImageView asIvBask;
    public EditText asEtTitle;
    public EditText asEtSubtitle;
    public TextView tvTime;
    public RelativeLayout memoNotify;
    public SwitchButton sbMd;
    public Button asBtnLogot;
    public NestedScrollView suggestLayout;

    /**
     * The memo being edited. It is never null after initData, and it is the single object the
     * dialogs and saveMemo change.
     */
    public MemoModel memo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_memo;
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("memo_id")) {
            // The long id is passed to findMemo as a String. If that yields null, the next block
            // starts a new memo.
            memo = DatabaseManager.peekInstance().findMemo(String.valueOf(getIntent().getLongExtra("memo_id", 0)));
        }
        if (memo == null) {
            memo = new MemoModel();
            // A new memo defaults its time to now. sortKey stays at this creation time even if the
            // time is changed later.
            memo.time = System.currentTimeMillis();
            memo.sortKey = memo.time;
        }
        asEtTitle.setText(memo.title);
        asEtSubtitle.setText(memo.subTitle);
        tvTime.setText(TimeUtils.formatDateTime(memo.time));
        sbMd.setChecked(memo.isWarn);
    }

    /**
     * Handles the back button, the time text, the reminder row and the save button. Any other view
     * id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.as_iv_bask:
                finish();
                break;
            case R.id.tv_time:
                pickTime();
                break;
            case R.id.memo_notify:
                // Tapping anywhere on the reminder row flips the switch. saveMemo reads the
                // switch's state, not a copy.
                sbMd.toggle();
                break;
            case R.id.as_btn_logot:
                saveMemo();
                break;
        }
    }

    private void pickTime() {
        // Starts from the memo's alarm calendar, so both dialogs open on the stored date and time.
        final Calendar c = AlarmReceiver.getAlarmCalendar(memo);
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The DatePickerDialog month is 0-based, as Calendar.set expects. The hour and minute
            // stay as they were until the time dialog sets them.
            c.set(year, month, day);
            new TimePickerDialog(this, (timePicker, hour, minute) -> {
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                // Seconds and milliseconds are zeroed so the stored time falls on the minute. For
                // example, picking 14:30 stores 14:30:00.000. Cancelling the time dialog leaves
                // memo.time unchanged.
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                memo.setTime(c.getTimeInMillis());
                tvTime.setText(TimeUtils.formatDateTime(memo.time));
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void saveMemo() {
        String content = asEtSubtitle.getText().toString();
        // Only the content is required. An empty title is saved as an empty string.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写记事内容");
            return;
        }
        memo.title = asEtTitle.getText().toString();
        memo.subTitle = content;
        memo.isWarn = sbMd.isChecked();
        // Stored before the alarm calls, so they see the memo's id as it stands after insertMemo.
        // A memo whose id is still null gets notificationId 0.
        DatabaseManager.peekInstance().insertMemo(memo);
        // Any earlier alarm is cancelled first. This way, a changed time or a switched-off
        // reminder leaves no old alarm behind.
        AlarmReceiver.cancelAlarm(this, memo);
        if (memo.isWarn) {
            AlarmReceiver.setReminderAlarm(this, memo);
        }
        // Posted only after a successful save. An empty-content return above posts nothing.
        EventBus.getDefault().post(new MemoEvent());
        finish();
    }
}
