/*
 * Progress-display contract: start loading or submitting, stop with a message, or close all.
 */
package com.bririvo.activity.intf;

public interface ProcessBarIntf {
	void startLoading(int resId);

	void startSubmit(int resId);

	void stopLoadAndHide(int msgResId);

	void closeAll();
}
