/*
 * A progress dialog that keeps at most one instance on screen through the static current field.
 * show1 first closes whichever dialog current points to and then records itself. The static close
 * dismisses that dialog and forgets it. The static show builds a dialog with the progress style
 * and runs show1 on it.
 */
package com.wellenix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.wellenix.jiaduan.R;

/**
 * 说明：加载中的进度框，同一时间只显示一个，close() 关闭当前显示的那个
 */
public class CustomProgress extends Dialog {
    /**
     * Shared by all instances; only show1 sets it and only close clears it.
     */
    private static CustomProgress current;
    // 进度文字，上传视频时显示百分比
    public TextView tv_pro;

    public CustomProgress(Context context) {
        super(context, R.style.Custom_Progress);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
        dialog.show1(context, message, cancelable, cancelListener);
        return dialog;
    }

    public void show1(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        // Closing before assigning current is what makes a new dialog replace an open one instead
        // of stacking on top of it.
        close();
        current = this;
        setTitle("");
        setContentView(R.layout.progress_layout);
        // tv_pro exists only after setContentView, so callers that update the percentage text must
        // do so after show1.
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        tv_pro.setText(message);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        show();
    }

    public static void close() {
        // Checks isShowing so a dialog that was already cancelled is not dismissed again; current
        // is cleared in either case.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
