/*
 * Drives the app screen by screen for a printed walk-through with no assertions. Each test sets
 * the run label, then launch() resolves and starts the launcher activity, and follow() starts
 * every intent the current screen queues until none is left. Every screen and every newly shown
 * dialog goes through show(), which numbers it with the shared shot counter, prints its visible
 * texts and writes a PNG. The run field names the files, so it is set before the first screen is
 * shown.
 */
package apache.rio.pets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import apache.rio.kluas_base.bean.LoginBean;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.app.base.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app with Robolectric as its Android host (README: the start command). Not a test:
 * Surefire runs it only when named with -Dtest=Launcher.
 *
 * The host part: it launches the manifest's launcher activity, answers the system's permission
 * dialog with "allow", starts each screen the app asks for, runs the main looper (the splash
 * delay) and, per screen, prints the activity and its visible texts and writes a PNG to
 * target/screens. On the first run it taps what a new user taps (agree to the policy, swipe the
 * guide, its button); the later run begins with a login already stored, as after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Initialised per test instance, after Robolectric has created this test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Prefix of printed lines and PNG names, "first" or "later"; start() leaves it null because it
     * shows no screen.
     */
    private String run;
    /**
     * JUnit builds a new instance for each test, so every run counts its screens from 1.
     */
    private int shot;
    /**
     * Remembers the dialog already printed so later screens do not print the same dialog again.
     */
    private Dialog lastDialog;

    @Test
    public void start() {
        // Only proves the application class loads and reports its package.
        System.out.println("Application started: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
    }

    @Test
    public void firstRun() throws Exception {
        run = "first";
        // launch returns null when no activity resolves or its class is missing; the run then ends
        // without failing.
        Activity screen = launch(launcherIntent());
        if (screen == null) {
            return;
        }
        // The latest dialog may belong to any screen; isShowing skips one that was already
        // dismissed.
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) {
            System.out.println("-> the user agrees to the policy");
            // Agreeing can trigger a permission request and a new screen, so permissions are
            // answered before following on.
            policy.findViewById(R.id.tv_ok).performClick();
            screen = follow(answerPermissions(screen));
        }
        // Searches the whole window; with no pager the guide part is skipped.
        ViewPager pager = findFirst(screen.getWindow().getDecorView(), ViewPager.class);
        if (pager != null) {
            // Page index 0 is already shown, so the loop starts at 1; with a count of 3 it shows
            // pages 2 and 3.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                System.out.println("-> the user swipes to page " + (page + 1));
                pager.setCurrentItem(page, false);
                // A zero duration still runs tasks due now, so the page change is drawn before the
                // screenshot.
                idle(Duration.ZERO);
                show(screen);
            }
            // The button is looked up on the activity and cast to TextView for its label; follow
            // then picks up the screen it opens.
            View enter = screen.findViewById(R.id.id_fragment_three_guide_btn);
            if (enter != null) {
                System.out.println("-> the user taps \"" + ((TextView) enter).getText() + "\"");
                enter.performClick();
                follow(screen);
            }
        }
    }

    @Test
    public void laterRun() throws Exception {
        run = "later";
        // These flags and the stored login are meant to make start-up skip the policy dialog and
        // the guide.
        SpUtils.put(app, "show_policy", false);
        SpUtils.put(app, "is_first", false);
        LoginBean login = new LoginBean();
        login.setUid(1);
        login.setMobile("13800001111");
        login.setToken("stored-session");
        // The login is stored as LoginBean's toString text under the same key the app reads.
        SpUtils.put(app, SpUtils.KEY_LOGIN, login.toString());
        System.out.println("(a later run: policy agreed, guide seen, a login stored)");
        Activity screen = launch(launcherIntent());
        if (screen == null) {
            return;
        }
        View bar = screen.findViewById(R.id.bottom_bar);
        // instanceof is also false for null, so a screen without the bar ends the run.
        if (bar instanceof ViewGroup) {
            ViewGroup tabs = (ViewGroup) bar;
            // Child 0 is the tab shown at start, so taps begin with child 1.
            for (int i = 1; i < tabs.getChildCount(); i++) {
                System.out.println("-> the user taps tab " + (i + 1));
                tabs.getChildAt(i).performClick();
                // 300 ms lets delayed work from the tab switch run before the screenshot.
                idle(Duration.ofMillis(300));
                show(screen);
            }
        }
    }

    private Intent launcherIntent() {
        // setPackage limits the query to this app's own launcher activity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    }

    /** Starts the activity the intent resolves to, then follows it through the screens it opens. */
    private Activity launch(Intent intent) throws Exception {
        Activity activity = start(intent);
        // A null from start is passed straight back, so callers only need one null check.
        return activity == null ? null : follow(answerPermissions(activity));
    }

    private Activity start(Intent intent) {
        ActivityInfo info = resolve(intent);
        if (info == null) {
            System.out.println("No activity for " + intent);
            return null;
        }
        Class<? extends Activity> type;
        try {
            // A class named in the manifest but absent from the classpath is reported and skipped
            // rather than thrown.
            type = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(info.name + " is not in the build yet");
            return null;
        }
        // An implicit intent is copied with the resolved class set, so the caller's intent stays
        // unchanged.
        if (intent.getComponent() == null) {
            intent = new Intent(intent).setClassName(app, info.name);
        }
        // setup() drives the activity to resumed and visible; the looper is drained so the first
        // frame is complete when printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(Duration.ZERO);
        show(activity);
        return activity;
    }

    private ActivityInfo resolve(Intent intent) {
        // Explicit intents are looked up directly; an unknown component gives null instead of an
        // exception.
        if (intent.getComponent() != null) {
            try {
                return app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // When several activities match, the first one returned wins.
        return found.isEmpty() ? null : found.get(0).activityInfo;
    }

    /** The system's permission dialog: the user allows what the screen asks for. */
    private Activity answerPermissions(Activity activity) {
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            // The shadow keeps only the last request this activity made.
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            int code = shadowOf(activity).getLastRequestedPermission().requestCode;
            System.out.println("-> permissions allowed: " + Arrays.toString(asked));
            // Granting on the shadow application makes later permission checks by the app pass.
            shadowOf(app).grantPermissions(asked);
            // Clears the queue of started intents, so follow only sees screens started after the
            // answer.
            shadowOf(activity).clearNextStartedActivities();
            // A new int array is all zeros, which equals PERMISSION_GRANTED, so every asked
            // permission reads as allowed.
            activity.onRequestPermissionsResult(code, asked, new int[asked.length]);
            idle(Duration.ZERO);
            show(activity);
        }
        return activity;
    }

    /** Runs the looper past the splash delay and starts each screen the app asks for. */
    private Activity follow(Activity activity) throws Exception {
        // One second of looper time covers the splash delay before the queued intent is read.
        idle(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // Each started screen becomes the current one; if one cannot start, the last screen
            // that did is returned.
            Activity opened = start(next);
            if (opened == null) {
                return activity;
            }
            activity = answerPermissions(opened);
            idle(Duration.ofSeconds(1));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void idle(Duration time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // idleFor moves the clock forward and runs tasks that fall due; idle then runs tasks those
        // tasks posted.
        looper.idleFor(time);
        looper.idle();
    }

    private void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        print(name, root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed once, only while it is showing and has a window, under the name
        // activity + dialog.
        if (dialog != null && dialog != lastDialog && dialog.isShowing() && dialog.getWindow() != null) {
            lastDialog = dialog;
            print(name + " + " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
    }

    private void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        shot++;
        // Each run of non-alphanumeric characters becomes one underscore: "MainActivity +
        // TipDialog" as shot 2 of the first run gives
        // target/screens/first-2-MainActivity_TipDialog.png.
        File png = new File("target/screens/" + run + "-" + shot + "-" + name.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
        System.out.println("[" + run + " " + shot + "] " + name + ": " + texts);
        try {
            write(root, png);
            System.out.println("    PNG " + png.getPath());
        } catch (Exception e) {
            System.out.println("    no PNG: " + e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect returns false for a view clipped entirely out of sight.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static <T> T findFirst(View view, Class<T> type) {
        // Depth-first in child order, so the first match on that path wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void write(View root, File png) throws Exception {
        // A window never laid out has zero size and createBitmap would throw, so it is measured at
        // most the display size and laid out first.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens on the first write; mkdirs on an existing folder does nothing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
