package com.common.nicedialog;

import static apache.rio.pets.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogTest {

    private ActivityController<AppCompatActivity> start() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup();
    }

    @Test
    public void niceDialogKeepsItsSettingsAcrossRecreation() {
        ActivityController<AppCompatActivity> controller = start();
        NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)
                .setAnimStyle(R.style.MyDialog)
                .setWidth(100).setHeight(80).setDimAmount(0f).setOutCancel(false)
                .show(controller.get().getSupportFragmentManager());
        idle();
        NiceDialog dialog = (NiceDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(NiceDialog.class.getName());

        controller.recreate();
        idle();
        NiceDialog restored = (NiceDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(NiceDialog.class.getName());
        assertTrue(restored != dialog && restored.getDialog().isShowing());
        assertFalse(restored.isCancelable());
        WindowManager.LayoutParams params = restored.getDialog().getWindow().getAttributes();
        assertEquals(SizeUtils.dp2px(100), params.width);
        assertEquals(SizeUtils.dp2px(80), params.height);
        assertEquals(0f, params.dimAmount, 0f);
        assertEquals(R.style.MyDialog, params.windowAnimations);
    }
}
