/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): picks one option per column,
 * a column at a time in a list dialog (the next column shows the options under the one picked), then
 * tells the listener the positions. An option shows its IPickerViewData text, else its toString().
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final String title;
    private final String cancelText;
    private final OnOptionsSelectListener listener;
    private List<?> options1 = new ArrayList<>();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context, String title, String cancelText, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        column(options1, new Picked() {
            @Override
            public void picked(final int i) {
                if (options2 == null || i >= options2.size()) {
                    // Here and in the two calls below, the view passed is null; Android-PickerView
                    // passes the view that was clicked to confirm.
                    listener.onOptionsSelect(i, 0, 0, null);
                    return;
                }
                column(options2.get(i), new Picked() {
                    @Override
                    public void picked(final int j) {
                        if (options3 == null || i >= options3.size() || j >= options3.get(i).size()) {
                            listener.onOptionsSelect(i, j, 0, null);
                            return;
                        }
                        column(options3.get(i).get(j), new Picked() {
                            @Override
                            public void picked(int k) {
                                listener.onOptionsSelect(i, j, k, null);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Picked {
        void picked(int which);
    }

    private void column(List<?> options, final Picked picked) {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            Object option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked.picked(which);
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}
