/*
 * Builds and fills list item views from a Cursor row: newView creates one, bindView populates it.
 */
package com.bririvo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

public interface CursorViewBuilderDelegate {

	View newView(Context context, Cursor cursor, ViewGroup parent);

	void bindView(View view, Context context, Cursor cursor);
}
