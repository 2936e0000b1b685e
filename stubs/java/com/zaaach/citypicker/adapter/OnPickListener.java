// Stand-in for CityPicker's pick listener (com.zaaach.citypicker, a modified copy; not served): what the picker reports.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    /** A city was tapped; the picker stays open until its host dismisses it. */
    void onPick(int position, City data);

    /** The located-city row was tapped while no city is located: the host locates and calls locateComplete. */
    void onLocate();

    /** The picker was closed with 取消. */
    void onCancel();
}
