/*
 * Shows a clear icon in the right compound-drawable slot whenever the field holds text, and
 * empties the field when a touch is released over that icon. The constructor loads and sizes the
 * icon, then registers a text watcher that reruns showClear on every change, so the right slot
 * always matches the current length. onTouchEvent reads that same slot to decide whether a release
 * can clear.
 */
package com.wellenix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellenix.jiaduan.R;

/**
 * 说明：带清除键的输入框：有文字时右侧显示清除键，点它清空输入
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        // The bounds must be set by hand because setCompoundDrawables draws with whatever bounds
        // the drawable already has; without them the icon has zero size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        showClear();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one. A length of 0
        // passes null, which hides the icon.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is a strip as wide as the icon, just inside the right padding. For example,
        // width 600, right padding 20 and icon 48 give x >= 532. Only ACTION_UP is consumed, so
        // down and move still reach super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
