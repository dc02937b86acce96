package com.common.nicedialog;

import static apache.rio.pets.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogTest {

    private ActivityController<AppCompatActivity> start() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup();
    }

    @Test
    public void tipMessageDialogShowsItsTextsAndPositiveButtonRunsListenerAndCloses() {
        AppCompatActivity activity = start().get();
        List<View> clicked = new ArrayList<>();
        TipMessageDialog dialog = TipMessageDialog.newInstance("删除记录", "确定删除此条记录吗？")
                .setWidth(314).setOutCancel(false)
                .setPositiveButton("确定删除", clicked::add)
                .show(activity.getSupportFragmentManager());
        idle();

        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());
        assertEquals(SizeUtils.dp2px(314), dialog.getDialog().getWindow().getAttributes().width);
        View view = dialog.getView();
        assertEquals("删除记录", ((TextView) view.findViewById(R.id.tip_title)).getText().toString());
        assertEquals("确定删除此条记录吗？", ((TextView) view.findViewById(R.id.tip_message)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tip_negative).getVisibility());

        TextView positive = view.findViewById(R.id.tip_positive);
        assertEquals("确定删除", positive.getText().toString());
        positive.performClick();
        idle();

        assertEquals(1, clicked.size());
        assertFalse(dialog.isAdded());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TipMessageDialog.class.getName()));
    }

    @Test
    public void niceDialogBindsThroughItsListenerAndKeepsItsSettingsAcrossRecreation() {
        ActivityController<AppCompatActivity> controller = start();
        NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)
                .setConvertListener((holder, d) -> holder.setText(R.id.loading_text, "正在登录"))
                .setAnimStyle(R.style.MyDialog)
                .setWidth(100).setHeight(80).setDimAmount(0f).setOutCancel(false)
                .show(controller.get().getSupportFragmentManager());
        idle();
        NiceDialog dialog = (NiceDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(NiceDialog.class.getName());
        assertEquals("正在登录", ((TextView) dialog.getView().findViewById(R.id.loading_text)).getText().toString());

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
