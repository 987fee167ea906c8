package com.jalvatra;

import javax.microedition.lcdui.StringItem;

/**
 * Implemented by EventForm. HttpTask calls onResult on its worker thread.
 */
public interface ResultCallback
{
	/* called with the request result */
	public void onResult(String requestResult);

	// for debug only
	boolean debugActive = initDebug();

	static boolean initDebug()
	{
		StringItem debugItem = new StringItem("Debug:", "");
		return true;
	}
}
