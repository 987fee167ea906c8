package com.jalvatra;

import java.io.UnsupportedEncodingException;

import javax.microedition.midlet.MIDlet;

/**
 * Uploads a score to the event server's upload page, beside eventinfo.php. HttpTask posts it and
 * hands the reply to the callback on its own thread.
 */
public final class UpdateReporter
{
	private static final String UPLOAD_URL = "http://events.example/ovigroup/interface/upload.php";

	/**
	 * The app's id, the PN_GPC property of the JAD; the server knows its events by it (pi_seq).
	 */
	public final String credentials;

	public UpdateReporter(MIDlet midlet)
	{
		credentials = midlet.getAppProperty("PN_GPC");
	}

	/**
	 * notify true asks the server for a page to share the score on, which it answers instead of a
	 * status code.
	 */
	public void submitUpdate(String id, String phone, String nickname, boolean notify, ResultCallback callback)
	{
		String body = "pi_seq=" + encode(credentials) + "&pi_id=" + encode(id) + "&pi_cell=" + encode(phone)
				+ "&pi_name=" + encode(nickname) + "&pi_share=" + (notify ? "1" : "0");
		new HttpTask(UPLOAD_URL, body, "application/x-www-form-urlencoded", "text/plain", "zh-TW", callback);
	}

	/**
	 * Form encoding: letters, digits and "-_.*" stay, everything else is sent as %XX of its UTF-8
	 * bytes. CLDC has no URLEncoder.
	 */
	private static String encode(String value)
	{
		StringBuffer out = new StringBuffer();
		byte[] bytes;
		try
		{
			bytes = String.valueOf(value).getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			bytes = String.valueOf(value).getBytes();
		}
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) >= 0)
			{
				out.append((char) b);
			}
			else
			{
				out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return out.toString();
	}
}
