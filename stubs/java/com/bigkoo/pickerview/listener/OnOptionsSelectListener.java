// Stand-in for com.bigkoo.pickerview's OnOptionsSelectListener (Android-PickerView, not served). Shell
// so that AddAdressActivity compiles on branch issue10a; the address developer's (issue10b) stand-in replaces it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
