/*
 * Uploads an image stream as a multipart/form-data POST and reports the server reply through Test
 * callbacks. The request carries one file part named Filedata with filename uid.png, copied from
 * the stream in 1024-byte chunks. The whole response is then read as UTF-8 text. The url and con
 * fields are reused by every call, so one instance should not run two uploads at once.
 */
package com.rendabex.java;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NewService {
	URL url;
    HttpURLConnection con;
    public void UploadHead(String u,InputStream in,String uid,Cocos2dxActivity cos)
	{  
    	try
		{
    	final int BUFFER_SIZE = 1024;
    	byte[] buf = new byte[BUFFER_SIZE];
    	String newName = uid+".png";
    	String end = "\r\n";
    	String twoHyphens = "--";
    	String boundary = "*****";
    		url = new  URL(u);
		    con = (HttpURLConnection) url.openConnection();
		    con.setConnectTimeout(20000);
	        con.setReadTimeout(25000);
	        con.setRequestMethod("POST");
	        con.setDoOutput(true);
	        con.setDoInput(true);
	        con.setRequestProperty("Connection", "Keep-Alive");
	        con.setRequestProperty("Charset", "UTF-8");
	        con.setRequestProperty("Content-Type","multipart/form-data;boundary="+ boundary);
	        
	        DataOutputStream ds = new DataOutputStream (con.getOutputStream());
	        // Part layout: opening boundary line, Content-Disposition header, blank line, raw
	        // bytes, CRLF, then the closing boundary with trailing dashes; the boundary must match
	        // the one declared in Content-Type.
	        ds.writeBytes(twoHyphens + boundary + end);
	        ds.writeBytes("Content-Disposition: form-data; name=\"Filedata\";" + "filename=\"" + newName + "\"" + end);
            ds.writeBytes(end);   
	        
	        int length = -1; 
	        while((length=in.read(buf))!=-1){
	        	ds.write(buf, 0, length);
	        }
	        ds.writeBytes(end);
	        ds.writeBytes(twoHyphens + boundary + twoHyphens + end); 
	        ds.flush();
	        ds.close();
	        in.close();
	        InputStream is = con.getInputStream();
	        int ch;
	        ByteArrayOutputStream b =new ByteArrayOutputStream();
	        while( ( ch = is.read() ) != -1 ){
	          b.write(ch);
	        }
	        is.close();
	        int code= con.getResponseCode();
	        String strMsg= b.toString("UTF-8");
	        // A reply of -1 or -2 calls setHeadOk(1, "", ""). Otherwise the reply is split on
	        // backticks and needs at least three fields: "0`a.png`b" gives setHeadOk(2, "a.png",
	        // "b"). With fewer fields only showMessageRemoveLoad runs.
	        if(strMsg=="-1" ||strMsg.equals("-1") || strMsg=="-2" ||strMsg.equals("-2"))
	        {
	        	Test.setHeadOk(1,"","");

	        }
	        else
	        {
	        
	        	System.out.println("code:"+code+""+strMsg);
	        	String[] tsg=strMsg.split("`");
	        	if(tsg.length<2)
	        	{
	        		System.out.println("code:1"+tsg[0]);
	        		Test.showMessageRemoveLoad("");
	        		return;
	        	}
	        	if(tsg.length<3)
	        	{
	        		System.out.println("code2:"+tsg[1]);
	        		Test.showMessageRemoveLoad("");
	        		return;
	        	}
	        	 Test.setHeadOk(2,tsg[1],tsg[2]);
	        }
	        System.out.println("code:"+code+""+strMsg);
	        Test.showMessageRemoveLoad("");
	        return;
		}
	    catch(Exception e)
		{
	    	// Any failure, including a timeout or an error status that makes getInputStream throw,
	    	// shows a message box and removes the loading indicator.
	    	Test.showMessageBox("网络出现异常，请稍后再试");
	    	Test.showMessageRemoveLoad("");
	    	e.printStackTrace();
    	}
	    finally
	    {
	    	// Runs on every path, including the early returns above.
	    	if(con!=null)
	    		con.disconnect();
	    }
      
	    
	}  
}
