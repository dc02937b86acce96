/*
 * Implements a press-and-hold voice recording button. A long press asks the shared recorder to
 * prepare. The recorder's prepared callback posts to the handler, which zeroes the duration and
 * starts a timer thread that adds 0.1 s every 100 ms and posts ticks. Ticks refresh the countdown
 * text and the level image. Going over maxDuration posts a time-up message that releases the
 * recorder and reports to the listener. Touch events decide every other ending: a short press is
 * cancelled, a release after sliding out discards the recording, and a normal release reports
 * duration and file path. The fields recording, duration, longPressed and timeUp are shared
 * between these paths, and reset() returns them all to idle.
 */
package com.custom.record.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.record.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import base.voice.core.record.VoiceRecorder;
import base.voice.core.storage.StorageUtil;

public class RecordLinearlayoutEx extends LinearLayout implements VoiceRecorder.RecorderListener {

    /**
     * The state starts as STATE_IDLE, so the first setState(STATE_IDLE) returns early and the
     * inflated layout's own text stays until the state first changes.
     */
    public final int STATE_IDLE = 1;
    public final int STATE_RECORDING = 2;
    public final int STATE_WANT_CANCEL = 3;

    public int state = STATE_IDLE;

    /**
     * Makes the countdown vibration fire once per recording; reset() clears it.
     */
    public boolean hasVibrated;

    public Context context;
    public VoiceRecorder recorder;

    public Vibrator vibrator;

    /**
     * The timer thread loops while this is true, and reset() on the main thread clears it, which
     * is what ends the loop.
     */
    public volatile boolean recording = false;
    /**
     * Set only by the long-click listener; ACTION_UP and ACTION_CANCEL use it to tell a recording
     * gesture from a plain tap.
     */
    public boolean longPressed;

    public volatile float duration = 0;
    /**
     * This pixel slack applies only above and below the view; any x outside the width counts as
     * cancel.
     */
    public final int cancelDistance = 150; // 移出多少距离取消录音

    public boolean timeUp = false;
    /**
     * Both values are in seconds. With 20 and 10, the countdown shows once duration passes 10.0:
     * at 10.1, (int)(9.9) gives 9.
     */
    public int maxDuration = 20;
    public int countdownThreshold = 10;

    public final ImageView voiceImage;
    public final RelativeLayout cancelLayout;
    public TextView mainText;
    public final TextView titleText;
    public final TextView cancelText;

    public final ImageView topImage;
    public final ImageView image;

    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // The limit is checked before each sleep, so time-up posts on the pass after duration
            // first exceeds maxDuration, about 201 ticks for 20. The return ends the thread, while
            // recording stays true until the handler's reset().
            while (recording) {
                try {
                    if (duration > maxDuration) {
                        handler.sendEmptyMessage(MSG_TIME_UP);
                        return;
                    }
                    Thread.sleep(100);
                    // This volatile float is written on the timer thread and read and zeroed on the
                    // main thread, and repeated 0.1f additions drift slightly from exact tenths.
                    duration += 0.1f;
                    handler.sendEmptyMessage(MSG_TICK);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final int MSG_PREPARED = 0x110;
    public final int MSG_TICK = 0x111;
    public final int MSG_FINISH = 0x112;
    public final int MSG_TIME_UP = 4;

    // 一个用于截获消息的Handler实例
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PREPARED:
                    // A MSG_FINISH still pending from a too-short press must not end this recording.
                    removeMessages(MSG_FINISH);
                    duration = 0;
                    recording = true;
                    new Thread(timerTask).start();
                    break;
                case MSG_TICK:
                    // 每隔一段时间由定时器得到的幅度数据进行声波绘制
                    updateCountdown();
                    // The level returned here is clamped and mapped to a drawable in
                    // updateVoiceImage.
                    updateVoiceImage(recorder.getVoiceLevel(7));
                    break;
                case MSG_FINISH:
                    recorder.release();
                    if (audioFinishRecorderListener != null && recorder.getCurrentFilePath() != null) {
                        audioFinishRecorderListener.onFinish(duration, recorder.getCurrentFilePath());
                    }
                    reset();
                    break;
                case MSG_TIME_UP:
                    // reset() below clears timeUp and longPressed again, so a later ACTION_UP
                    // takes the !longPressed branch and only resets.
                    timeUp = true;
                    recorder.release();
                    if (audioFinishRecorderListener != null) {
                        audioFinishRecorderListener.onFinish(duration, recorder.getCurrentFilePath());
                    }
                    reset();
                    break;
            }
        }
    };

    public RecordLinearlayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The same recorder instance is given this view as listener on each long press.
        recorder = VoiceRecorder.getInstance(StorageUtil.getRecordDir(context).toString());

        // Inflates into this layout with attachToRoot true, so the findViewById lookups below find
        // the children. initAttributes must follow them because it styles those views.
        LayoutInflater.from(context).inflate(R.layout.widget_record_linearlayout_ex, this, true);
        this.context = context;
        // Being clickable lets super.onTouchEvent claim the gesture, so MOVE and UP events keep
        // arriving here.
        setClickable(true);

        voiceImage = findViewById(R.id.record_rl_img);
        titleText = findViewById(R.id.recordex_text);
        mainText = findViewById(R.id.record_tv_txt);
        cancelLayout = findViewById(R.id.record_rl_bg2);
        cancelText = findViewById(R.id.record_tv_txt2);

        topImage = findViewById(R.id.record_top_img);
        image = findViewById(R.id.record_img);

        initAttributes(context, attrs);

        setOnLongClickListener(v -> {
            longPressed = true;
            // This view registers itself as the recorder listener, so onRecorderPrepared() posts
            // MSG_PREPARED, which starts the timer thread.
            recorder.setRecorderListener(RecordLinearlayoutEx.this);
            recorder.prepareAudio();
            // recording is still false at this point, so setState changes only the text. The
            // record hint appears once MSG_PREPARED has set recording.
            setState(STATE_RECORDING);
            return false;
        });
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Fallbacks are 10 sp for text sizes, black_66 for colors and the launcher icon for both
        // images.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordLinearlayoutEx);
        String text = a.getString(R.styleable.RecordLinearlayoutEx_ciba_text);
        int textSize = a.getDimensionPixelSize(R.styleable.RecordLinearlayoutEx_ciba_text_size, spToPx(context, 10));
        int textColor = a.getColor(R.styleable.RecordLinearlayoutEx_ciba_text_color, loadColor(context, R.color.black_66));


        a.getString(R.styleable.RecordLinearlayoutEx_ciba_sub_text);
        int subTextSize = a.getDimensionPixelSize(R.styleable.RecordLinearlayoutEx_ciba_sub_text_size, spToPx(context, 10));
        int subTextColor = a.getColor(R.styleable.RecordLinearlayoutEx_ciba_sub_text_color, loadColor(context, R.color.black_66));

        int topRes = a.getResourceId(R.styleable.RecordLinearlayoutEx_ciba_top_image, R.mipmap.ic_launcher);
        int imageRes = a.getResourceId(R.styleable.RecordLinearlayoutEx_ciba_image, R.mipmap.ic_launcher);

        a.getDimensionPixelSize(R.styleable.RecordLinearlayoutEx_ciba_image_width, 0);
        a.getDimensionPixelSize(R.styleable.RecordLinearlayoutEx_ciba_image_height, 0);

        Drawable bgDrawable = a.getDrawable(R.styleable.RecordLinearlayoutEx_ciba_bg);

        // Every value is read before recycle, since the TypedArray must not be touched afterwards.
        a.recycle();

        if (bgDrawable != null) {
            setBackground(bgDrawable);
        }

        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already converted the value. For
        // example, spToPx(10) at scaledDensity 3 gives 30 px.
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mainText.setTextColor(textColor);

        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        cancelText.setTextColor(subTextColor);

        topImage.setImageResource(topRes);
        image.setImageResource(imageRes);

        // With the attribute missing or empty, the title keeps the layout's text.
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action is used, so pointer actions that carry index bits match none of the cases
        // below.
        int action = event.getAction();
        // Coordinates are relative to this view, which is why isWantToCancel compares them with 0,
        // getWidth() and getHeight().
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Until the recorder reports prepared, moving changes nothing.
                if (recording) {
                    if (isWantToCancel(x, y)) {
                        setState(STATE_WANT_CANCEL);
                    } else if (!timeUp) {
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // A tap, or a press released before the long click fires, only resets.
                if (!longPressed) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // A release before the recorder reports prepared, or under 0.8 s, cancels the
                // recording; MSG_FINISH then arrives 1300 ms later and, the file being discarded,
                // calls no onFinish.
                if (!recording || duration < 0.8f) {
                    showTimeTooShort();
                    recorder.cancel();
                    // reset() below runs at once, and a new recording drops this MSG_FINISH.
                    handler.sendEmptyMessageDelayed(MSG_FINISH, 1300);
                } else if (state == STATE_RECORDING) {  //正常录制结束
                    LogUtils.e("drl STATE_RECORDING");
                    if (timeUp) {
                        return super.onTouchEvent(event);
                    }
                    recorder.release();
                    if (audioFinishRecorderListener != null) {
                        audioFinishRecorderListener.onFinish(duration, recorder.getCurrentFilePath());
                    }
                } else if (state == STATE_WANT_CANCEL) {    //放弃录制
                    recorder.cancel();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture, so the recording is dropped as if slid off.
                if (longPressed) {
                    recorder.cancel();
                }
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The view is 0 to width wide. With a height of 120, y from -150 to 270 keeps recording, while
     * y = -151 or x = -1 cancels.
     */
    private boolean isWantToCancel(int x, int y) {
        LogUtils.e("drl wantToCancel");
        if (x < 0 || x > getWidth()) {
            return true;
        }

        return y < -cancelDistance || y > getHeight() + cancelDistance;
    }

    /**
     * recording is cleared first so the timer loop exits on its next check. setState(STATE_IDLE)
     * then restores the hint and the long-press text.
     */
    private void reset() {
        recording = false;
        setState(STATE_IDLE);
        longPressed = false;
        duration = 0;
        timeUp = false;
        hasVibrated = false;
    }

    /**
     * For example, maxDuration 20 and duration 12.3 give (int)7.7 = 7, and the text reads 还可以说7秒.
     * The vibration fires only on the first tick below the threshold.
     */
    private void updateCountdown() {
        int remaining = (int) (maxDuration - duration);
        if (remaining < countdownThreshold) {
            if (!hasVibrated) {
                hasVibrated = true;
                vibrate();
            }
            setText("还可以说" + remaining + "秒  ");
        }
    }

    private void showTimeTooShort() {
        ToastUtils.showShort(R.string.time_too_short);
    }

    private void showCancelHint() {
        voiceImage.setVisibility(GONE);
        mainText.setVisibility(GONE);
        cancelLayout.setVisibility(VISIBLE);
        cancelText.setVisibility(VISIBLE);

        cancelLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuyin_cancel));
        cancelText.setText(R.string.want_to_cancle);
        cancelText.setBackgroundColor(context.getResources().getColor(R.color.colorRedBg));
    }

    private void showRecordHint() {
        voiceImage.setVisibility(VISIBLE);
        mainText.setVisibility(VISIBLE);
        cancelLayout.setVisibility(GONE);
        cancelText.setVisibility(GONE);

        voiceImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuyin_voice_1));
        mainText.setText(R.string.up_for_cancel);
    }

    /**
     * Repeated MOVE events with the same result return here without redrawing. Moving back inside
     * from the cancel state restores the record hint because recording is true.
     */
    private void setState(int tag) {
        if (state == tag) {
            return;
        }
        state = tag;
        switch (state) {
            case STATE_IDLE:
                showRecordHint();
                setText(context.getString(R.string.long_click_record));
                break;
            case STATE_RECORDING:
                setText(context.getString(R.string.hang_up_finsh));
                if (recording) {
                    showRecordHint();
                }
                break;
            case STATE_WANT_CANCEL:
                setText(context.getString(R.string.release_cancel));
                showCancelHint();
                break;
        }
    }

    /**
     * Levels 1 to 5 pick drawables yuyin_voice_1 to yuyin_voice_5 by name at run time, and
     * anything else becomes 5. For example, 3 gives yuyin_voice_3 and 0 gives yuyin_voice_5.
     */
    private void updateVoiceImage(int level) {

        if (level <= 0 || level >= 6)
            level = 5;

        int resId = context.getResources().getIdentifier("yuyin_voice_" + level, "drawable", context.getPackageName());
        voiceImage.setBackgroundResource(resId);
    }

    /**
     * The service is fetched on each call. The pattern lasts about one second in total.
     */
    private void vibrate() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);           //设置为-1不重复
    }

    /**
     * Receives seconds as a float and the file path, from the handler's time-up or finish branch
     * or from ACTION_UP. While it is null, nothing is reported.
     */
    public AudioFinishRecorderListener audioFinishRecorderListener;

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        audioFinishRecorderListener = listener;
    }

    public interface AudioFinishRecorderListener {

        void onFinish(float second, String filePath);
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
     * which becomes 28.
     */
    private int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * setState and updateCountdown also write mainText, so text set here is replaced on the next
     * state change or countdown tick.
     */
    public void setText(String text) {
        mainText.setText(text);
    }

    /**
     * This single-argument overload interprets the size as sp, unlike the pixel sizes applied in
     * initAttributes.
     */
    public void setTextSize(float txtSize) {
        mainText.setTextSize(txtSize);
    }

    private int loadColor(Context context, int id) {
        return context.getResources().getColor(id);
    }

    private Drawable loadDrawable(Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    @Override
    public void onRecorderPrepared() {
        LogUtils.e("drl wellPrepared");
        handler.sendEmptyMessage(MSG_PREPARED);
    }

    public void setImageResource(int resId) {
    }
}
