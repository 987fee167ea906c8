/*
 * Starts the event flow at launch: builds a mode-0 EventForm for event 1200 that returns to a
 * plain Alert.
 */
package com.jalvatra;

import javax.microedition.lcdui.Alert;
import javax.microedition.midlet.MIDlet;

public class PrjStart extends MIDlet {
	public PrjStart() {
		new EventForm(1200, 0, this, new Alert("continue.."));
	}
	protected void destroyApp(boolean unconditional) 
	{
	}
	protected void pauseApp() {
	}
	protected void startApp() 
	{}	
}
