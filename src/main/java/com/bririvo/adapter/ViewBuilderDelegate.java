/*
 * Creates, binds and releases item views for data of type E; bindView also receives sno.
 */
package com.bririvo.adapter;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewBuilderDelegate<E> {

	public void bindView(final View view, final int sno, final E data);

	public View newView(final LayoutInflater inflater, final E data);

	public void releaseView(final View view, final E data);

}
