/*
 * Drives a two-screen score event flow on the MIDlet's display. In mode 0 the constructor starts a
 * request for event info, and onResult later fills the form with the server's message and the join
 * and later commands; join builds a second EventForm in mode 1. Mode 1 shows phone and nickname
 * fields prefilled from record stores, sends the score through UpdateReporter and saves both
 * fields for next time. onResult turns each reply into an error form, a message, a browser launch
 * or a status text, and the view and back commands work in both modes.
 */
package com.jalvatra;

import java.io.UnsupportedEncodingException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class EventForm implements ResultCallback, CommandListener
{

	private int mode;
	private int eventId;
	private MIDlet midlet;
	private Displayable returnScreen;
	private Form form;
	private StringItem resultItem;
	private StringItem messageItem;
	private StringItem infoItem;
	private TextField phoneField;
	private TextField nicknameField;
	private Command submitCommand;
	private Command skipCommand;
	private Command backCommand;
	private Command viewCommand;
	/**
	 * Each key names its own record store, holding one value that saveRecord overwrites and
	 * loadRecord reads back.
	 */
	private String nicknameKey = "pUNN";
	private String phoneKey = "pCNum";
	private RecordStore recordStore = null;
	private UpdateReporter client;
	private String eventInfoUrl = "http://events.example/ovigroup/interface/eventinfo.php?pi_seq=";
	private String eventWebUrl = "http://events.example/ovigroup/wapp.php?event=";

	public EventForm(int id, int type, MIDlet currentMidlet, Displayable display)
	{
		mode = type;
		midlet = currentMidlet;
		returnScreen = display;
		eventId = id;

		client = new UpdateReporter(midlet);

		if (mode == 0)
		{
			form = new Form("玩咖大會師 最新活動");
			resultItem = new StringItem("", "親愛的 Nokia Ovi 商店玩家:\n");
			messageItem = new StringItem("", "\n");

			submitCommand = new Command("馬上參加", Command.SCREEN, 0);
			skipCommand = new Command("下次再說", Command.CANCEL, 1);
			
			// The task starts its own thread on construction, so t need not be kept; this form
			// stays off screen and has no commands until onResult answers.
			HttpTask t = new HttpTask(eventInfoUrl + client.credentials + "&pi_cell=" + loadRecord(phoneKey),"","","","",this);
		}
		else
		{	
			form = new Form("玩咖大會師 分數上傳");

			infoItem = new StringItem("", "現在就參加Ovi 商店 玩咖大會師!");
			// The stored phone must be at most 10 numeric characters, or the TextField constructor
			// throws IllegalArgumentException.
			phoneField = new TextField("行動電話:", loadRecord(phoneKey), 10, TextField.NUMERIC);
			nicknameField = new TextField("我的暱稱:", loadRecord(nicknameKey), 50, TextField.ANY);
			submitCommand = new Command("上傳分數並發佈在臉書", Command.SCREEN, 0);
			skipCommand = new Command("僅上傳分數", Command.SCREEN, 1);
			
			form.append(infoItem);
			form.append(phoneField);
			form.append(nicknameField);
			form.addCommand(submitCommand);
			form.addCommand(skipCommand);
			
			form.setCommandListener(this);
		}
	}

	public void commandAction(Command c, Displayable d)
	{
		// select event mode
		if (mode == 0)
		{
			// register and set return screen
			if (c == submitCommand)
			{
				// The new mode-1 object becomes the listener of the upload form it shows, and
				// returns to the same screen.
				EventForm ef  = new EventForm(eventId, 1, midlet, returnScreen);
				Display.getDisplay(midlet).setCurrent(ef.form);
			}
			
			if (c == skipCommand)
			{
				Display.getDisplay(midlet).setCurrent(returnScreen);
			}
			
		}
		else
		{
			// upload score and notify facebook
			if (c == submitCommand || c == skipCommand)
			{
				boolean notify = true;
				
				// Skip still uploads; it only clears the notify flag passed to submitUpdate.
				if(c == skipCommand) notify = false;
				
				client.submitUpdate(new Integer(eventId).toString(), phoneField.getString(), nicknameField.getString(), notify, this);
				
				// Both commands go away right after sending so the score can't be submitted twice
				// while the reply is pending.
				form.removeCommand(submitCommand);
				form.removeCommand(skipCommand);
				saveRecord(nicknameKey, nicknameField.getString());
				saveRecord(phoneKey, phoneField.getString());
			}	
		}
		
		if (c == viewCommand)
		{
			try 
			{
				// The page address joins the event web base, the app's PN_GPC property and the
				// stored phone number.
				midlet.platformRequest(eventWebUrl + midlet.getAppProperty("PN_GPC") + "&&msisdn=" + loadRecord(phoneKey));
			} 
			catch (ConnectionNotFoundException e1) 
			{
				System.out.println(e1.toString());
				form = new Form("Error!");
				infoItem = new StringItem("", "無法建立網路連線,請確認相關設定");
				backCommand = new Command("返回", Command.CANCEL, 1);

				form.append(infoItem);
				form.addCommand(backCommand);
				form.setCommandListener(this);
				Display.getDisplay(midlet).setCurrent(form);
			}
		}

		if (c == backCommand)
		{
			Display.getDisplay(midlet).setCurrent(returnScreen);
		}	
	}

	public void onResult(String result)
	{
		// request failed
		if(result.indexOf("ERR:") >= 0)
		{
			form = new Form("Error!");
			infoItem = new StringItem("", result.substring(result.indexOf("ERR:") + 4));
			backCommand = new Command("返回", Command.CANCEL, 1);	
			form.append(infoItem);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			Display.getDisplay(midlet).setCurrent(form);
			
			return;
		}
		
		// request succeeded
		int s = result.indexOf("=") + 1;
		String msg = result.substring(s);			
	
		// Replies longer than four characters are content; four or fewer are read as a status code
		// below.
		if(msg.length() > 4)
		{
			if(mode == 0)
			{
				//README: Alert user for future event info
				System.out.println("");
				
				form.deleteAll();
				messageItem.setText(msg + "\n快快上傳分數參加活動吧!\n\n(本活動是免費的，但分數上傳會產生數據傳輸費， 請洽您的系統業者取得相關資費方案)");

				form.append(resultItem);
				form.append(messageItem);
				form.addCommand(submitCommand);
				form.addCommand(skipCommand);
				form.setCommandListener(this);
				Display.getDisplay(midlet).setCurrent(form);
			}
			else
			{
				//README: Open the URL returned by the server
				try
				{
					// Only http and https addresses, matched after trimming and lowercasing, are
					// opened; either way the display returns to the caller's screen.
					if (isWebUrl(msg))
					{
						midlet.platformRequest(msg);
					}
					Display.getDisplay(midlet).setCurrent(returnScreen);
				} 
				catch (ConnectionNotFoundException e1) 
				{
					System.out.println(e1.toString());
					form = new Form("Error!");
					infoItem = new StringItem("", "無法建立網路連線,請確認相關設定");
					backCommand = new Command("返回", Command.CANCEL, 1);

					form.append(infoItem);
					form.addCommand(backCommand);
					form.setCommandListener(this);
					Display.getDisplay(midlet).setCurrent(form);
				}		
			} 
		}
		else
		{
			// README: Parse Error Code to error messages
			String tester = msg;
			String code = "";

			// Example: a reply "x=1002" gives msg "1002" and the event-ended text; an unknown code
			// is shown as "Error: " plus the code.
			if (tester.equals("0000"))
			{
				code = "分數上傳成功！上網搜尋「Ovi商店」或上 www.nokia.com.tw/ovistore，進入玩咖大會師，看看大家的激烈戰況！中獎將以行動電話通知！";
			}
			else if (tester.equals("1000"))
			{
				code = "不可上傳分數，此遊戲目前沒有活動可上傳";
			}
			else if (tester.equals("1001"))
			{
				code = "很抱歉，資料不完整";
			}
			else if (tester.equals("1002"))
			{
				code = "很抱歉，這次xxxx玩咖大會師活動已經結束!快來上台灣專屬Ovi 商店 www.nokia.com.tw/ovistore ， 進入玩咖大會師，看看還有什麼最新活動吧!";
			}
			else if (tester.equals("1003"))
			{
				code = "系統異常，無法記錄分數資料";
			}
			else
			{
				code = "Error: " + tester;
			}

			// The form is cleared and rebuilt with the status text plus new view and back
			// commands.
			form.removeCommand(submitCommand);
			form.removeCommand(skipCommand);
			form.deleteAll();
			
			resultItem = new StringItem("", code);		
			
			form.append(resultItem);		

			viewCommand = new Command("馬上去看", Command.SCREEN, 0);
			backCommand = new Command("返回", Command.CANCEL, 1);

			form.addCommand(backCommand);
			form.addCommand(viewCommand);

			form.setCommandListener(this);
			Display.getDisplay(midlet).setCurrent(form);
		}
	}

	private static boolean isWebUrl(String url)
	{
		String lower = url.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	private boolean saveRecord(String rcName, String save)
	{
		save.length();

		try
		{
			// Opens or creates the store; if opening fails, recordStore keeps whatever the field
			// held before, and false is returned only when that is still null.
			recordStore = RecordStore.openRecordStore(rcName, true);
		} catch (Exception e) {
		}

		if (recordStore != null)
		{

			byte[] bytes;
			try
			{
				bytes = save.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
				return false;
			}

			try
			{
				// Record IDs start at 1, so on a fresh store the next ID is 1 and the value is
				// added as record 1; later saves see 2 and overwrite record 1.
				int id = recordStore.getNextRecordID();
				if (id > 1)
				{
					recordStore.setRecord(id - 1, bytes, 0, bytes.length);
				}
				else
				{
					int recId = recordStore.addRecord(bytes, 0, bytes.length);
					recordStore.setRecord(recId, bytes, 0, bytes.length);
				}
				recordStore.closeRecordStore();
			} catch (RecordStoreException e)
			{
				// A store error is only logged, and true is still returned.
				System.out.println("Unable to save the high score "+ e);
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}

	private String loadRecord(String rcName)
	{
		String result = "";

		try {
			// The store is not created here: a missing store gives an empty string.
			recordStore = RecordStore.openRecordStore(rcName, false);
		} catch (Exception e) {
			return result;
		}

		byte[] bBuffer;
		try {
			// Reads the record just below the next ID, the last one added; an empty store gives ID
			// 0, getRecord throws, and the catch leaves the empty result.
			int id = recordStore.getNextRecordID();
			if(id > 0)
			{
				id--;
			}

			bBuffer = recordStore.getRecord(id);
			if(bBuffer != null)
			{
				result = new String(bBuffer, 0, bBuffer.length, "UTF-8").trim();
			}
			else
			{
				result = "";
			}
			recordStore.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("ERR: " + e.toString());
		}

		return result;
	}
}
