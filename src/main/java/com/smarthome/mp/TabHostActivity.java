/*
 * Hosts the app's pages as embedded activities inside one container, switching them from a radio
 * group of tabs, the home icon, an ActivityChange broadcast carrying an id, and the back key.
 * onCreate starts TimeService, creates the static voice player and message icon that other screens
 * read, registers the receiver and shows the dialog page, then a background thread waits 200 ms
 * and posts to a main-thread handler that switches to home. switchActivity maps an id to a page,
 * replaces the container's content with that page's window and plays a slide animation, recording
 * the id in currentTabId for back handling.
 */
package com.smarthome.mp;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.smarthome.entity.ExitApplication;
import com.smarthome.entity.VoiceBackPlayer;
import com.smarthome.util.Const;

public class TabHostActivity extends ActivityGroup {
	public static final String ActivityChangeAction = "com.smarthome.mp.ActivityChange";
	private RadioGroup activityBTs;
	private LinearLayout container;
	private ImageView homeIV;
	private ActivityChangeReceiver activityChangeReceiver;
	/**
	 * Static and set in onCreate; other screens such as RedifineActivity.showMessage use it, so it
	 * is only set once this activity has been created.
	 */
	public static VoiceBackPlayer voiceBackPlayer;
	public static ImageView msgPromptIV;
	private Intent service = new Intent();
	/**
	 * -1 until the first switch; dispatchKeyEvent reads it to decide what back does.
	 */
	private int currentTabId = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service.setClass(this, TimeService.class);  
        startService(service);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.tabhost);
        ExitApplication.getInstance().addActivity(this);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        voicePlayerInit();
        msgPromptIV = (ImageView) findViewById(R.id.msgPromptIV);
        homeIV = (ImageView) findViewById(R.id.homeIV);
        container = (LinearLayout) findViewById(R.id.Container);
        activityChangeReceiver = new ActivityChangeReceiver();
        IntentFilter filter = new IntentFilter(ActivityChangeAction);
        registerReceiver(activityChangeReceiver, filter);
        activityBTs = (RadioGroup) findViewById(R.id.activityBTS);
        activityBTs.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck fires this listener with -1, which is ignored, so clearing the tabs
				// never switches pages.
				if (checkedId != -1) {
					switchActivity(checkedId);
				}
			}
		});
        // A tap on the dialog tab also opens the recognition dialog; checked-change does not fire
        // again on an already checked tab, but this click does.
        activityBTs.findViewById(R.id.dialog_BT).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.dialog_BT){

				    DialogActivity.voiceRecognize.showRecognizeDialog();

				}
			}
		});
        
        homeIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchActivity(R.id.homeIV);

			}
		});
        // The dialog page runs once before the delayed switch to home replaces it.
        switchActivity(R.id.dialog_BT);
        
        // Created on the main thread, so handleMessage runs there and may touch views; the
        // background thread only sleeps and sends an empty message.
        Handler handler = new Handler(){
        	public void handleMessage(Message msg){
        		switchActivity(R.id.homeIV);
        		super.handleMessage(msg);
        	}
        };
        new Thread(){
        	public void run() {
        		try {
        			Thread.sleep(200);
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		}
        		Message msg = handler.obtainMessage();
        		msg.sendToTarget();
        		super.run();
        	};
        }.start();
  }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean consumed = true;
    	if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
    		// On any page but home or the timer-add page, back returns to home and is consumed; on
    		// those two it gets the default handling.
    		if(currentTabId != R.id.homeIV && currentTabId != R.id.timerAddlay){
    			activityBTs.clearCheck();
        		switchActivity(R.id.homeIV);
        		consumed = true;
    		}else{
    			consumed = super.dispatchKeyEvent(event);
    		}
    	}else{
    		consumed = super.dispatchKeyEvent(event);
    	}
    	return consumed;
    }
	protected void switchActivity(int checkedId) {
		Intent intent = null;
		switch (checkedId) {
		case R.id.timer_BT: {
			intent = new Intent(TabHostActivity.this, TimerActivity.class);
		}break;
		case R.id.homeIV: {
			activityBTs.clearCheck();
			intent = new Intent(TabHostActivity.this, HomeActivity.class);
		}break;
		case R.id.timerAddlay: {
			activityBTs.clearCheck();
			intent = new Intent(TabHostActivity.this, TimerSetActivity.class);
		}break;
		case R.id.dialog_BT: {
			intent = new Intent(TabHostActivity.this, DialogActivity.class);
		}break;
		case R.id.more_BT: {
			intent = new Intent(TabHostActivity.this, MoreActivity.class);
		}break;
		case R.id.camera_BT: {
			intent = new Intent(this, CameraActivity.class);
		}break;
		}
		// An id with no case leaves the current page unchanged.
		if (intent != null) {
			container.removeAllViews();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除与此activity相关的所有实例
			currentTabId = checkedId;
			// Every page is started under the same id "subActivity", so the local manager keeps
			// one embedded activity under that id.
			Window window = getLocalActivityManager().startActivity("subActivity",intent);
		    container.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,  
		    		ViewGroup.LayoutParams.MATCH_PARENT);
			// Timer, home, dialog and camera slide in from the left; timer-add and more slide in
			// from the right.
			switch (checkedId) {
			case R.id.timer_BT:
				container.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_in));
				break;
			case R.id.homeIV:
				container.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_in));
				break;
			case R.id.timerAddlay:
				container.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_right_in));
				break;
			case R.id.dialog_BT:
				container.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_in));
				break;
			case R.id.more_BT:
				container.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_right_in));
				break;
			case R.id.camera_BT:
				container.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_in));
				break;
			}
			container.requestFocus();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void voicePlayerInit() {
		voiceBackPlayer = new VoiceBackPlayer(Const.Voice_Appid, this);
	}
	
	@Override
    protected void onDestroy() {
		 // Unregisters the receiver that onCreate registered.
		 unregisterReceiver(activityChangeReceiver);
    	 super.onDestroy();
    }
    class ActivityChangeReceiver extends BroadcastReceiver{  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            // A broadcast without an id yields -1 and is ignored.
            int id = intent.getIntExtra("id", -1);  
            if(id != -1){  
            	switchActivity(id);
            }  
        }  
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens the embedded page's options menu, then still passes on to the
			// default handling.
			getLocalActivityManager().getCurrentActivity().openOptionsMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
}
