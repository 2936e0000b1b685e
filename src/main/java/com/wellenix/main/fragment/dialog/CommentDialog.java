/*
 * Shows a list of strings in a dialog styled as a bottom sheet, and reports a tapped row through
 * the Do callback before closing. The constructor only stores the list and the listener, and
 * onCreate builds the list view from them. Both must therefore be set before the dialog is shown,
 * and the list must still hold the rows on display when a tap arrives.
 */
package com.wellenix.main.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenix.jiaduan.R;

import java.util.List;

public class CommentDialog extends Dialog {
private Context context;
    /** 字典数据 */
    private List<String> dic;
    ListView listview;
    /**
     * Invoked once per tap and must not be null, because onItemClick calls it without a check.
     */
    private Do selectListener;

    public interface Do{
        public void selectdic(String dic,String value);
    }
    private DialogLocationAdapter dialogLocationAdapter;

    public CommentDialog(@NonNull Context context,List<String> dic,Do selectListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.dic=dic;
        this.selectListener=selectListener;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location);
        listview = findViewById(R.id.listview);
        dialogLocationAdapter = new DialogLocationAdapter(context, dic);
        listview.setAdapter(dialogLocationAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry goes in the first argument, and the second argument is always
                // entry 0 of the list, whichever row was tapped. The dialog is dismissed right
                // after the callback returns.
                selectListener.selectdic(dic.get(position),dic.get(0));
                dismiss();
            }
        });

    }
}
