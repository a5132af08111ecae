package com.smarthome.entity;

import java.util.Hashtable;

public class ReceivedDecide {
	public static int RECEIVE = 1;//可接收
	public static int NORECEIVE = 0;//不可接收
	
	private Hashtable<Integer,FlagDecideThread> hashtable = new Hashtable<Integer,FlagDecideThread>();
	private int receiveFlag = RECEIVE;

	public synchronized void startFlagDecide(){
		// At most one timer is kept, always under key 0. Starting again stops the old one, so the
		// 3-second window restarts.
		if(hashtable.size() > 0){
			//停止上一个线程
			hashtable.get(0).stopFlag = true;
			//清除上一个线程，为新的线程创建空间
			hashtable.clear();
		}
		//标志置为不可接收
		receiveFlag = NORECEIVE;
		//创建新的线程
		FlagDecideThread flagDecideThread = new FlagDecideThread();
		//启动线程
		flagDecideThread.start();
		//将新的线程放入Hashtable中
		hashtable.put(0, flagDecideThread);
	}
	
	//获取是否可接收标志
	public int getReceivedState(){
		return receiveFlag;
	}
	
	//定义FlagDecideThread线程类
	class FlagDecideThread extends Thread{
		private boolean stopFlag;//flag标志，用于停止线程
		
		@Override
		public void run() {
			try {
				//等待3秒
				sleep(3 * 1000);
				// A timer replaced by a newer one must not reset the flag early; the check and the
				// reset hold the lock that startFlagDecide takes, so a restart cannot come between.
				synchronized (ReceivedDecide.this) {
					if(stopFlag){//如果线程停止，则退出
						return;
					}
					//超时后，恢复为可接收
					receiveFlag = RECEIVE;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.run();
		}
		
	}
}
