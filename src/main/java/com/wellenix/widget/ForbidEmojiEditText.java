/*
 * An edit text with a single input filter that removes every char that Character.getType classes
 * as SURROGATE or OTHER_SYMBOL from typed or pasted text.
 */
package com.wellenix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 说明：不能输入表情符号的输入框：输入或粘贴的文字中的表情（代理对和符号类字符）被去掉
 */
public class ForbidEmojiEditText extends AppCompatEditText {

    public ForbidEmojiEditText(Context context) {
        this(context, null);
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFilters replaces the whole filter array, so any filter applied earlier, such as one
        // from a maxLength attribute, no longer applies.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Each UTF-16 char is tested on its own, so both halves of a surrogate pair
                    // are dropped.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        dropped = true;
                    } else {
                        kept.append(c);
                    }
                }
                // Returning null keeps the source unchanged. A new string is returned only when
                // something was removed; for example, a, two surrogates, b becomes ab.
                return dropped ? kept.toString() : null;
            }
        }});
    }
}
