/*
 * Builds a time picker from two vertical wheels, one for hours and one for minutes, each a
 * ScrollView over a TextView holding three copies of its values. Dragging a wheel or pressing its
 * up and down arrows moves it. On release a Handler polls the scroll offset every 50 ms until it
 * stops, then snaps it to a whole entry, moves it back into the middle copy if it has drifted out,
 * and stores the value in the middle row as pHour or pMinute. setdisTime then formats both into
 * timeText and the display TextView. Entry height is only known after the first layout, so initial
 * positioning waits for a global layout callback.
 */
package com.smarthome.entity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.smarthome.mp.R;

/**
* 文件名：TimeCircle.java
* 内容摘要：时间控件,用于需要选择时间的对话框中
*/
public class TimeCircle extends LinearLayout implements View.OnTouchListener{

	private TextView hourTV,minuteTV,timedisTV;
	private ScrollView hourScrollView,minuteScrollView;
	private LinearLayout hourverticallay,minuteverticallay;
	private ImageView hourSetUpIV,hourSetDownIV,minuteSetUpIV,minuteSetDownIV;
	/**
	 * Offset seen at the previous check; the handler treats a wheel as stopped when two checks 50
	 * ms apart see the same offset.
	 */
	private int hour_last_Y,minute_last_Y;//小时滚轮，分钟滚轮的距离ScrollView顶部的y值
	/**
	 * Height of one two-digit entry; it stays 0 until the first global layout measures it, which
	 * is why onResume tests it before scrolling.
	 */
	private int itemHeight;//每个item的高度
	private int pHour,pMinute;//当前选择的选择的小时和分钟
	/**
	 * Only used as the message code when the touch listener posts a check; the handler itself
	 * reads msg.what.
	 */
	private int flag;//是小时还是分钟的Handler的标识
	private final int HourScrollFlag=1;//标识为小时的Handler
	private final int MinuteScrollFlag=2;//标识为分钟的Handler
	private final int direction_Up=1;//往上滑动
	private final int direction_Down=2;//往下滑动
	private String timeText="";//当前选择的时间,格式为"09:23"
	
	public int getpHour() {
		return pHour;
	}

	public int getpMinute() {
		return pMinute;
	}

/**
 * About: 判断滚轮当前位置是否在item的中间位置,使带刻度表的滚轮能够停在一个item，而不是两半之间
*/
	public void correctPos(){
		// Posts an immediate check for each wheel; if the offset differs from the stored one, the
		// handler stores it and rechecks every 50 ms until it settles, then snaps.
		scrollHandler.sendMessage(scrollHandler.obtainMessage(HourScrollFlag,hourScrollView));
		scrollHandler.sendMessage(scrollHandler.obtainMessage(MinuteScrollFlag,minuteScrollView));
	}
	
	//触摸小时，分钟滚轴时，监听触摸事件
	private View.OnTouchListener scrollTouchListener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Settling starts only when the finger lifts; a fling may still be running, so the
			// offset is stored now and compared again 50 ms later.
			if(event.getAction()==MotionEvent.ACTION_UP){
				ScrollView scroll=(ScrollView)v;
				if(scroll==hourScrollView){
					flag=HourScrollFlag;
					hour_last_Y=scroll.getScrollY();
				}
				else{
					flag=MinuteScrollFlag;
					minute_last_Y=scroll.getScrollY();
				}
				scrollHandler.sendMessageDelayed(
						scrollHandler.obtainMessage(flag,scroll),50);
			}
			// Returning false leaves the event to the ScrollView, so dragging and flinging still
			// work.
			return false;
		}
	};
	private Handler scrollHandler=new Handler(){//延迟50毫秒进行消息处理,处理触摸小时，分钟滚轴时的触摸事件传递过来的消息
		@Override
		public void handleMessage(Message msg) {
			ScrollView scrollView=(ScrollView)msg.obj;
			if(msg.what==HourScrollFlag){
				if(hour_last_Y==scrollView.getScrollY()){//滚动已停止
					// The top visible entry is num and the selected one sits one row below it,
					// hence +1 here and +2 when rounding up; with itemHeight 40 and offset 1330,
					// num is 33 and the remainder 10 is under 20, so the wheel snaps to 1320 and
					// pHour becomes 34 % 24 = 10.
					int num=hour_last_Y/itemHeight;
					int over_px=hour_last_Y%itemHeight;
					if(over_px>=itemHeight/2) {//超过半个item,滑到下一个位置
						locationto((num+1)*itemHeight,scrollView,HourScrollFlag);
						pHour=(num+1+1)%24;
					}
					else if(over_px<itemHeight/2){
						locationto(num*itemHeight,scrollView,HourScrollFlag);
						pHour=(num+1)%24;
					}
					setdisTime();//更改选择的时间
				}else{
					// Still moving: keep the new offset and check again in 50 ms; this loop ends
					// only when two checks agree.
					hour_last_Y=scrollView.getScrollY();
					scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(HourScrollFlag, scrollView), 50);
				}
			}else if(msg.what==MinuteScrollFlag){
				if(minute_last_Y==scrollView.getScrollY()){//滚动已停止
					// Same rounding with 60 entries per cycle; offset 2470 with itemHeight 40
					// gives num 61 and remainder 30, so the wheel snaps to 2480 and pMinute is 63
					// % 60 = 3.
					int num=minute_last_Y/itemHeight;
					int over_px=minute_last_Y%itemHeight;
					if(over_px>=itemHeight/2) {//超过半个item,滑到下一个位置
						locationto((num+1)*itemHeight,scrollView,MinuteScrollFlag);
						pMinute=(num+1+1)%60;
					}
					else if(over_px<itemHeight/2){
						locationto(num*itemHeight,scrollView,MinuteScrollFlag);
						pMinute=(num+1)%60;
					}
					setdisTime();//更改选择的时间
				}else{
					minute_last_Y=scrollView.getScrollY();
					scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(MinuteScrollFlag, scrollView), 50);
				}
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 只传入上下文环境的构造方法
	 * @param context
	 */
	public TimeCircle(Context context) {
		super(context);
	}
	
	/**
	 * 创建TimeCircle时需要调用小时和分钟设置滚动轮的位置,使其跟初始选择的小时和分钟的位置相匹配
	 * @param context 上下文环境
	 * @param hours 初始时的小时数目
	 * @param minutes 初始时的分钟数目
	 */
	public TimeCircle(Context context,final int hours,final int minutes) {
		// Only this constructor inflates the layout and wires the child views; the one-argument
		// form leaves them unset.
		this(context);
		this.pHour=hours;
		this.pMinute=minutes;
		View.inflate(context, R.layout.dialog_set_time, this);
		findViews();//相应控件的引用
		setlisteners();//为控件设置事件监听器
		flag=HourScrollFlag;
		setHourText(hourTV);//填充小时滚轮的文字信息
		setMinuteText(minuteTV);//填充分钟滚轮的文字信息
		ViewTreeObserver observer=hourScrollView.getViewTreeObserver();//需外层View布局完毕，故Add on GlobalLayout
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The minute text holds 180 entries, three cycles of 60, so its height divided by
				// 180 is one entry's height; integer division drops any remainder.
				int totalheight=minuteTV.getHeight();//textview 总高度，取分钟为参考
				itemHeight=totalheight/180;//每个单位的高度 (一圈)
				
				if(hourScrollView.getViewTreeObserver().isAlive())//防止getViewTreeObserver不存活，removeGlobalOnLayoutListener失败
				hourScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				LayoutParams timelayParams=new LayoutParams(LayoutParams.MATCH_PARENT,itemHeight*3);
				hourverticallay.setLayoutParams(timelayParams);
				minuteverticallay.setLayoutParams(timelayParams);//指定滚轴的高度为小时、分钟格子的3倍
				
				// The top row lands on index hours+23, so the middle row shows hours from the
				// second cycle; hours 9 puts entry 32 (08) on top and entry 33 (09) in the middle.
				hourScrollView.scrollTo(0, (hours+24-1)*itemHeight);//设置TimeCircle时传过来的初始时间
				minuteScrollView.scrollTo(0, (minutes+60-1)*itemHeight);
				setdisTime();//设置显示的当前时间
			}
		});
		hourScrollView.setOnTouchListener(scrollTouchListener);
		minuteScrollView.setOnTouchListener(scrollTouchListener);
	}
	private void setlisteners(){
		hourSetUpIV.setOnTouchListener(this);
		hourSetDownIV.setOnTouchListener(this);
		minuteSetDownIV.setOnTouchListener(this);
		minuteSetUpIV.setOnTouchListener(this);
	}
	
	/**
	 * About:当scrollView滑到尽头时,对其的处理
	 * @param position 滚轮要移动到的位置
	 * @param scrollView 传入的滚轮元素
	 * @param category 即flag，为不同控件（小时或分钟）的标识
	 */
	private void locationto(int position,ScrollView scrollView,int category) {
		switch (category) {
		case HourScrollFlag:
			// Positions outside the middle cycle jump one full cycle without animation, so the
			// same value shows from the middle copy and the wheel seems endless; position
			// 10*itemHeight becomes 34*itemHeight and the middle row still shows 11.
			if (position<itemHeight*24) {//尽头
				System.out.println(position);
				scrollView.scrollTo(0,(itemHeight*24)+position);//移动到滚轮中间的位置
			}else if(position>itemHeight*48){//尽头
				scrollView.scrollTo(0,position-(itemHeight*24));
			}else {
				scrollView.smoothScrollTo(0, position);
			}
			break;
		case MinuteScrollFlag:
			if (position<itemHeight*60) {//尽头
				scrollView.scrollTo(0, itemHeight*60+position);
			}else if(position>itemHeight*120){//尽头
				scrollView.scrollTo(0,position-(itemHeight*60));
			}else {
				scrollView.smoothScrollTo(0, position);
			}
			break;
		}
	}
	
	/**
	 * Changes only the stored value; the wheel and the display follow on the next onResume.
	 */
	public void setpHour(int pHour) {
		this.pHour = pHour;
	}

	public void setpMinute(int pMinute) {
		this.pMinute = pMinute;
	}

/**
 * About: 在分钟时间滚轮上显示三圈字符串数组
 * param：分钟滚轮上的TextView
 */
	private void setMinuteText(TextView minuteTV2) {
		StringBuilder sb=new StringBuilder();
		// Writes three back-to-back copies of 00 to 59, so the middle copy can stay in view while
		// the outer copies absorb scrolling past either end.
		for (int i = 0; i <3; i++) {
			for (int j = 0; j < 60; j++) {
				if (j<=9) {
					sb.append("0"+j);
				}else{
					sb.append(j+"");
				}
			}
		}
		minuteTV2.setText(sb.toString());
	}

	/**
	 * Pads each part to two digits, so pHour 9 and pMinute 5 give 09:05, kept in timeText for
	 * getTimeText.
	 */
	protected void setdisTime() {
		String hourText=""+pHour;
		String minutesText=""+pMinute;
		if (pHour<10) {
			hourText="0"+pHour;
		}
		if (pMinute<10) {
			minutesText="0"+pMinute;
		}
		timeText=hourText+":"+minutesText;
		timedisTV.setText(timeText);
	}
	
	public String getTimeText(){
		return timeText;
	}

/**
 * About:在小时滚轮上显示三圈字符串数组
 * @param hourTV2 小时滚轮
 */
	private void setHourText(TextView hourTV2) {
		StringBuilder sb=new StringBuilder();
		// Seventy-two entries, three copies of 00 to 23; locationto keeps the offset between 24
		// and 48 entries, on the middle copy.
		for (int i = 0; i<3; i++) {
			for (int j = 0; j< 24; j++) {
				if (j<=9) {
					sb.append("0"+j);
				}else {
					sb.append(j+"");
				}
			}
		}
		hourTV2.setText(sb.toString());
	}

/**
 * About 根据传入的数据，控制控件滚轴滚动
 * @param category 标识，代表操作的是小时还是分钟
 * @param direction 方向，代表操作的是向上滑动还是向下滑动
 */
	public void scrollView(int category,int direction) {
		switch (category) {
		case HourScrollFlag:
			// Moving the content by +itemHeight brings the next larger value into the middle row;
			// the check posted by onTouch then updates pHour or pMinute.
			if (direction==direction_Up) {
				hourScrollView.smoothScrollBy(0, itemHeight);//平滑地向下移动一个item
			} else if(direction==direction_Down){
				hourScrollView.smoothScrollBy(0,-itemHeight);//平滑地向上移动一个item
			}
			break;
		case MinuteScrollFlag:
			if (direction==direction_Up) {
				minuteScrollView.smoothScrollBy(0, itemHeight);//平滑地向下移动一个item
			} else if(direction==direction_Down){
				minuteScrollView.smoothScrollBy(0,-itemHeight);//平滑地向上移动一个item
			}
			break;
		default:
			break;
		}
	}

	/**
	 * About：相应控件的引用
	 */
	private void findViews() {
		hourTV=(TextView)findViewById(R.id.hourTV);
		minuteTV=(TextView)findViewById(R.id.minuteTV);
		hourScrollView=(ScrollView)findViewById(R.id.hourScroll);
		minuteScrollView=(ScrollView)findViewById(R.id.minuteScroll);
		hourverticallay=(LinearLayout)findViewById(R.id.hourverticallay);
		minuteverticallay=(LinearLayout)findViewById(R.id.minuteverticallay);
		timedisTV=(TextView)findViewById(R.id.timedisTV);
		hourSetUpIV=(ImageView)findViewById(R.id.hourSetUpIV);
		hourSetDownIV=(ImageView)findViewById(R.id.hourSetDownIV);
		minuteSetUpIV=(ImageView)findViewById(R.id.minuteSetUpIV);
		minuteSetDownIV=(ImageView)findViewById(R.id.minuteSetDownIV);
	}
	@Override
	/**
	 *About:用于点击控件的事件监听,
	 *Note：按下与松开，对于控件按钮的显示，文字应更新
	 *Note: 事件的view参数，切记避免写死，污染时间控件，方便其他地方调用
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true on ACTION_DOWN keeps the following ACTION_UP coming to this listener,
		// where the pressed image is swapped back.
		switch (v.getId()) {
		case R.id.hourSetUpIV:
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				scrollView(HourScrollFlag,direction_Up);
				// The check is posted while smoothScrollBy is still animating, so the handler
				// usually sees a changed offset and keeps polling until the wheel stops before it
				// snaps.
				scrollHandler.sendMessageDelayed(//延迟50毫秒进行消息处理
						scrollHandler.obtainMessage(
								HourScrollFlag, hourScrollView), 50);
				hourSetUpIV.setImageResource(R.drawable.timesetup2);
				return true;
			}
			if (event.getAction()==MotionEvent.ACTION_UP) {
				hourSetUpIV.setImageResource(R.drawable.timesetup);
			}
			break;
		case R.id.hourSetDownIV:
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				scrollView(HourScrollFlag,direction_Down);
				scrollHandler.sendMessageDelayed(//延迟50毫秒进行消息处理
						scrollHandler.obtainMessage(
								HourScrollFlag, hourScrollView), 50);
				hourSetDownIV.setImageResource(R.drawable.timesetdown2);
				return true;
			}
			if (event.getAction()==MotionEvent.ACTION_UP) {
				hourSetDownIV.setImageResource(R.drawable.timesetdown);
			}
			break;
		case R.id.minuteSetDownIV:
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				scrollView(MinuteScrollFlag,direction_Down);
				scrollHandler.sendMessageDelayed(//延迟50毫秒进行消息处理
						scrollHandler.obtainMessage(
								MinuteScrollFlag, minuteScrollView), 50);
				minuteSetDownIV.setImageResource(R.drawable.timesetdown2);
				return true;
			}
			if (event.getAction()==MotionEvent.ACTION_UP) {
				minuteSetDownIV.setImageResource(R.drawable.timesetdown);
			}
			break;
		case R.id.minuteSetUpIV:
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				scrollView(MinuteScrollFlag,direction_Up);
				scrollHandler.sendMessageDelayed(//延迟50毫秒进行消息处理
						scrollHandler.obtainMessage(
								MinuteScrollFlag, minuteScrollView), 50);
				minuteSetUpIV.setImageResource(R.drawable.timesetup2);
				return true;
			}
			if (event.getAction()==MotionEvent.ACTION_UP) {
				minuteSetUpIV.setImageResource(R.drawable.timesetup);
			}
			break;
		default:
			return false;
		}
		return true;
	}
	
	public void onResume(){
		// Before the first layout the constructor's layout listener places the wheels itself, so
		// nothing is done here.
		if(itemHeight>0) {
			hourScrollView.scrollTo(0, itemHeight*(pHour+24-1));
			hourScrollView.smoothScrollTo(0, itemHeight*(pHour+24-1));
			minuteScrollView.scrollTo(0,itemHeight*(pMinute+60-1));
			minuteScrollView.smoothScrollTo(0,itemHeight*(pMinute+60-1));
			setdisTime();
		}
	}
	
	
}
