/*
 * Robolectric tests of the record screens: memos with reminders, notes, bath records and the photo
 * album, each driven through its activity and checked against the database, the alarm manager,
 * notifications and the rows shown. setUp empties the four tables and turns click debouncing back
 * on, and tearDown drains the main looper and resets the API stubs. Reminder tests arm alarms
 * through AlarmReceiver and fire them with the shadow alarm manager. freshProcess rewinds the
 * activity tracker, so whether the app counts as in front depends only on the screens the test
 * itself opens.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.dialogView;
import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.model.entity.MemoModel;
import apache.rio.pets.model.entity.XizaoModel;
import apache.rio.pets.service.AlarmReceiver;
import apache.rio.pets.ui.fragment.MineFragment;

import app.core.pets.util.TimeUtils;
import app.data.db.DaoSession;
import app.database.DatabaseManager;

import butterknife.internal.DebouncingOnClickListener;

import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.TipMessageDialog;
import com.google.gson.Gson;
import com.rx.img.activity.PreviewActivity;
import com.rx.img.bean.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Created per test instance after Robolectric has built this test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A click debounced at the end of an earlier test never got re-enabled: its looper was reset.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so it is set with a null instance.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // Only rows are deleted; the database itself stays open between tests.
        DaoSession db = DatabaseManager.peekInstance().getDaoSession();
        db.getMemoModelDao().deleteAll();
        db.getQiandaoModelDao().deleteAll();
        db.getXizaoModelDao().deleteAll();
        db.getAlbumModelDao().deleteAll();
        // Every media source reports a 1000 ms duration and no preparation delay, so the alarm
        // sound can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Posted work runs before the stubs are reset, so it cannot reach a cleared reply map.
        idle();
        TestSupport.reset();
    }

    /** The record screen as its row on the profile opens it for a stored VIP login. */
    private static <A extends Activity> A openFromProfile(int rowId, Class<A> screen) {
        // With no replies set, any request the profile screen makes fails as offline instead of
        // reaching a network.
        TestSupport.answer();
        // The stored login is VIP, as the rows under test are expected to open their screens only
        // for one.
        TestSupport.storeLogin("t0k3n", true, "13812345678", null);
        // A plain AppCompatActivity hosts the fragment, so only the fragment's own click handling
        // is exercised.
        AppCompatActivity host = TestSupport.show(AppCompatActivity.class, new MineFragment()).get();
        host.findViewById(rowId).performClick();
        // The click only queues the intent; building the screen from it passes along any extras it
        // carries.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void confirmDelete(AppCompatActivity activity) {
        // The confirmation dialog is found by its class-name tag; idle lets the delete and the
        // reload finish.
        dialogView(activity, TipMessageDialog.class).findViewById(R.id.tip_positive).performClick();
        idle();
    }

    private EditMemoActivity openEditor(Intent intent) {
        // Fails early if the intent targets another screen, before an activity is built from it.
        assertEquals(EditMemoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditMemoActivity.class, intent).setup().get();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The app's activity tracker as a freshly started process has it: nothing shown yet. */
    private static void freshProcess() throws Exception {
        // Reflection on the tracker singleton; the class and field names must match the library in
        // the build, or this throws and the test fails.
        Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field single = tracker.getDeclaredField("INSTANCE");
        single.setAccessible(true);
        Object instance = single.get(null);
        // Zero foreground and configuration counts with background false look like a process with
        // no activity started yet.
        for (String name : new String[]{"mForegroundCount", "mConfigCount"}) {
            Field field = tracker.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(instance, 0);
        }
        Field background = tracker.getDeclaredField("mIsBackground");
        background.setAccessible(true);
        background.setBoolean(instance, false);
    }

    private static MemoModel storedMemo(String title, String text, long time, boolean warn) {
        // The same time goes into both long arguments and the id is null; the tests then read
        // getId from this object, relying on the insert setting it.
        MemoModel memo = new MemoModel(null, title, text, time, warn, time);
        DatabaseManager.peekInstance().insertMemo(memo);
        return memo;
    }

    @Test
    public void memosAreWrittenListedNewestFirstAndEdited() {
        AddMemosActivity screen = Robolectric.buildActivity(AddMemosActivity.class).setup().get();
        // The empty view is shown while there are no memos.
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

        screen.emptyAdd.performClick();
        EditMemoActivity editor = openEditor(shadowOf(screen).getNextStartedActivity());
        // Saving with no content shows a toast, keeps the editor open and stores nothing.
        editor.asBtnLogot.performClick();
        assertEquals("请填写记事内容", lastToast());
        assertFalse(editor.isFinishing());
        assertTrue(DatabaseManager.peekInstance().loadMemos().isEmpty());

        // Only the content is filled in: a memo without a title is accepted.
        editor.asEtSubtitle.setText("buy food");
        editor.asBtnLogot.performClick();
        assertTrue(editor.isFinishing());
        // Lets the list screen reload after the editor finishes.
        idle();

        // The second memo is started from the top-right button instead of the empty view.
        screen.asIvRight.performClick();
        editor = openEditor(shadowOf(screen).getNextStartedActivity());
        editor.asEtTitle.setText("vet");
        editor.asEtSubtitle.setText("rabies shot");
        editor.asBtnLogot.performClick();

        // Two memos now, with the one saved last at row 0.
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        assertEquals(2, screen.memos.size());
        View newest = row(screen.memoRecyclerView, 0);
        assertEquals("vet", text(newest, R.id.titleTextView));
        assertEquals("rabies shot", text(newest, R.id.subTitleTextView));
        assertEquals(TimeUtils.formatDateTime(screen.memos.get(0).getTime()), text(newest, R.id.time_ex));
        View older = row(screen.memoRecyclerView, 1);
        // A memo with an empty title hides its title view as INVISIBLE, which keeps the row's
        // space.
        assertEquals(View.INVISIBLE, older.findViewById(R.id.titleTextView).getVisibility());
        assertEquals("buy food", text(older, R.id.subTitleTextView));

        older.performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The row passes the stored id as a long extra; the default of -1 would show it missing.
        assertEquals((long) screen.memos.get(1).getId(), edit.getLongExtra("memo_id", -1));
        editor = openEditor(edit);
        assertEquals("buy food", editor.asEtSubtitle.getText().toString());
        editor.asEtSubtitle.setText("buy cat food");
        editor.asBtnLogot.performClick();

        // Editing replaces the memo rather than adding one: still two, and row 1 shows the new
        // text.
        assertEquals(2, screen.memos.size());
        assertEquals("buy cat food", text(row(screen.memoRecyclerView, 1), R.id.subTitleTextView));
    }

    @Test
    public void reminderTimeIsPickedAndArmedAndDeletingTheMemoCancelsItAndReloadsTheSameList() {
        AddMemosActivity screen = Robolectric.buildActivity(AddMemosActivity.class).setup().get();
        // Kept so the test can later prove that deleting refills this same list object instead of
        // swapping in a new one.
        List<MemoModel> shown = screen.memos;
        // Inserted straight into the database after the screen loaded; it appears only on the next
        // reload.
        storedMemo("", "walk", System.currentTimeMillis(), false);
        screen.asIvRight.performClick();
        EditMemoActivity editor = openEditor(shadowOf(screen).getNextStartedActivity());
        editor.asEtTitle.setText("vet");
        editor.asEtSubtitle.setText("rabies shot");

        // Two days ahead, so the reminder lies in the future.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        editor.tvTime.performClick();
        // The time field opens a date picker, and confirming it opens a time picker.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Seconds and milliseconds are zeroed to match a picked time: two days from now at
        // 08:30:00.000.
        when.set(Calendar.HOUR_OF_DAY, 8);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        assertEquals(TimeUtils.formatDateTime(when.getTimeInMillis()), editor.tvTime.getText().toString());
        // Tapping the reminder row turns the switch on.
        editor.memoNotify.performClick();
        assertTrue(editor.sbMd.isChecked());
        idle();
        editor.asBtnLogot.performClick();

        // findMemo takes the id as a String.
        MemoModel saved = DatabaseManager.peekInstance().findMemo(String.valueOf(editor.memo.getId()));
        assertTrue(saved.isWarn);
        assertEquals(when.getTimeInMillis(), saved.getTime());
        // Saving with the reminder on and a future time arms exactly one alarm, at the picked
        // time.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(when.getTimeInMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs());

        // After the save reload the list holds the walk memo and the new one; row 0 is the armed
        // memo the delete must disarm.
        assertEquals(2, shown.size());
        row(screen.memoRecyclerView, 0).findViewById(R.id.iv_delete).performClick();
        confirmDelete(screen);

        // Deleting the memo cancels its alarm and removes its row from the database.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(DatabaseManager.peekInstance().findMemo(String.valueOf(saved.getId())));
        // The screen and the adapter share the same list object, now down to the walk memo.
        assertSame(shown, screen.memos);
        assertSame(shown, screen.adapter.getData());
        assertEquals(1, shown.size());
        assertEquals("walk", shown.get(0).getSubTitle());
        assertEquals(1, screen.memoRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void movingAnArmedMemoIntoThePastDisarmsIt() {
        // 3_600_000 ms is one hour ahead, with the reminder on.
        MemoModel memo = storedMemo("vet", "rabies shot", System.currentTimeMillis() + 3_600_000, true);
        AlarmReceiver.setReminderAlarm(app, memo);
        assertEquals(1, alarms().getScheduledAlarms().size());
        EditMemoActivity editor = openEditor(new Intent(app, EditMemoActivity.class).putExtra("memo_id", (long) memo.getId()));
        // The switch shows the stored reminder flag.
        assertTrue(editor.sbMd.isChecked());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        editor.tvTime.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        editor.asBtnLogot.performClick();

        // Saving a past time removes the alarm armed before.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void onlyFutureMemosWithTheReminderOnAreArmed() {
        long now = System.currentTimeMillis();
        // One minute past, one hour ahead with the reminder on, and one hour ahead with it off:
        // only the second counts as active.
        MemoModel past = storedMemo("a", "past", now - 60_000, true);
        MemoModel future = storedMemo("b", "future", now + 3_600_000, true);
        MemoModel off = storedMemo("c", "off", now + 3_600_000, false);
        assertFalse(AlarmReceiver.isAlarmActive(past));
        assertTrue(AlarmReceiver.isAlarmActive(future));
        assertFalse(AlarmReceiver.isAlarmActive(off));

        List<MemoModel> memos = new ArrayList<>();
        memos.add(past);
        memos.add(future);
        memos.add(off);
        // Given all three, only the active memo gets an alarm.
        AlarmReceiver.setReminderAlarms(app, memos);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(future.getTime(), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void reminderInFrontOpensTheLandingPageWhichRingsUntilOk() throws Exception {
        // After the rewind, one started screen makes the app count as in front.
        freshProcess();
        Robolectric.buildActivity(AddMemosActivity.class).setup();
        MemoModel memo = storedMemo("vet", "rabies shot", System.currentTimeMillis() + 3_600_000, true);
        AlarmReceiver.setReminderAlarm(app, memo);

        // Firing delivers the alarm's intent to the receiver; idle runs what it posts.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();

        // In front, the alarm opens the landing page from the application and posts no
        // notification.
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmLandingPageActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // The test expects the alarm still to be listed as scheduled after firing.
        assertEquals(1, alarms().getScheduledAlarms().size());

        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, to inspect the one the landing page
        // makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<AlarmLandingPageActivity> page = Robolectric.buildActivity(AlarmLandingPageActivity.class, landing).setup();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The page vibrates and plays one looping sound while it is shown.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isLooping());
        assertTrue(players.get(0).isPlaying());

        View dialog = dialogView(page.get(), NiceDialog.class);
        assertEquals("vet", text(dialog, R.id.dialog_title));
        assertEquals("rabies shot", text(dialog, R.id.dialog_message));
        // OK finishes the page; after destroy the vibration has stopped and the player has reached
        // END, its state after release.
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // opened with no memo, it rings with the layout's own texts
        page = Robolectric.buildActivity(AlarmLandingPageActivity.class, AlarmLandingPageActivity.createIntent(app)).setup();
        assertNotNull(dialogView(page.get(), NiceDialog.class).findViewById(R.id.ok));
        page.pause().stop().destroy();
    }

    @Test
    public void reminderInBackgroundPostsANotificationThatOpensTheLandingPage() throws Exception {
        freshProcess();
        // pause().stop() leaves the only screen stopped, so the app counts as in the background.
        Robolectric.buildActivity(AddMemosActivity.class).setup().pause().stop();
        MemoModel memo = storedMemo("vet", "rabies shot", System.currentTimeMillis() + 3_600_000, true);
        AlarmReceiver.setReminderAlarm(app, memo);

        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();

        // In the background no activity is started; a notification is posted instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's id comes from the memo itself.
        Notification notification = shadowOf(manager).getNotification(memo.notificationId());
        assertEquals(AlarmReceiver.CHANNEL_ID, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(AlarmReceiver.CHANNEL_ID));
        assertEquals("vet", shadowOf(notification).getContentText().toString());
        // The content intent carries the memo as JSON in a bundle extra; parsing it back gives the
        // memo's content.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmLandingPageActivity.class.getName(), open.getComponent().getClassName());
        String json = open.getBundleExtra(AlarmReceiver.EXTRA_BUNDLE).getString(AlarmReceiver.EXTRA_KEY);
        assertEquals("rabies shot", new Gson().fromJson(json, MemoModel.class).getSubTitle());
    }

    @Test
    public void notesNeedTitleAndContentAreEditedAndDeleted() {
        AddNotesActivity screen = openFromProfile(R.id.menu_note, AddNotesActivity.class);
        // With no notes, the list's first row is a wrapper whose first child is the empty view.
        assertSame(screen.emptyView, ((ViewGroup) row(screen.recyclerView, 0)).getChildAt(0));

        // The add button opens the entry dialog; content without a title is refused with a toast.
        screen.rightButton.performClick();
        View dialog = dialogView(screen, NiceDialog.class);
        ((EditText) dialog.findViewById(R.id.input_ss)).setText("fed twice");
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("请填写标题", lastToast());
        ((EditText) dialog.findViewById(R.id.input_tip)).setText("food");
        dialog.findViewById(R.id.dialog_yes).performClick();
        idle();

        // A title without content is refused with a different toast.
        screen.rightButton.performClick();
        dialog = dialogView(screen, NiceDialog.class);
        ((EditText) dialog.findViewById(R.id.input_tip)).setText("walk");
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("请填写记事内容", lastToast());
        ((EditText) dialog.findViewById(R.id.input_ss)).setText("park");
        dialog.findViewById(R.id.dialog_yes).performClick();
        idle();

        // Two notes, with the one saved last at row 0.
        assertEquals(2, screen.notes.size());
        View top = row(screen.recyclerView, 0);
        assertEquals("walk", text(top, R.id.titleTextView));
        assertEquals("park", text(top, R.id.subTitleTextView));
        // The row's date is formatted from the note's stored time.
        assertEquals(TimeUtils.formatDate(screen.notes.get(0).getQiandaoTime()), text(top, R.id.qiandao_time_dd));

        // Tapping a row reopens the dialog filled in; with the title cleared the edit is still
        // saved, and the count stays 2.
        row(screen.recyclerView, 1).performClick();
        dialog = dialogView(screen, NiceDialog.class);
        assertEquals("food", ((EditText) dialog.findViewById(R.id.input_tip)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input_tip)).setText("");
        ((EditText) dialog.findViewById(R.id.input_ss)).setText("fed three times");
        dialog.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertEquals(2, DatabaseManager.peekInstance().loadQiandaos().size());
        assertEquals("fed three times", text(row(screen.recyclerView, 1), R.id.subTitleTextView));

        // A long press asks for confirmation; deleting the top note leaves only the edited one.
        row(screen.recyclerView, 0).performLongClick();
        confirmDelete(screen);
        assertEquals(1, screen.notes.size());
        assertEquals("fed three times", DatabaseManager.peekInstance().loadQiandaos().get(0).getSubTitle());
    }

    @Test
    public void bathTitlesCountOnFromTheTopRecord() {
        AddXizaoActivity screen = openFromProfile(R.id.menu_xizao, AddXizaoActivity.class);
        screen.rightButton.performClick();
        View dialog = dialogView(screen, NiceDialog.class);
        // The title comes prefilled; with no records its number is 1.
        assertEquals("第1次洗澡", ((EditText) dialog.findViewById(R.id.input_tip)).getText().toString());
        dialog.findViewById(R.id.dialog_yes).performClick();
        // Content is required, and a missing one gives another toast.
        assertEquals("请填写地址", lastToast());
        ((EditText) dialog.findViewById(R.id.input_ss)).setText("warm water");
        dialog.findViewById(R.id.dialog_yes).performClick();
        idle();

        // The next prefilled number is the top record's id plus one, so id 1 gives 2.
        long topId = screen.items.get(0).getId();
        screen.rightButton.performClick();
        dialog = dialogView(screen, NiceDialog.class);
        assertEquals("第" + (topId + 1) + "次洗澡", ((EditText) dialog.findViewById(R.id.input_tip)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input_ss)).setText("shampoo");
        dialog.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertEquals(2, screen.items.size());
        // The newest record sits at row 0 with the counted title.
        assertEquals("第" + (topId + 1) + "次洗澡", text(row(screen.recyclerView, 0), R.id.titleTextView));

        // Tapping the older row edits it in place.
        row(screen.recyclerView, 1).performClick();
        dialog = dialogView(screen, NiceDialog.class);
        ((EditText) dialog.findViewById(R.id.input_ss)).setText("cold water");
        dialog.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertEquals("cold water", text(row(screen.recyclerView, 1), R.id.subTitleTextView));

        row(screen.recyclerView, 0).performLongClick();
        confirmDelete(screen);
        // Each delete removes row 0, so two rounds empty the list.
        row(screen.recyclerView, 0).performLongClick();
        confirmDelete(screen);
        assertTrue(screen.items.isEmpty());

        XizaoModel later = new XizaoModel();
        later.title = "第1次洗澡";
        later.subTitle = "brushed";
        // Inserted straight into the database; tapping the empty view reloads the list.
        DatabaseManager.peekInstance().insertXizao(later);
        screen.emptyView.performClick();
        assertEquals(1, screen.items.size());
        // The test expects this record to get id 1 even though two records were made and deleted
        // before.
        assertEquals((Long) 1L, screen.items.get(0).getId());
    }

    @Test
    public void albumStoresPickedImagesPreviewsAndDeletesThem() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            File file = new File(pictures, "pet" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            // Modification times a minute or more ahead of now, one second apart.
            file.setLastModified(now + 60_000 + i * 1000);
        }
        AddAlbumActivity screen = Robolectric.buildActivity(AddAlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

        // Tapping add picks images, which are expected to include both files.
        screen.emptyAdd.performClick();
        idle();
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < screen.albumList.size(); i++) {
            paths.add(screen.albumList.get(i).getPath());
        }
        assertTrue(paths.contains(new File(pictures, "pet0.png").getAbsolutePath()));
        assertTrue(paths.contains(new File(pictures, "pet1.png").getAbsolutePath()));
        // The album is laid out as a grid of three columns.
        assertEquals(3, ((GridLayoutManager) screen.albumRecyclerView.getLayoutManager()).getSpanCount());

        // Tapping a picture opens the preview, whose image list starts with that picture's path.
        row(screen.albumRecyclerView, 0).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<Image> images = (List<Image>) preview.getSerializableExtra("images");
        assertEquals(screen.albumList.get(0).getPath(), images.get(0).path);

        // The count is read once because each delete shrinks the list; every round removes row 0.
        int count = screen.albumList.size();
        for (int i = 0; i < count; i++) {
            row(screen.albumRecyclerView, 0).performLongClick();
            confirmDelete(screen);
        }
        assertTrue(DatabaseManager.peekInstance().loadAlbums().isEmpty());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        // Lets the list drop its rows, so the recycler has no children left.
        idle();
        assertEquals(0, screen.albumRecyclerView.getChildCount());
    }
}
