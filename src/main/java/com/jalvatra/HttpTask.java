/*
 * Sends one HTTP request on its own worker thread and hands the outcome to a ResultCallback. The
 * constructor stores the settings and starts the thread at once. run chooses POST when send data
 * was given and GET otherwise, then passes either the body read by readResponse or the error
 * string set by the connect method. Caught failures become strings starting with ERR:, the marker
 * EventForm looks for.
 */
package com.jalvatra;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpTask implements Runnable
{
	private Thread worker;
	private HttpConnection connection = null;
	private DataInputStream instream = null;
	private OutputStream outstream = null;
	private String sendata = null;
	private String deployURL = null;
	private String accept;
	private String contentType;
	private String language;
	private String error = null;
	private boolean hasSenddata = false;
	private ResultCallback listener;

	public HttpTask(String url,String sendData,String newContentType,
			String newAccept,String newLanguage,ResultCallback client)
	{
		deployURL = url;
		listener = client;
		// sendData must be non-null; an empty string selects GET and leaves sendata null.
		if (sendData.length() != 0)
		{
			sendata = sendData;
			hasSenddata = true;
		}
	
		contentType = newContentType;
		accept = newAccept;
		language = newLanguage;
		
		worker = new Thread(this);
		worker.start();
	}

	public void run() {
		if(hasSenddata) 
		{	
			if(connectPost())
			{
				// onResult runs on this worker thread.
				listener.onResult(readResponse());
			}
			else
			{
				listener.onResult(error);
			}
		}
		else
		{
			if(connectGet())
			{
				listener.onResult(readResponse());
			}
			else
			{
				listener.onResult(error);
			}
		}
	}
	
	private String readResponse()
	{
		System.out.println("==== start receive ====");
		
		// The body size comes from Content-Length; -1 (unknown) or 0 falls to the error branch.
		int size = (int) connection.getLength();
		String result;
		System.out.println(">> retrun size: " + size);

		if (size > 0) 
		{
			byte[] buffer = new byte[size];
			/*
			 * 逐次讀入 byte 陣列，並且將 byte 陣列內容轉回成字串
			 */
			try 
			{
				int incount = 0;
				int ret = 0;

				// One read may return fewer bytes than asked, so it repeats: with size 120, a read
				// of 80 then one of 40 fills the buffer.
				while(incount != buffer.length && ret != -1)
				{
					ret = instream.read(buffer,incount,buffer.length - incount);
					incount += ret;
				}
				
				/* 用 byte 方式 針對 中文編碼做轉換 */
				result = new String(buffer, 0, buffer.length, "UTF-8").trim();

				/* 關閉接收串流 */
				instream.close();

			} catch (SecurityException e) {
				result = "ERR:你目前沒有網路連線，請連上網路後，重新上傳分數，謝謝!";
				e.printStackTrace();

			} catch (IOException e) {
				result = "ERR: " + e.toString();
				e.printStackTrace();
			}catch (Exception e) {
				result = "ERR: " + e.toString();
				e.printStackTrace();
			}
			System.out.println(">> result: " + result);
		} else {
			result = "ERR: responce null";
		}
		
		return result;
	}
	
	/** get connect **/
	
	private boolean connectGet()
	{
		boolean ready = false;
		
		int rc = 200;
		try 
		{
			connection = (HttpConnection) Connector.open(deployURL);
			/* 連線之後可以抓到回應碼，用來判斷連線是否正常 */
			
			if ((rc = connection.getResponseCode()) == HttpConnection.HTTP_OK) 
			{
				instream = new DataInputStream(connection.openInputStream());
				ready = true;
			} 
			else 
			{
				ready = false;
				error = "ERR: " + rc;
			}
		} catch (SecurityException e) {
			error = "ERR:你目前沒有網路連線，請連上網路後，重新上傳分數，謝謝!";
			e.printStackTrace();

		} catch (IOException e) {
			error = "ERR:" + e.toString();
			e.printStackTrace();
		} catch (NullPointerException e) {
			error = "ERR:" + e.toString();
			e.printStackTrace();
		}
		
		return ready;
	}
	
	private boolean connectPost()
	{
		System.out.println("==== Creat Connection ====");
		System.out.println(deployURL);
		
		boolean ready = false;
		int rc = 200;
		
		try 
		{
			connection = (HttpConnection) Connector.open(deployURL.trim());
			
			/* 提交模式 */
			connection.setRequestMethod(HttpConnection.POST);

			// 固定填上request Header 
			//其它參數，提交種類，是否保持聯系
			connection.setRequestProperty("Content-Type", contentType);
			connection.setRequestProperty("User-Agent",
					"Profile/MIDP-1.0 Configuration/CLDC-1.0");

			connection.setRequestProperty("Content-Language", language);
			connection.setRequestProperty("Accept", accept);
			connection.setRequestProperty("Connection", "close");

			System.out.println(">> Creat outputstream");
			System.out.println("send>> " + sendata);

			/* 建立 上傳outputstream */
			outstream = connection.openOutputStream();
			// The body is encoded with the platform default charset, unlike the UTF-8 decoding of
			// the reply.
			outstream.write(sendata.getBytes());
			outstream.close();
			
			rc = connection.getResponseCode();

			System.out.println(">>Responce Code: " + rc);
			if (rc == HttpConnection.HTTP_OK)
			{
				instream = new DataInputStream(connection.openInputStream());
				ready = true;
			}
			else
			{
				ready = false;
				error = "ERR: " + rc;
			}
			
		} catch (SecurityException e) {
			error = "ERR:你目前沒有網路連線，請連上網路後，重新上傳分數，謝謝!";
			e.printStackTrace();

		} catch (IOException e) {
			error = "ERR:" + e.toString();
			e.printStackTrace();

		} catch (Exception e) {
			error = "ERR:" + e.toString();
			e.printStackTrace();
		}
		
		return ready;
	}
}
