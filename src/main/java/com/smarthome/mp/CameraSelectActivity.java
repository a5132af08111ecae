/*
 * Lists the cameras stored in a shared file on external storage, each as a foldable row of
 * numbered channel entries, and returns the chosen camera name and channel to the calling
 * activity. The list is rebuilt in onResume, so changes made in the settings screen show up on
 * return. The static setCameraItemName passes the choice to CameraSetActivity. A long press stores
 * the camera's name for editing, and the add row stores an empty string to mean a new camera.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarthome.util.FileUtil;

import java.util.ArrayList;

public class CameraSelectActivity extends Activity{
	/**
	 * Passed to setResult when a channel is picked, together with the cameraName and channerID
	 * extras.
	 */
	static final int RESULT_CODE=6;
	private LinearLayout cameralayContainer,cameraAddlay;
	static String setCameraItemName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_select);
		initActivity();
	}
	@Override
	protected void onResume() {
		initCameralayContainer();
		super.onResume();
	}
	/*
	 * 初始化设备布局
	 */
	private void initCameralayContainer()
	{
		// Clearing first stops each rebuild from adding the rows again on every resume.
		cameralayContainer.removeAllViews();
		LinearLayout cameraItemlay;
		TextView cameraNameTV;
		FileUtil cameraDevicesFile=new FileUtil("AmsSmartHome", "cameraDevices.txt");
		ArrayList<String> cameraNames=cameraDevicesFile.readKeysfromSDFile();
		for(int i=0;i<cameraNames.size();i++)
		{
			cameraItemlay=(LinearLayout)getLayoutInflater().inflate(R.layout.camera_itemlay, null);
			final String cameraName=cameraNames.get(i);
			cameraNameTV=(TextView)cameraItemlay.findViewById(R.id.cameraNameTV);
			cameraNameTV.setText(cameraName);
			
			String[] s=cameraDevicesFile.readContentFromSDFile(cameraName).split(",");
				// The stored value is mode,address,port,user,password,channels. Only when it
				// splits into six fields is the channel count parsed from the last one; otherwise
				// 6 rows are shown. For example, "IP,host,80,admin,,4" gives Camera1 to Camera4. A
				// non-numeric last field makes parseInt throw.
				int channerNum=6;
				if(s.length==6) channerNum=Integer.parseInt(s[5].toString());
				final LinearLayout innerlay=(LinearLayout)cameraItemlay.findViewById(R.id.innerlay);
				InitItemInnerlay(innerlay, channerNum,cameraName);
				final CheckBox cameraFoldCB=(CheckBox)cameraItemlay.findViewById(R.id.camerafoldCB);
				cameraFoldCB.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The checkbox has already toggled itself when onClick runs, so the inner
						// list follows its new checked state.
						if(cameraFoldCB.isChecked()) innerlay.setVisibility(View.VISIBLE);
						else if(!cameraFoldCB.isChecked()) innerlay.setVisibility(View.GONE);
					}
				});
				cameraItemlay.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// A tap elsewhere on the row toggles both the checkbox and the inner list,
						// keeping them in step.
						if(!cameraFoldCB.isChecked()) {
							innerlay.setVisibility(View.VISIBLE);
							cameraFoldCB.setChecked(true);
						}
						else if(cameraFoldCB.isChecked()){ 
							innerlay.setVisibility(View.GONE);
							cameraFoldCB.setChecked(false);
						}
					}
				});
				cameraItemlay.setOnLongClickListener(new View.OnLongClickListener(){
					@Override
					public boolean onLongClick(View v) {
						setCameraItemName=cameraName;
						Intent cameraSetIntent=new Intent();
						cameraSetIntent.setClass(CameraSelectActivity.this, CameraSetActivity.class);
						startActivity(cameraSetIntent);
						// Returning true consumes the long press, so the row's click listener does
						// not also fire.
						return true;
					}
				});
				cameralayContainer.addView(cameraItemlay);
		}
	}
	private void InitItemInnerlay(LinearLayout innerlay,int channerNum,final String cameraName)
	{
		TextView channerNameTV;
		for(int i=1;i<=channerNum;i++)
		{
			final LinearLayout cameraChannerItemlay=(LinearLayout)getLayoutInflater().inflate(R.layout.camera_channer_item, null);
			channerNameTV=(TextView)cameraChannerItemlay.findViewById(R.id.channerNameTV);
			channerNameTV.setText("Camera"+i);
			// The 1-based channel number stored as the tag is read back on click and sent as
			// channerID.
			cameraChannerItemlay.setTag(i);
			cameraChannerItemlay.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(CameraSelectActivity.this, CameraActivity.class);
					Bundle data=new Bundle();
					data.putString("cameraName", cameraName);
					data.putInt("channerID", (Integer)cameraChannerItemlay.getTag());
					intent.putExtras(data);
					CameraSelectActivity.this.setResult(RESULT_CODE, intent);
					CameraSelectActivity.this.finish();
					// Runs after finish so that the zoom animation replaces the default closing
					// transition.
					CameraSelectActivity.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}
			});
			innerlay.addView(cameraChannerItemlay);
		}
	}
	private void initActivity()
	{
		findViews();
		setListeners();
	}
	private void findViews()
	{
		cameraAddlay=(LinearLayout)this.findViewById(R.id.cameraAddlay);
		cameralayContainer=(LinearLayout)this.findViewById(R.id.cameralayContainer);
	}
	private void setListeners()
	{
		cameraAddlay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setCameraItemName="";
				//跳转到摄像头配置界面
				Intent cameraSetIntent=new Intent();
				cameraSetIntent.setClass(CameraSelectActivity.this, CameraSetActivity.class);
				startActivity(cameraSetIntent);
			}
		});
	}
}
