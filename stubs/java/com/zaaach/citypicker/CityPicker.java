// Stand-in for CityPicker (com.zaaach.citypicker, a modified copy; not served): a full-screen list of the
// located city, the hot cities and all cities (by pinyin). A tap reports the city to the listener and the
// picker stays open until its host calls dismiss(); 取消 closes it and reports onCancel.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityPicker {
    private static final String TAG = "CityPicker";
    /** The state locateComplete takes for a successful fix (the library's LocateState.SUCCESS). */
    private static final int LOCATE_SUCCESS = 132;

    private final FragmentActivity activity;
    private boolean enableAnimation;
    private int animationStyle;
    private LocatedCity locatedCity;
    /**
     * Without setHotCities this list stays empty and the 热门城市 header has no cities under it,
     * unlike the library, which falls back to its own built-in list of hot cities.
     */
    private List<HotCity> hotCities = new ArrayList<>();
    private List<City> allCities = new ArrayList<>();
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnimation = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        this.locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        this.hotCities = cities;
        return this;
    }

    public CityPicker setAllCitis(List<City> cities) {
        this.allCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        dismiss();
        PickerDialog dialog = new PickerDialog();
        dialog.picker = this;
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public void dismiss() {
        PickerDialog shown = shown();
        if (shown != null) {
            shown.dismissAllowingStateLoss();
        }
    }

    /** The host's location result for the picker on screen (state 132 is a fix). */
    public void locateComplete(LocatedCity city, int state) {
        PickerDialog shown = shown();
        if (shown != null) {
            shown.picker.locatedCity = state == LOCATE_SUCCESS && city.getName() != null ? city : null;
            shown.locateText = "定位失败，点击重试";
            shown.fill();
        }
    }

    private PickerDialog shown() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        return fragment instanceof PickerDialog ? (PickerDialog) fragment : null;
    }

    /** The picker's screen: a row per city, headed by the located city. */
    public static class PickerDialog extends DialogFragment {
        CityPicker picker;
        /** What the located-city row shows while no city is located */
        String locateText = "点击定位";
        private final List<City> rows = new ArrayList<>();
        private ArrayAdapter<String> adapter;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar);
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(getActivity());
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(getActivity());
            title.setText("选择城市");
            title.setTextSize(17);
            title.setPadding(32, 24, 32, 24);
            bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView cancel = new TextView(getActivity());
            cancel.setText("取消");
            cancel.setPadding(32, 24, 32, 24);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    if (picker != null && picker.onPickListener != null) {
                        picker.onPickListener.onCancel();
                    }
                }
            });
            bar.addView(cancel);
            root.addView(bar);
            final ListView list = new ListView(getActivity());
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    City city = rows.get(position);
                    OnPickListener listener = picker == null ? null : picker.onPickListener;
                    if (listener == null) {
                        return;
                    }
                    if (position == 0 && city == null) {
                        locateText = "正在定位…";
                        fill();
                        listener.onLocate();
                    } else if (city != null) {
                        listener.onPick(position, city);
                    }
                }
            });
            root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            dialog.setContentView(root);
            if (picker != null && picker.enableAnimation && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(picker.animationStyle);
            }
            fill();
            return dialog;
        }

        /** Rows: the located city, 热门城市 and its cities, 全部城市 and all cities by pinyin (headers have no city). */
        void fill() {
            if (adapter == null || picker == null) {
                return;
            }
            List<String> texts = new ArrayList<>();
            rows.clear();
            LocatedCity here = picker.locatedCity;
            rows.add(here);
            texts.add("当前定位：" + (here != null ? here.getName() : locateText));
            rows.add(null);
            texts.add("热门城市");
            for (City city : picker.hotCities) {
                rows.add(city);
                texts.add(city.getName());
            }
            // All cities appear in one plain list sorted by pinyin, with none of the library's
            // search box or letter index bar.
            List<City> all = new ArrayList<>(picker.allCities);
            Collections.sort(all, new Comparator<City>() {
                @Override
                public int compare(City a, City b) {
                    return String.valueOf(a.getPinyin()).compareTo(String.valueOf(b.getPinyin()));
                }
            });
            rows.add(null);
            texts.add("全部城市");
            for (City city : all) {
                rows.add(city);
                texts.add(city.getName());
            }
            adapter.clear();
            adapter.addAll(texts);
        }
    }
}
