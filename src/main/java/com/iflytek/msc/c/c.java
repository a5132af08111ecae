/*
 * Keeps one session's state and parameters. Every state change goes through the synchronized a(a),
 * which stamps f with the elapsed-realtime clock and, once the state is exiting, accepts only
 * idle. c() raises the exit flag d_2 and then moves to exiting. f() enters init and runs the
 * worker j on a new thread when the store's "crt" value (default true) is true, and on the
 * caller's thread otherwise.
 */
package com.iflytek.msc.c;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.a.h;
import com.iflytek.speech.SpeechError;

/**
 * 会话基类，维护会话状态与参数
 */
public class c 
{
	public enum a
	{
		idle,			//闲置状态 
		init,			//初始化中
		start,			//已经初始化，准备开始录音 
		recording,		//录音中 
		stoprecord,		//停止录音 
		waitresult,		//等待结果返回
		exiting			//退出 
	}
	
	/** 会话超时时间，默认：20000 */
	protected int g = 20000;
	
	protected int a_3 = 30000;
	
	protected boolean b_2 = true;
	
	/** 应用程序的Context */
	protected Context c_2 = null;
	
	/** 参数存储 */
	private com.iflytek.b.b i_2 = new com.iflytek.b.b();

	/** 是否被要求退出 */
	protected volatile boolean d_2 = false;
	
	/** 当前会话状态 */
	protected volatile a e_2 = a.idle;
	
	/** 状态开始执行的时间 */
	protected long f = 0;
	
	/** 会话错误 */
	protected SpeechError h_2 = null;
	
	public c(Context context)
	{
		this.c_2 = context;
		this.d_2 = false;
	}
	
	protected void a() throws Exception
	{
	}
	
	protected void a(com.iflytek.b.b params)
	{
		this.i_2 = params.clone();
	}
	
	protected synchronized void a(a state)
	{
		// Once the state is exiting, only the return to idle is taken; other calls are ignored.
		if(this.e_2 != a.exiting 
				|| this.e_2 == a.exiting 
				&& state == a.idle)
		{
			this.e_2 = state;
			// f marks when the current state began, on the same clock that the static a(long, int)
			// check uses.
			this.f = SystemClock.elapsedRealtime();
		}
	}

	protected void a(String value)
	{
		this.i_2.a(value, com.iflytek.b.c.a);
	}
	
	protected void b()
	{
		a(a.idle);
	}
	
	public void c()
	{
		this.d_2 = true;
		d();
	}
	
	protected synchronized void d()
	{
		h.a(this.h() + " exit called");
		a(a.exiting);
	}

	protected void f()
	{
		a(a.init);
		
		if(i_2.a("crt", true))
		{			
			new Thread(j).start();
		}
		else
		{
			j.run();
		}
	}
	
	/** 会话工作线程 */
	private Runnable j = new b(this);
	
	/**
	 * 加载会话配置信息
	 */
	protected void g()
	{
		g = i_2.a("timeout", g);
		
		b_2 = i_2.a("plr", false);
	}

	public com.iflytek.b.b e()
	{
		return i_2;
	}

	/**
	 * Throws SpeechError once more than limit ms of elapsed realtime have passed since startTime:
	 * with startTime 1000 and limit 20000, a check at 21000 passes and one at 21001 throws.
	 */
	public static void a(long startTime, int limit) throws SpeechError
	{
		long newTime = SystemClock.elapsedRealtime();
		if (newTime - startTime > limit)
		{
			throw new SpeechError(2, 30000);
		}
	}
	
	protected String h()
	{
		return this.getClass().toString();
	}
}
