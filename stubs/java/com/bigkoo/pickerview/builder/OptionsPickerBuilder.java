// Stand-in for com.bigkoo.pickerview's OptionsPickerBuilder (Android-PickerView, not served). Shell so
// that AddAdressActivity compiles on branch issue10a; the address developer's (issue10b) stand-in replaces it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    }

    public OptionsPickerBuilder setSubmitText(String text) { return this; }

    public OptionsPickerBuilder setCancelText(String text) { return this; }

    public OptionsPickerBuilder setTitleText(String text) { return this; }

    public OptionsPickerBuilder setSubCalSize(int size) { return this; }

    public OptionsPickerBuilder setTitleSize(int size) { return this; }

    public OptionsPickerBuilder setTitleColor(int color) { return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { return this; }

    public OptionsPickerBuilder setCancelColor(int color) { return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { return this; }

    public OptionsPickerBuilder setBgColor(int color) { return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { return this; }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { return this; }

    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) { return this; }

    public OptionsPickerBuilder setSelectOptions(int option1) { return this; }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { return this; }

    public OptionsPickerBuilder isDialog(boolean dialog) { return this; }

    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }

    public OptionsPickerView build() {
        return new OptionsPickerView();
    }
}
