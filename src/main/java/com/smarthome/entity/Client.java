/*
 * Keeps a TCP connection to a server and passes what it receives to an Android Handler. Every
 * constructor starts a ClientThread, which runs until quitThread, set only by CloseConn(true), is
 * seen. Each round it connects through OpenConn, reads chunks through ReadMsg and posts each one
 * as RECV_DATA; after end of stream it posts "-1", closes and connects again. CloseConn closes the
 * socket and streams and puts a fresh unconnected Socket in their place, and setServerAddr uses it
 * to force a reconnect.
 */
package com.smarthome.entity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.regex.Pattern;

public class Client {
	public static final int RECV_DATA =  0x123;
	private static final String TAG = "AMaS";
	private Handler handler = null;
	private String serverIP = "192.168.1.23";
	private int serverPort = 8001;
	
	//创建一个套接字对象
	private Socket socket = new Socket();
	//数据向服务器写
	private OutputStream clientWrite = null;	
	//数据从服务器读
	private InputStreamReader clientRead = null;	
	private volatile boolean quitThread = false;

	public Client() {
		serverIP = "192.168.1.23";
		serverPort = 8001;
		Thread clientThread=new Thread(new ClientThread()); 
		clientThread.start();
	}
	
	public Client(Handler had){
		serverIP = "192.168.1.23";
		serverPort = 8001;
		handler = had;
		Thread clientThread=new Thread(new ClientThread()); 
		clientThread.start();
	}
	
	public Client(String ip, int port) {
		// An address that fails the check is ignored without notice, and the defaults stay in use.
		if(IsAddrValid(ip, port)){
			serverIP = ip;
			serverPort = port;
		}
		Thread clientThread=new Thread(new ClientThread()); 
		clientThread.start();
	}
	
	public Client(String ip, int port, Handler had) {
		if(IsAddrValid(ip, port)){
			serverIP = ip;
			serverPort = port;
		}
		handler = had;
		Thread clientThread=new Thread(new ClientThread()); 
		clientThread.start();
	}
	
	public void setServerAddr(String ip, int port) {
		if(IsAddrValid(ip, port)){
			// Only a real change closes the link, with the IP compared ignoring case; closing
			// makes the reader thread's blocked read fail, so it reconnects through OpenConn to
			// the new address.
			if(!serverIP.equalsIgnoreCase(ip) || serverPort != port){
				serverIP = ip;
				serverPort = port;
				CloseConn(false);
			}
		}
		Log.d(TAG, "setServerAddr-->IP:" + serverIP + ", Port:" + serverPort);
	}
	
	//IP与端口合法性检查
	private boolean IsAddrValid(String ip, int port){
		boolean flag = false;
		// Both branches require a port from 1025 to 49150, so 1024 or 49151 is always rejected;
		// any string that splits into two or more parts at dots passes the second branch even when
		// the pattern fails.
		if (Pattern.matches("\\d*.\\d*.\\d*.\\d*", ip) && (port > 1024) && (port < 49151)){
			Log.d(TAG, "IP与端口合法性检查:合法");
    		flag = true;
    	}
		else{
			String[] s = ip.split("\\."); 
			if(s.length > 1 && (port > 1024) && (port < 49151)){
				flag = true;
			}
			else{
				Log.d(TAG, "IP与端口合法性检查:非法");
				flag = false;
			}
		}
		return flag;
	}
	
	//连接
	public boolean OpenConn(){
		boolean flag = false;
		// Returns true without reconnecting while a connection is open. A socket that CloseConn on
		// another thread has closed but not yet replaced fails to connect, and the CloseConn below
		// (synchronized, so it runs after the other one) replaces it.
		if(!socket.isConnected() || socket.isClosed()){
			try {
				Log.d(TAG, "open socket-->" + socket.toString());
				// 设置套接字超时时间为10s
				socket.connect(new InetSocketAddress(serverIP, 
						serverPort), 10 * 1000);
				clientRead = new InputStreamReader(socket.getInputStream());
				clientWrite = socket.getOutputStream();
				flag = true;
			} catch (IOException e) {
				Log.d(TAG, "open error");			
				// A Socket whose connect failed cannot be connected again, so closing here swaps
				// in a fresh one for the next attempt.
				CloseConn(false);
				flag = false;
				e.printStackTrace();
			}
		}
		else{
			flag = true;
		}
		return flag;
	}
	
	//关闭
	public synchronized void CloseConn(boolean quitThread){	
		try {   
			if(quitThread){
				// quitThread is only ever set to true, so CloseConn(false) never undoes an earlier
				// request to stop.
				this.quitThread=quitThread;
			}
			
			if(socket != null){
				Log.d(TAG, "close socket-->" + socket.toString());
	            socket.close();
			}
            
            //关闭数据流
            if(clientRead != null){
                clientRead.close();
                clientRead = null;
            }                
            if (clientWrite != null) {                       
                clientWrite.close();   
                clientWrite = null;
            }
            
            socket = new Socket();
		} catch (IOException e) {
			Log.d(TAG, "close error");	
			e.printStackTrace();			
		}
		
	}
	
	//设置Handler
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	//向服务器发送字符串信息
	public void SendMsg(String msg){
		if(!socket.isConnected()){
			Log.d(TAG, "send-->未连接");
		}
		else{
			try {  
				Log.d(TAG, "send-->" + msg);
                // getBytes uses the platform default charset; a failed write closes the link so
                // that the reader thread reconnects.
                clientWrite.write(msg.getBytes());      
                clientWrite.flush();            
            } catch (IOException e) {  
            	Log.d(TAG, "send error");
            	CloseConn(false);
                e.printStackTrace();  
            }
		}
	}
	
	//从服务器接收字符串信息
	private String ReadMsg(){
		// Returns "-1" at end of stream, the text of up to 250 chars read, or null when nothing
		// was read; a longer server message arrives as several RECV_DATA messages.
		int result = -2;
		char[] data = new char[250]; 
		// CloseConn on another thread may have dropped the reader; that ends the read like an error.
		InputStreamReader reader = clientRead;
        try { 			      	
        	if(reader != null){
        		result = reader.read(data, 0, data.length);
        	}
        }
        catch (IOException e) {   
        	Log.d(TAG, "receive error");
			result = -2;
			// A failed socket fails every later read too, so it is closed and OpenConn dials again.
			CloseConn(false);
            e.printStackTrace();
        }
		if(result == -1){
			return "-1";
		}
		
		if(result > 0){
			return new String(data, 0, result);
		}
		else{
			return null;
		}
    }
	
	private class ClientThread implements Runnable {
		@Override	    
	    public void run(){   		 
			String str = null;	
			
	        while(!quitThread){
	        	if(Client.this.OpenConn()){
	        		while(true){
		        		str = ReadMsg();
		        		// null ends the inner loop, and the outer loop calls OpenConn again, which
		        		// returns true at once if the socket is still open.
		        		if(str == null){
		        			break;
		        		}

		        		Message msg=new Message();
		        		msg.what= RECV_DATA;
		        		msg.obj=str;
		        		if(handler != null){
		        			handler.sendMessage(msg);
		        		}
		        		
		        		// The "-1" marker is posted before closing, so the handler learns that the
		        		// server ended the connection.
		        		if(str.equals("-1")){
		        			System.out.println("关闭连接");
		        			CloseConn(false);
		        			break;
		        		}
	        		}
	        	}
	        }
	        
	        Log.d(TAG, "quit ClientThread");
        }
	}

	public boolean isConnect() {
		// A socket whose peer has gone still reports true here until a read or write fails and
		// CloseConn replaces it.
		return socket.isConnected();
	}
}
