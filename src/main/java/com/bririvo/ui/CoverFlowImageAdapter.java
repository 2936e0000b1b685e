/*
 * Feeds a Gallery an endless strip of items, built either from a caller-supplied list of Views or
 * from an array of image resource ids. Each constructor leaves the other source null, and getView
 * checks the list to choose the mode. Every item is sized to the width and height given at
 * construction.
 */
package com.bririvo.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

public class CoverFlowImageAdapter extends BaseAdapter {

	private int widht;
	private int height;
     private List<View> views;
	public CoverFlowImageAdapter(Context c, List<View> imageUrls, int widht,int height) {
		myContext = c;
         this.views = imageUrls;
		this.widht = widht;
		this.height = height;
	}

    public CoverFlowImageAdapter(Context c, int[] net_Ids, int widht,int height) {
		myContext = c;
        this.ids = net_Ids;
		this.widht = widht;
		this.height = height;
	}


    public int[] ids;
	public int getCount() {
        // Reporting Integer.MAX_VALUE lets the Gallery scroll as if it had no end, and getView
        // folds each position back into the real data.
        return Integer.MAX_VALUE;
	}

	public Object getItem(int arg0) {

		return arg0;

	}

	public long getItemId(int arg0) {
		return arg0;
	}

    public View getView(int position, View convertView, ViewGroup parent) {

        View _item = new View(myContext);
        // Positions wrap modulo the list size, so with 3 views position 7 shows views.get(1); the
        // int[] constructor shows its image resources the same way.
        if (views == null) {
            ImageView image = new ImageView(myContext);
            image.setImageResource(ids[position % ids.length]);
            _item = image;
        } else {
            _item = views.get(position%views.size());
        }
        _item.setLayoutParams(new Gallery.LayoutParams(widht, height));
        return _item;
    }

	private Context myContext;

}
