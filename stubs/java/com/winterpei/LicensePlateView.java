/*
 * Stand-in for LicensePlateView (com.winterpei, not served): a row of plate cells (seven, or eight
 * with the last cell shown for new-energy plates) typed through its own keyboard, which it puts into
 * the container it is given: province abbreviations for the first cell, letters and digits after.
 */
package com.winterpei;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LicensePlateView extends LinearLayout {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS_DIGITS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";

    public interface InputListener {
        void inputComplete(String licenseNumber);

        void deleteContent();
    }

    private final TextView[] cells = new TextView[8];
    private int current;
    private InputListener listener;
    private ViewGroup keyboardContainer;
    private LinearLayout keyboard;

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < cells.length; i++) {
            final int index = i;
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextSize(20);
            cells[i].setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xFF));
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = Math.min(index, filled());
                    showKeyboard();
                }
            });
            LayoutParams lp = new LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1);
            lp.setMargins(4, 4, 4, 4);
            addView(cells[i], lp);
        }
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public void setKeyboardContainerLayout(ViewGroup container) {
        keyboardContainer = container;
    }

    public void showLastView() {
        cells[7].setVisibility(VISIBLE);
    }

    public void hideLastView() {
        cells[7].setText("");
        cells[7].setVisibility(GONE);
    }

    public void onSetTextColor(int colorRes) {
        for (TextView cell : cells) {
            cell.setTextColor(getResources().getColor(colorRes));
        }
    }

    /** The plate typed so far. */
    public String getEditContent() {
        StringBuilder plate = new StringBuilder();
        for (TextView cell : cells) {
            plate.append(cell.getText());
        }
        return plate.toString();
    }

    private int count() {
        return cells[7].getVisibility() == VISIBLE ? 8 : 7;
    }

    private int filled() {
        int n = 0;
        while (n < count() && cells[n].length() > 0) {
            n++;
        }
        return n;
    }

    private void showKeyboard() {
        if (keyboardContainer == null) {
            return;
        }
        if (keyboard != null) {
            keyboardContainer.removeView(keyboard);
        }
        keyboard = new LinearLayout(getContext());
        keyboard.setOrientation(VERTICAL);
        String keys = (current == 0 ? PROVINCES : LETTERS_DIGITS) + "⌫";
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            if (i % 10 == 0) {
                row = new LinearLayout(getContext());
                keyboard.addView(row);
            }
            final String key = keys.substring(i, i + 1);
            Button button = new Button(getContext());
            button.setText(key);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardContainer.addView(keyboard, lp);
    }

    private void press(String key) {
        if ("⌫".equals(key)) {
            if (cells[current].length() == 0 && current > 0) {
                current--;
            }
            cells[current].setText("");
            if (listener != null) {
                listener.deleteContent();
            }
        } else {
            cells[current].setText(key);
            if (current < count() - 1) {
                current++;
            } else {
                keyboardContainer.removeView(keyboard);
                keyboard = null;
                if (listener != null) {
                    listener.inputComplete(getEditContent());
                }
                return;
            }
        }
        showKeyboard();
    }
}
