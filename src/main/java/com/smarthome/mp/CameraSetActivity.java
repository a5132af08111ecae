/*
 * Edits an existing camera entry or adds a new one in the shared cameraDevices file.
 * CameraSelectActivity.setCameraItemName tells which: empty means add, and otherwise it names the
 * entry being edited. dataInit fills the fields from that entry. The save button runs a chain of
 * checks that shows a toast and stops at the first failure, then writes. On save the password goes
 * to the app's preferences, while the file keeps the other fields and leaves the password slot
 * empty.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.smarthome.util.FileUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraSetActivity extends Activity{
	
	private EditText cameraNameET,cameraAddrET,cameraPortET,cameraUsrET,cameraPwdET,cameraChannerET;
	private Spinner cameraConModeSP;
	private ImageView cameraset_backIV,cameraset_saveIV;
	// A camera's password is kept in the app's preferences under this prefix and the camera's name.
	static final String PASSWORD_KEY="cameraPwd_";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_set); 
		initActivity();
	} 
	private void initActivity()
	{
		findViews();
		dataInit();
		setListeners();
	}
	private void setListeners()
	{
		// DOWN shows the pressed image, and UP restores it and closes the screen; CANCEL only
		// restores the image. Returning true for DOWN is what lets the view receive the later UP.
		cameraset_backIV.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					cameraset_backIV.setImageResource(R.drawable.netset_back2);
					flag=true;
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					cameraset_backIV.setImageResource(R.drawable.netset_back1);
					CameraSetActivity.this.finish();
					flag=true;
				}
				else if(event.getAction()==MotionEvent.ACTION_CANCEL)
				{
					cameraset_backIV.setImageResource(R.drawable.netset_back1);
					flag=true;
				}
				return flag;
			}
		});
		cameraset_saveIV.setOnTouchListener(new View.OnTouchListener(){
			// Returns true only if every check passes. The checks run in field order, so a blank
			// name is reported even when the port is also wrong.
			private boolean isComplianceWithRule()
			{
				Pattern intPattern;
				Matcher m;
				String port;
				String channels;
				String credential;
				boolean flag=true;
				String name=cameraNameET.getEditableText().toString();
				String address=cameraAddrET.getEditableText().toString();
				// Accepts one to five digits and nothing else: "8080" passes, while "", "80a" and
				// "123456" fail.
				intPattern=Pattern.compile("\\d{1,5}");
				port=cameraPortET.getEditableText().toString();
				channels=cameraChannerET.getEditableText().toString();
				if(name.equals(""))
				{
					flag=false;
					Toast.makeText(CameraSetActivity.this, "设备名称不能为空",2000).show();
				}
				else if(address.equals(""))
				{
					flag=false;
					Toast.makeText(CameraSetActivity.this, "地址不能为空",2000).show();
				}
				else {
					m=intPattern.matcher(port);
					if(!m.matches())
					{
						flag=false;
						Toast.makeText(CameraSetActivity.this, "端口格式错误",2000).show();
					}
					else {
						credential=cameraUsrET.getEditableText().toString();
						if(credential.equals(""))
						{
							flag=false;
							Toast.makeText(CameraSetActivity.this, "用户名不能为空",2000).show();
						}
						else
						{
							credential=cameraPwdET.getEditableText().toString();
							if(credential.equals(""))
							{
								flag=false;
								Toast.makeText(CameraSetActivity.this, "密码不能为空",2000).show();
							}
							else {
								m=intPattern.matcher(channels);
								if(!m.matches())
								{
									flag=false;
									Toast.makeText(CameraSetActivity.this, "通道数格式错误",2000).show();
								}
								// The fields are stored as name=mode,address,port,user,password,channels.
								else if(name.contains("=")||(address+cameraUsrET.getEditableText()+credential).matches(".*[,=].*"))
								{
									flag=false;
									Toast.makeText(CameraSetActivity.this, "包含禁止使用的符号",2000).show();
								}
								else {
									// The duplicate check is skipped when the name is unchanged,
									// so saving an edited camera under its own name is not
									// reported as already existing.
									if(!CameraSelectActivity.setCameraItemName.equals(cameraNameET.getText().toString()))
									{
										FileUtil camerasFile=new FileUtil("AmsSmartHome", "cameraDevices.txt");
										ArrayList<String> cameraNames=camerasFile.readKeysfromSDFile();
										for(int i=0;i<cameraNames.size();i++)
											if(cameraNames.get(i).equals(cameraNameET.getText().toString()))
											{
												flag=false;
												Toast.makeText(CameraSetActivity.this, "设备名称已存在",2000).show();
												break;
											}
									}
								}
							}
						}
					}
				}
				return flag;
			}
			private void saveCamera()
			{
				FileUtil camerasFile=new FileUtil("AmsSmartHome", "cameraDevices.txt");
				// 格式: 连接方式,地址,端口,用户名,密码,通道数
				// The shared file keeps the password field empty; the password is kept in the app's
				// own preferences under the camera's name.
				String config="";
				// With mode IP, address host, port 80, user admin and 4 channels, this builds
				// "IP,host,80,admin,,4".
				config+=cameraConModeSP.getSelectedItem().toString()+",";
				config+=cameraAddrET.getEditableText().toString()+",";
				config+=cameraPortET.getEditableText().toString()+",";
				config+=cameraUsrET.getEditableText().toString()+",";
				config+=",";
				config+=cameraChannerET.getEditableText().toString();
				// The old name's key is removed before the new one is written, so a renamed camera
				// leaves no stale password. When the name is unchanged, the later put on the same
				// key keeps the new password.
				PreferenceManager.getDefaultSharedPreferences(CameraSetActivity.this).edit()
						.remove(PASSWORD_KEY+CameraSelectActivity.setCameraItemName)
						.putString(PASSWORD_KEY+cameraNameET.getEditableText().toString(), cameraPwdET.getEditableText().toString())
						.commit();
				// An empty setCameraItemName adds a new key. Otherwise the entry under the old
				// name is rewritten under the name now in the field.
				if(CameraSelectActivity.setCameraItemName.equals("")) 
					camerasFile.writeToSDFile(cameraNameET.getEditableText().toString(), config);
				else
					camerasFile.writeToUpdateKeyname(CameraSelectActivity.setCameraItemName, cameraNameET.getEditableText().toString(), config);
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
				// Gives the same press feedback as the back button. Only UP runs validation, and
				// the screen closes only when the save has run.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					cameraset_saveIV.setImageResource(R.drawable.netset_save2);
					flag=true;
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					cameraset_saveIV.setImageResource(R.drawable.netset_save1);
					if(isComplianceWithRule())
					{
						saveCamera();
						CameraSetActivity.this.finish();
					}
					flag=true;
				}
				else if(event.getAction()==MotionEvent.ACTION_CANCEL)
				{
					cameraset_saveIV.setImageResource(R.drawable.netset_save1);
					flag=true;
				}
				return flag;
			}
		});
		
	}
	private void dataInit()
	{
		String setCameraName=CameraSelectActivity.setCameraItemName;
		if(!setCameraName.equals("")){
			FileUtil cameraDevicesFile=new FileUtil("AmsSmartHome", "cameraDevices.txt");
			String[] s=cameraDevicesFile.readContentFromSDFile(CameraSelectActivity.setCameraItemName).split(",");
			// Any mode text other than these two leaves the spinner on its default selection.
			if(s[0].equals("IP")) cameraConModeSP.setSelection(0);
			else if(s[0].equals("域名")) cameraConModeSP.setSelection(1);
			cameraNameET.setText(setCameraName);
			cameraAddrET.setText(s[1]);
			cameraPortET.setText(s[2]);
			cameraUsrET.setText(s[3]);
			// A camera saved before the password left the file still reads it from there.
			cameraPwdET.setText(PreferenceManager.getDefaultSharedPreferences(this).getString(PASSWORD_KEY+setCameraName, s[4]));
			// Reading s[4] and s[5] assumes the stored line splits into at least six fields.
			cameraChannerET.setText(s[5]);
		}
		else {
			// A new camera starts with these user and password values already filled in.
			cameraUsrET.setText("admin");
			cameraPwdET.setText("12345");
		}
	}
	private void findViews()
	{
		cameraNameET=(EditText)this.findViewById(R.id.cameraNameET);
		cameraAddrET=(EditText)this.findViewById(R.id.cameraAddrET);
		cameraPortET=(EditText)this.findViewById(R.id.cameraPortET);
		cameraUsrET=(EditText)this.findViewById(R.id.cameraUsrET);
		cameraPwdET=(EditText)this.findViewById(R.id.cameraPwdET);
		cameraChannerET=(EditText)this.findViewById(R.id.channerNumET);
		cameraConModeSP=(Spinner)this.findViewById(R.id.cameraConModeSP);
		cameraset_backIV=(ImageView)this.findViewById(R.id.cameraset_backIV);
		cameraset_saveIV=(ImageView)this.findViewById(R.id.cameraset_saveIV);
	}
}
