/*
 * Builds AlertDialogs for privacy consent, confirmation, loading, notices, sharing and payment.
 * Each method inflates a layout, fills its views and wires each button to a caller-supplied
 * listener that receives the dialog. showPolicyDialog, showConfirmDialog, showLoadingDialog,
 * showNotifyDialog and showShareDialog only create and return the dialog, so the caller must show
 * it. showBottomShareDialog and showPayDialog show the dialog themselves and then stretch the
 * window across the bottom of the screen. Apart from the confirm dialog's builder buttons, closing
 * a dialog is left to the listener, and the only shared state is the instance created by
 * getInstance.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.common.nicedialog.R;
import com.common.widget.RioImgText;

import app.util.LogUtil;

public class DialogHelper {

    /**
     * Callbacks for the consent dialog. The agree and disagree buttons pass the dialog so the
     * listener decides whether to dismiss it, while the two links in the notice text pass nothing.
     */
    public interface PolicyListener {
        /**
         * 同意
         */
        void onAgree(AlertDialog dialog);

        /**
         * 不同意
         */
        void onDisagree(AlertDialog dialog);

        /**
         * 隐私点击
         */
        void onPrivacyClick();

        /**
         * 用户协议点击
         */
        void onUserAgreementClick();
    }

    /**
     * Callback pair that hands the caller the dialog, plus the entered text on confirm.
     */
    public interface InputListener {
        void onConfirm(AlertDialog dialog, String textValue);

        void onCancel(AlertDialog dialog);
    }


    /**
     * Receives the notify dialog when its OK button is tapped; the dialog stays open unless the
     * listener dismisses it.
     */
    public interface NotifyListener {
        void onConfirm(AlertDialog d);
    }

    /**
     * Fluent settings for showNotifyDialog, where each setter returns this for chaining. The setX
     * and setX2 variants, and the Boolean and boolean overloads, write the same field. Of these
     * fields, showNotifyDialog reads only title, content, confirmText and contentVisible.
     */
    public static class NotifyConfig {
        public String title, content, confirmText, cancelText;
        /**
         * Both default to false, so the notify dialog hides its content text unless
         * setContentVisible(true) is called.
         */
        public boolean cancelable, contentVisible;
        public String extra;

        public String getCancelText() {
            return cancelText;
        }

        public NotifyConfig setCancelText2(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public String getContent() {
            return content;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public NotifyConfig setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Boxes the primitive field, so it never returns null.
         */
        public Boolean getContentVisible() {
            return contentVisible;
        }

        public String getTitle() {
            return title;
        }

        public NotifyConfig setConfirmText2(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public NotifyConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public NotifyConfig setTitle2(String title) {
            this.title = title;
            return this;
        }

        /**
         * Unboxes into the primitive field, so passing a null Boolean throws NullPointerException.
         * A literal true or false selects the boolean overload instead.
         */
        public NotifyConfig setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Same unboxing rule as setCancelable(Boolean): a null argument throws
         * NullPointerException.
         */
        public NotifyConfig setContentVisible(Boolean contentVisible) {
            this.contentVisible = contentVisible;
            return this;
        }

        public NotifyConfig setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public NotifyConfig setExtra2(String extra) {
            this.extra = extra;
            return this;
        }

        public Boolean getCancelable() {
            return cancelable;
        }

        public NotifyConfig setContent2(String content) {
            this.content = content;
            return this;
        }

        public NotifyConfig setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public NotifyConfig setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public String getExtra() {
            return extra;
        }

        public NotifyConfig setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NotifyConfig setContentVisible(boolean contentVisible) {
            this.contentVisible = contentVisible;
            return this;
        }
    }

    /**
     * Each share tile and the cancel button of both share dialogs calls one of these with the
     * dialog.
     */
    public interface ShareListener {
        void onWechatShare(AlertDialog d);

        void onMomentsShare(AlertDialog d);

        void onQqShare(AlertDialog d);

        void onQqZoneShare(AlertDialog d);

        void onCancel(AlertDialog d);
    }

    /**
     * onPay receives the cbWx and cbAli checkbox states as read at the moment the pay button is
     * tapped.
     */
    public interface PayListener {
        void onPay(AlertDialog d, boolean payWx, boolean payAli);

        void onCancel(AlertDialog d);
    }

    /**
     * Shared instance, filled by getInstance on first use.
     */
    public static DialogHelper instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops a thread that was waiting on the lock from making a second instance.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }


    public AlertDialog showPolicyDialog(Context context, PolicyListener listener) {
        // Inflated without a parent, so the layout root's own layout parameters are ignored.
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_policy_lyt, null);
        TextView tv_ok = viewDialog.findViewById(R.id.tv_ok);
        TextView dialog_desc = viewDialog.findViewById(R.id.dialog_desc);
        TextView tv_browser = viewDialog.findViewById(R.id.tv_browser);
        // The notice is built from four pieces so that only the two bracketed titles become
        // clickable.
        SpannableString noticeStart = new SpannableString("欢迎使用猫言狗语翻译！猫言狗语翻译非常重视您的隐私和个人信息保护。在您使用前，请认真阅读");
        SpannableString agreementLink = new SpannableString("《用户协议》");
        SpannableString privacyLink = new SpannableString("《隐私政策》");
        SpannableString noticeEnd = new SpannableString("，您阅读及同意全部条款后方可开始使用本软件。");
        // The span covers the whole title, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the link.
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onUserAgreementClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link red without an underline, overriding the default link styling
                // applied by the super call.
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onPrivacyClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending in this order gives the intro text, the user agreement link, the word 和, the
        // privacy link and then the closing text.
        dialog_desc.append(noticeStart);
        dialog_desc.append(agreementLink);
        dialog_desc.append("和");
        dialog_desc.append(privacyLink);
        dialog_desc.append((noticeEnd));
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans, so
        // neither link callback would fire.
        dialog_desc.setMovementMethod(LinkMovementMethod.getInstance());
        // Created but not shown; the caller must call show() on the returned dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(viewDialog);
        // tv_ok agrees and tv_browser disagrees; neither handler dismisses the dialog itself.
        tv_ok.setOnClickListener(view -> {
            listener.onAgree(dialog);
        });
        tv_browser.setOnClickListener(view -> {
            listener.onDisagree(dialog);
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }


    /**
     * 提示对话框
     */
    public AlertDialog showConfirmDialog(Context context, String contentStr, DialogInterface.OnClickListener confirmListener) {
        // Both builder buttons close the dialog after their handler runs. The OK handler passes
        // the dialog and which (the BUTTON_POSITIVE code) on to confirmListener.
        return new AlertDialog.Builder(context)
                .setMessage(contentStr)
                .setNegativeButton("取消", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                }).setPositiveButton("确定", (DialogInterface dialog, int which) -> {
                    confirmListener.onClick(dialog, which);
                }).create();
    }


    /**
     * Puts dialog_message into the loading layout. With cancelable false the back key cannot close
     * the dialog, so the caller must dismiss it; the dialog is returned unshown.
     */
    public AlertDialog showLoadingDialog(Context context, String dialog_message, boolean cancelable) {
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_load_item, null);
        TextView dialog_progress_tv_message = viewDialog.findViewById(R.id.dialog_progress_tv_message);
        dialog_progress_tv_message.setText(dialog_message);
        return new AlertDialog.Builder(context).setView(viewDialog)
                .setCancelable(cancelable)
                .create();
    }

    /**
     * 通知提示
     */
    public AlertDialog showNotifyDialog(Context context, NotifyConfig config, NotifyListener listener) {
        // Returned unshown and never closed here; the OK button only forwards to the listener.
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_notifys_lyt, null);
        TextView dialog_title = viewDialog.findViewById(R.id.dialog_title);
        TextView dialog_content = viewDialog.findViewById(R.id.dialog_content);
        TextView btn_ok = viewDialog.findViewById(R.id.btn_ok);
        dialog_title.setText(config.getTitle());
        dialog_content.setText(config.getContent());
        btn_ok.setText(config.getConfirmText());
        // getContentVisible unboxes the flag. With the default false, for example a config that
        // set only title and content, the content view is removed from the layout with GONE.
        if (!config.getContentVisible()) {
            dialog_content.setVisibility(View.GONE);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(viewDialog);
        btn_ok.setOnClickListener(view -> {
            listener.onConfirm(dialog);
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 分享
     *
     * @param iconWx    微信
     * @param iconPyq   朋友圈
     * @param iconQq    qq
     * @param iconQzone qq空间
     */
    public AlertDialog showShareDialog(Context context, int iconWx, int iconPyq, int iconQq, int iconQzone, ShareListener shareListener) {
        // Resource ids above zero replace a tile's icon. Passing 0, for example for iconQq, keeps
        // the icon defined in dialog_share_lyt.
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_share_lyt, null);
        RioImgText share_wx = viewDialog.findViewById(R.id.share_wx);
        if (iconWx > 0) {
            share_wx.setImageResource(iconWx);
        }
        RioImgText share_pyq = viewDialog.findViewById(R.id.share_pyq);
        if (iconPyq > 0) {
            share_pyq.setImageResource(iconPyq);
        }
        RioImgText share_qq = viewDialog.findViewById(R.id.share_qq);
        if (iconQq > 0) {
            share_qq.setImageResource(iconQq);
        }
        RioImgText share_qq_zone = viewDialog.findViewById(R.id.share_qq_zone);
        if (iconQzone > 0) {
            share_qq_zone.setImageResource(iconQzone);
        }
        Button dialog_button = viewDialog.findViewById(R.id.dialog_button);
        // Uses the dialog_share theme, and the dialog is returned unshown.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_share).create();
        dialog.setView(viewDialog);
        share_wx.setOnClickListener(view -> {
            shareListener.onWechatShare(dialog);
        });
        share_pyq.setOnClickListener(view -> {
            shareListener.onMomentsShare(dialog);
        });
        share_qq.setOnClickListener(view -> {
            shareListener.onQqShare(dialog);
        });
        share_qq_zone.setOnClickListener(view -> {
            shareListener.onQqZoneShare(dialog);
        });
        dialog_button.setOnClickListener(view -> {
            shareListener.onCancel(dialog);
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }


    /**
     * 底部弹出式分享
     */
    public void showBottomShareDialog(Context context, ShareListener shareListener) {
        // Returns nothing, so the caller reaches the dialog only through the ShareListener
        // callbacks, which receive it.
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_share_bottom, null);
        RioImgText share_wx = viewDialog.findViewById(R.id.share_wx);
        RioImgText share_pyq = viewDialog.findViewById(R.id.share_pyq);
        RioImgText share_qq = viewDialog.findViewById(R.id.share_qq);
        RioImgText share_qq_zone = viewDialog.findViewById(R.id.share_qq_zone);
        Button dialog_button = viewDialog.findViewById(R.id.dialog_button);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_from_bottom).create();
        dialog.setView(viewDialog);
        dialog.show();
        share_wx.setOnClickListener(view -> {
            shareListener.onWechatShare(dialog);
        });
        share_pyq.setOnClickListener(view -> {
            shareListener.onMomentsShare(dialog);
        });
        share_qq.setOnClickListener(view -> {
            shareListener.onQqShare(dialog);
        });
        share_qq_zone.setOnClickListener(view -> {
            shareListener.onQqZoneShare(dialog);
        });
        dialog_button.setOnClickListener(view -> {
            shareListener.onCancel(dialog);
        });
        // The window is made full width with content height only after show(), then pinned to the
        // bottom.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
    }


    /**
     * 支付对话框
     *
     * @param moneyTotal 总价钱
     */
    public AlertDialog showPayDialog(Context context, String moneyTotal, final PayListener payListener) {
        // Shows itself before wiring the rows and buttons, and returns the dialog already showing.
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_pay_lyt, null);
        TextView cancelBtn = viewDialog.findViewById(R.id.dialog_cancle);
        TextView valueMoney = viewDialog.findViewById(R.id.dialog_money);
        valueMoney.setText(moneyTotal);
        Button pay = viewDialog.findViewById(R.id.dialog_pay);
        RelativeLayout wxLayout = viewDialog.findViewById(R.id.wx_rela);
        CheckBox cbWx = viewDialog.findViewById(R.id.cb_wx);
        CheckBox cbAli = viewDialog.findViewById(R.id.cb_ali);
        RelativeLayout aliLayout = viewDialog.findViewById(R.id.ali_rela);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_from_bottom).create();
        dialog.setView(viewDialog);
        dialog.show();
        // Selecting a row checks its box and clears the other, while a row already checked returns
        // early, so its own row cannot uncheck it. Trace: with cbWx false and cbAli true, tapping
        // the Wx row makes cbWx true and cbAli false.
        wxLayout.setOnClickListener(view -> {
            boolean isWxChecked = cbWx.isChecked();
            if (isWxChecked) {
                return;
            }
            cbWx.setChecked(!isWxChecked);
            cbAli.setChecked(isWxChecked);
        });
        // Mirrors the Wx row: selects cbAli and clears cbWx unless cbAli is already checked.
        aliLayout.setOnClickListener(view -> {
            boolean isAliChecked = cbAli.isChecked();
            if (isAliChecked) {
                return;
            }
            cbAli.setChecked(!isAliChecked);
            cbWx.setChecked(isAliChecked);
        });
        // Reads both boxes at tap time, logs them under the tellmewhy tag and forwards them; the
        // dialog stays open.
        pay.setOnClickListener(view -> {
            boolean isWxChecked = cbWx.isChecked();
            boolean isAliChecked = cbAli.isChecked();
            LogUtil.logDebugWithTag("tellmewhy", "isWxPay :" + isWxChecked);
            LogUtil.logDebugWithTag("tellmewhy", "isAliPay :" + isAliChecked);
            payListener.onPay(dialog, isWxChecked, isAliChecked);
        });
        // Cancel only forwards the tap; dismissing is up to payListener.
        cancelBtn.setOnClickListener(v -> {
            payListener.onCancel(dialog);
        });
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }


}
