/*
 * Callback interfaces for dialog results: a button index, an OK click, entered text, or a confirm
 * choice.
 */
package com.bririvo.ui.iface;

public interface DialogCallBack {
	
	
	public void buttonHadClickAtIndex(int buttonIndex);
	
	
	public static interface AlertMessage{
		public void okButtonClicked();
	}
	
	public static interface Promot{
		public void finishInput(String content);
	}
	public static interface Confirm{
		public void buttonClick(boolean isOK);
	}
	
}
