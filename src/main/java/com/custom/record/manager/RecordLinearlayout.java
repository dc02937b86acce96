/*
 * A hold-to-talk recording button. A long press checks the host's permission flags when a
 * permission listener is set, then registers with the VoiceRecorder and calls prepareAudio. Once
 * the recorder reports it is prepared, the main-thread handler starts a background thread. That
 * thread adds 0.1 s to recordTime every 100 ms and posts updates for the volume icon and the
 * countdown. On release the recording is reported to AudioFinishListener, or cancelled if shorter
 * than 0.8 s or ended outside the cancel bounds. Passing maxDuration stops and reports it
 * automatically, and resetState then clears the shared flags.
 */
package com.custom.record.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.record.R;

import app.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;
import base.voice.core.record.VoiceRecorder;
import base.voice.core.storage.StorageUtil;

/**
 * Implements the recorder callback so prepareAudio can signal readiness, and the text-to-speech
 * init callback, which only reacts to failure.
 */
public class RecordLinearlayout extends LinearLayout implements VoiceRecorder.RecorderListener, TextToSpeech.OnInitListener {
    Context context;

    /**
     * Because state starts at STATE_IDLE, changeState applies the idle text and view only after
     * the state has once left IDLE.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;
    private int state = STATE_IDLE;
    private static final int MSG_STOP = 4;
    /**
     * Pixels of slack above and below the view before a drag counts as a cancel; horizontally
     * there is no slack.
     */
    private static final int CANCEL_OFFSET = 250;
    private RelativeLayout cancleRelativelayout;
    private ImageView iconImageview;
    private ImageView firstImageview;
    private ImageView recordImageview;
    private VoiceRecorder recorder;
    private boolean longPressed; //长按
    /**
     * Written on the main thread and polled by the counting thread, hence volatile; it is true
     * only between MSG_START and resetState.
     */
    private volatile boolean recording = false; // 是否开始录制

    private TextView mainText;
    /**
     * Elapsed seconds, advanced on the counting thread and read on the main thread; repeated 0.1f
     * steps drift slightly, so thresholds are crossed near, not exactly at, a tick.
     */
    private volatile float recordTime = 0; // 录制时长
    private TextView detailText;
    private TextView cancelText;
    /**
     * Set when the time limit ended the recording, so a later drag back inside does not switch to
     * the recording view.
     */
    private boolean stopped = false;
    private boolean warned;
    /**
     * Seconds: recording stops once recordTime exceeds maxDuration, and the countdown shows once
     * fewer than warnDuration whole seconds remain.
     */
    private int maxDuration = 20;
    private int warnDuration = 10;
    //权限开关
    private boolean recordPermission;
    private boolean sdCardPermission;
    /**
     * When null, the long press records without checking either permission flag.
     */
    RecordPermissionListener permissionListener;
    //录音回调监听
    AudioFinishListener audioFinishListener;

    /**
     * The layout is inflated into this view first, because the findViewById lookups and
     * initAttributes need the children it adds.
     */
    public RecordLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_record_linearlayout, this, true);
        this.context = context;
        setClickable(true);
        iconImageview = findViewById(R.id.record_rl_img);
        detailText = findViewById(R.id.record_text);
        mainText = findViewById(R.id.record_tv_txt);
        cancleRelativelayout = findViewById(R.id.record_rl_bg2);
        cancelText = findViewById(R.id.record_tv_txt2);
        firstImageview = findViewById(R.id.record_top_img);
        recordImageview = findViewById(R.id.record_img);
        // 录音器，录音文件保存在存储目录下
        recorder = VoiceRecorder.getInstance(StorageUtil.getRecordDir(this.context).toString());
        initAttributes(context, attrs);
        setupLongClick();
    }

    /**
     * Receives the duration in seconds and the recorder's current file path, on the main thread,
     * from either a release or the time limit.
     */
    public interface AudioFinishListener {
        void onRecordFinished(float time, String output);
    }

    private void appendLog(String msg) {
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
        } else {
            ToastUtils.showShort("文字转语音失败！");
        }
    }

    // 获取音量大小的线程
    private Runnable voiceRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is checked once per 100 ms tick, so after resetState the thread ends within
            // about one tick; every tick posts MSG_VOICE_LEVEL so view work stays on the main
            // thread.
            while (recording) {
                try {
                    // With maxDuration 20 this passes after roughly 200 ticks, and the break keeps
                    // each thread to a single MSG_STOP.
                    if (recordTime > maxDuration) {
                        //调用录音结束方法
                        handler.sendEmptyMessage(MSG_STOP);
                        break;
                    } else {
                        // 录音时间每次加0.1s
                        Thread.sleep(100);
                        recordTime += 0.1f;
                        LogUtil.logDebug("drl mGetVoiceLevelRunnable mTime=" + recordTime);
                        handler.sendEmptyMessage(MSG_VOICE_LEVEL);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public void onRecorderPrepared() {
        LogUtil.logDebug("drl wellPrepared");
        handler.sendEmptyMessage(MSG_START);
    }

    private static final int MSG_START = 0x110;
    private static final int MSG_VOICE_LEVEL = 0x111;
    private static final int MSG_RESET = 0x112;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // recording becomes true only here, after the recorder reports it is prepared,
                    // so touch handling before this point treats the press as not yet recording.
                    // A reset still pending from a too-short press must not end this recording.
                    removeMessages(MSG_RESET);
                    recordTime = 0;
                    recording = true;
                    // Each MSG_START launches a fresh counting thread that runs until recording
                    // turns false or the limit is hit.
                    new Thread(voiceRunnable).start();
                    break;
                case MSG_VOICE_LEVEL:
                    // 控制录音时间
                    updateCountdown();
                    // 设置声音大小监听的波纹图片函数
                    setVoiceLevel(recorder.getVoiceLevel(7));
                    break;
                case MSG_STOP:
                    // The timeout reports the full-length file to audioFinishListener here;
                    // resetState clears longPressed, so the later ACTION_UP reports nothing.
                    stopped = true;
                    recorder.release();
                    if (audioFinishListener != null) {
                        audioFinishListener.onRecordFinished(recordTime, recorder.getCurrentFilePath());
                    }
                    resetState();
                    break;
                // Arrives 1.3 s after a too-short release, releasing the recorder and resetting
                // the state a second time.
                case MSG_RESET:
                    recorder.release();
                    resetState();
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取当前坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                // Before MSG_START arrives drags change nothing; afterwards the view toggles
                // between cancel and recording as the finger crosses the bounds.
                if (recording) {
                    //判断是否还要发声 上滑
                    if (isWantToCancel(x, y)) {
                        changeState(STATE_CANCEL);
                    } else if (!stopped) {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.logDebug("drl ACTION_UP");
                //手离开屏幕
                if (!longPressed) {
                    //未触发长按时间，重置状态
                    resetState();
                    return super.onTouchEvent(event);
                }
                // Example: released after 0.5 s, or before the recorder was prepared, the take is
                // cancelled; resetState below runs at once and MSG_RESET repeats the cleanup 1.3 s
                // later.
                if (!recording || recordTime < 0.8f) {
                    //录音太短，取消录音Handler延时清空一些东西
                    showTooShortWarning();
                    recorder.cancel();
                    handler.sendEmptyMessageDelayed(MSG_RESET, 1300);
                } else if (state == STATE_RECORDING) {
                    LogUtil.logDebug("drl STATE_RECORDING");
                    //录音完毕
                    if (stopped) {
                        //已经调用取消了, 不再触发
                        break;
                    }
                    recorder.release();
                    if (audioFinishListener != null) {
                        audioFinishListener.onRecordFinished(recordTime, recorder.getCurrentFilePath());
                    }
                } else if (state == STATE_CANCEL) {
                    //手指滑出范围，且没录完，取消该录音
                    recorder.cancel();
                }
                // Every path except the early break ends here, stopping the counting thread and
                // restoring the idle view.
                resetState();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture, so the recording is dropped as if slid off.
                if (longPressed) {
                    recorder.cancel();
                }
                resetState();
                break;
        }
        return super.onTouchEvent(event);
    }

    // 手指在控件左右范围外，或超出控件上下各250px时，视为取消
    private boolean isWantToCancel(int x, int y) {
        LogUtil.logDebug("drl wantToCancel");
        if (x < 0 || x > getWidth()) {
            //不在聊天那栏范围内
            return true;
        }

        // Example: with a height of 100, y = -200 keeps recording, while y = -260 or y = 351
        // cancels.
        if (y < -CANCEL_OFFSET || y > getHeight() + CANCEL_OFFSET) {
            //不在聊天那栏范围内
            return true;
        }

        return false;
    }

    //权限判断
    private void setupLongClick() {
        // The lambda reads the flags and listener at press time; a denial is reported and returns
        // true, consuming the press without recording. Starting sets longPressed and calls
        // prepareAudio, but recording stays false until MSG_START.
        setOnLongClickListener(v -> {
            if (permissionListener != null) {
                boolean havePermission = true;
                //录音权限
                if (!recordPermission) {
                    havePermission = false;
                    permissionListener.onRecordPermissionDenied();
                    return true;
                }
                //内部存储写权限
                if (!sdCardPermission) {
                    havePermission = false;
                    permissionListener.onStoragePermissionDenied();
                    return true;
                }
                // Reaching this line means both flags were true.
                if (havePermission) {
                    //开始录音
                    longPressed = true;
                    recorder.setRecorderListener(this);
                    recorder.prepareAudio();
                    changeState(STATE_RECORDING);

                }
            } else {
                //开始录音
                longPressed = true;
                recorder.setRecorderListener(this);
                recorder.prepareAudio();
                changeState(STATE_RECORDING);
            }
            return false;
        });
    }

    private void updateCountdown() {
        // Whole seconds left, truncated: with maxDuration 20 and recordTime 10.5 this gives 9,
        // below warnDuration 10. The first such tick vibrates once through warned, and every later
        // tick rewrites the text.
        int i = (int) (maxDuration - recordTime);
        if (i < warnDuration) {
            if (!warned) {
                warned = true;
                vibrate();
            }
            setText("还可以说" + i + "秒" + "  ");
        }
    }

    private void showTooShortWarning() {
        ToastUtils.showShort(R.string.time_too_short);
    }

    /**
     * Hides the icon and main text and shows the cancel bubble; showRecordView reverses this and
     * resets the volume icon to its first image.
     */
    private void showCancelView() {
        iconImageview.setVisibility(View.GONE);
        mainText.setVisibility(View.GONE);
        cancleRelativelayout.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.VISIBLE);
        cancleRelativelayout.setBackgroundDrawable(getDrawableById(context, R.drawable.yuyin_cancel));
        cancelText.setText(R.string.want_to_cancle);
        cancelText.setBackgroundColor(getColorValue(context, R.color.colorRedBg));
    }

    private void showRecordView() {
        iconImageview.setVisibility(View.VISIBLE);
        mainText.setVisibility(View.VISIBLE);
        cancleRelativelayout.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        iconImageview.setBackgroundDrawable(getDrawableById(context, R.drawable.yuyin_voice_1));
        mainText.setText(R.string.up_for_cancel);
    }

    // 清除状态
    private void resetState() {
        // recording goes false first so the counting thread exits at its next check; changeState
        // then restores the idle view.
        recording = false; // 正在录制
        changeState(STATE_IDLE);
        longPressed = false;
        recordTime = 0;
        stopped = false;
        warned = false;
    }

    private Vibrator vibrator;

    /**
     * Reached at most once per recording because updateCountdown guards it with warned.
     */
    private void vibrate() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); // -1 表示不重复
    }


    public static Drawable getDrawableById(Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    // 录制状态改变
    private void changeState(int state) {
        LogUtil.logDebug("drl changeState state = " + state);
        // Only a real change touches the views, so repeated MOVE events with the same result do no
        // view work.
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case STATE_IDLE:
                    //默认起始状态
                    showRecordView();
                    setText(context.getString(R.string.long_click_record));
                    break;
                case STATE_RECORDING:
                    setText(context.getString(R.string.hang_up_finsh));
                    //录音中
                    if (recording) {
                        showRecordView();
                    }
                    break;
                case STATE_CANCEL:
                    setText(context.getString(R.string.release_cancel));
                    showCancelView();
                    //取消状态
                    break;
                default:
                    break;
            }
        }
    }


    public void setText(String text) {
        mainText.setText(text);
    }

    public void setTextSize(float size) {
        mainText.setTextSize(size);
    }

    public void setImageResource(int resId) {
    }

    public static int getColorValue(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    //声音大小
    private void setVoiceLevel(int level) {
        setVoiceLevelIcon(level);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private void setVoiceLevelIcon(int level) {
        // Example: level 3 picks yuyin_voice_3, while 0, a negative value, or 6 and above fall
        // back to yuyin_voice_5.
        if (level <= 0 || level >= 6) {
            level = 5;
        }
        int resId = context.getResources().getIdentifier("yuyin_voice_" + level, "drawable", context.getPackageName());
        iconImageview.setBackgroundResource(resId);
    }

    /**
     * All values are read before recycle. Sizes come back already in pixels, hence COMPLEX_UNIT_PX
     * when applied, with 10 sp and black_66 as defaults.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordLinearlayout);
        String text = typedArray.getString(R.styleable.RecordLinearlayout_cib_text);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.RecordLinearlayout_cib_text_size, spToPx(context, 10));
        int textColor = typedArray.getColor(R.styleable.RecordLinearlayout_cib_text_color, getColorValue(context, R.color.black_66));

        typedArray.getString(R.styleable.RecordLinearlayout_cib_sub_text);
        int subTextSize = typedArray.getDimensionPixelSize(R.styleable.RecordLinearlayout_cib_sub_text_size, spToPx(context, 10));
        int subTextColor = typedArray.getColor(R.styleable.RecordLinearlayout_cib_sub_text_color, getColorValue(context, R.color.black_66));

        int imageResId = typedArray.getResourceId(R.styleable.RecordLinearlayout_cib_image, R.mipmap.ic_launcher);
        int firstImageResId = typedArray.getResourceId(R.styleable.RecordLinearlayout_cib_top_image, R.mipmap.ic_launcher);
        typedArray.getDimensionPixelSize(R.styleable.RecordLinearlayout_cib_image_width, 0);
        typedArray.getDimensionPixelSize(R.styleable.RecordLinearlayout_cib_image_height, 0);

        Drawable bg = typedArray.getDrawable(R.styleable.RecordLinearlayout_cib_bg);

        typedArray.recycle();

        if (bg != null) {
            setBackground(bg);
        }
        //中间区域大标题文字
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mainText.setTextColor(textColor);
        //松开取消提示文字
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        cancelText.setTextColor(subTextColor);
        //红色气泡
        firstImageview.setImageResource(firstImageResId);
        //红色气泡中间的标记
        recordImageview.setImageResource(imageResId);
        if (!TextUtils.isEmpty(text)) {
            detailText.setText(text);
        }
    }

    /**
     * The flags are only stored and checked on each long press, so a later permission change
     * reaches this view only through another call.
     */
    public void setPermissionListener(boolean recordPermission, boolean sdCardPermission, RecordPermissionListener permissionListener) {
        this.recordPermission = recordPermission;
        this.sdCardPermission = sdCardPermission;
        this.permissionListener = permissionListener;
        setupLongClick();
    }

    public void setAudioFinishRecorderListener(AudioFinishListener audioFinishListener) {
        this.audioFinishListener = audioFinishListener;
    }
}
