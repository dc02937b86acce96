/*
 * Stand-in for the UltimateBar status bar library (com.github.zackratos.ultimatebar), which no
 * registry here serves. Written from this project's callers: an immersive status bar (content
 * drawn behind it) with dark or light icons and a plain colour taken from the given drawable
 * (transparent when none); the navigation bar is styled the same way only when asked for.
 * It sets the activity window's flags and colours.
 */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {

    public static final class Companion {
        private Companion() {
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private boolean statusDark;
        private Drawable statusDrawable;
        private boolean applyNavigation;
        private boolean navigationDark;
        private Drawable navigationDrawable;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder statusDark(boolean dark) {
            statusDark = dark;
            return this;
        }

        public Builder statusDrawable2(Drawable drawable) {
            statusDrawable = drawable;
            return this;
        }

        public Builder applyNavigation(boolean apply) {
            applyNavigation = apply;
            return this;
        }

        public Builder navigationDark(boolean dark) {
            navigationDark = dark;
            return this;
        }

        public Builder navigationDrawable2(Drawable drawable) {
            navigationDrawable = drawable;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }

    private final Builder options;

    private UltimateBar(Builder options) {
        this.options = options;
    }

    /** Lets the content draw behind the status bar (and the navigation bar if applied). */
    @SuppressWarnings("deprecation")
    public void immersionBar() {
        Window window = options.activity.getWindow();
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = options.statusDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.setStatusBarColor(colorOf(options.statusDrawable));
        if (options.applyNavigation) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = options.navigationDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.setNavigationBarColor(colorOf(options.navigationDrawable));
        }
        decor.setSystemUiVisibility(flags);
    }

    private static int colorOf(Drawable drawable) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT;
    }
}
