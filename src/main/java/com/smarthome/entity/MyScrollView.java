/*
 * Scroll view that sends Action_Up (1) as an empty message to the set handler whenever a touch
 * ends with ACTION_UP, then lets ScrollView handle the event as usual; with no handler it only
 * scrolls.
 */
package com.smarthome.entity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

//监听ScrollView手指抬起
public class MyScrollView extends ScrollView {
	private Handler handler = null;//对自定义组件自身定义Handler对象
	public final static int Action_Up = 1;//定义状态，即手放开
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setActionUpHandler(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		if(this.handler != null && ev.getAction() == MotionEvent.ACTION_UP){
			handler.sendEmptyMessage(Action_Up);
		}
		
		return super.onTouchEvent(ev);
	}
}
