package com.smarthome.mp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.RealPlayCallBack;
import com.smarthome.util.FileUtil;

import org.MediaPlayer.PlayM4.Player;

public class CameraActivity extends Activity implements SurfaceHolder.Callback
{
	private HCNetSDK hCNetSDK = null;
	private Player playerSDK = null;
	private NET_DVR_DEVICEINFO_V30 net_DVR_DEVICEINFO_V30 = null;
	private int logId = -1;
	private int playerId = -1;
	private SurfaceView surfaceView = null;

	private final String TAG = "AmaS";
	private int playPort = -1;
	private final int START_ACTION = 0;
	private final int STOP_ACTION = 1;
	private final int REQUEST_CODE = 4;
	private String cameraName = null;
	private int channerNum = -1;

	private ImageView cameraAddIV;
	private TextView cameraNameTV;
	private ImageView selectCameraIV;
	private ImageView move_leftCameraIV;
	private ImageView move_rightCameraIV;
	private ImageView move_upCameraIV;
	private ImageView move_downCameraIV;
	private ImageView zoom_inCameraIV;
	private ImageView zoom_outCameraIV;
	private ImageView cancel_guardIV;
	private ImageView emergencyIV;
	private ImageView emergency_numIV;
	private ImageView fire_alarmIV;
	private ImageView home_guardIV;
	private ImageView leave_guardIV;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		if (!initeSdk())
		{
			this.finish();
			return;
		}
		else
		{
			if (!initeActivity())
				this.finish();
			return;
		}
	}

	private boolean initeSdk()
	{
		hCNetSDK = new HCNetSDK();
		if (hCNetSDK == null)
		{
			Log.e(TAG, "m_oHCNetSDK new is failed!");
			return false;
		}
		if (!hCNetSDK.NET_DVR_Init())
		{
			Log.e(TAG, "HCNetSDK init is failed!");
			return false;
		}

		playerSDK = Player.getInstance();
		if (playerSDK == null)
		{
			Log.e(TAG, "PlayCtrl getInstance failed!");
			return false;
		}
		return true;
	}

	private boolean initeActivity()
	{
		findViews();

		surfaceView.getHolder().addCallback(this);
		setListeners();

		return true;
	}

	private void setListeners()
	{
		selectCameraIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					selectCameraIV.setImageResource(R.drawable.changecam2);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					selectCameraIV.setImageResource(R.drawable.changecam1);
					// 清空摄像头名字和通道号
					cameraName = null;
					channerNum = -1;
					if (playerId >= START_ACTION)
						stopPlay();
					if (logId >= START_ACTION)
						loginOut();
					// 选择摄像头
					Intent intent = new Intent();
					intent.setClass(CameraActivity.this, CameraSelectActivity.class);
					startActivityForResult(intent, REQUEST_CODE);
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					selectCameraIV.setImageResource(R.drawable.changecam1);
					return true;
				}
				return false;
			}
		});

		cameraAddIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					cameraAddIV.setImageResource(R.drawable.camera_addbt2);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					cameraAddIV.setImageResource(R.drawable.camera_addbt);
					// 选择摄像头
					Intent intent = new Intent();
					intent.setClass(CameraActivity.this, CameraSelectActivity.class);
					startActivityForResult(intent, REQUEST_CODE);
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					cameraAddIV.setImageResource(R.drawable.camera_addbt);
					return true;
				}
				return false;
			}
		});

		move_leftCameraIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					move_leftCameraIV.setImageResource(R.drawable.cam_ptz_left2);
					// 开启云台向左转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 23, START_ACTION);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					move_leftCameraIV.setImageResource(R.drawable.cam_ptz_left);
					// 关闭云台向左转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 23, STOP_ACTION);
					}
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					move_leftCameraIV.setImageResource(R.drawable.cam_ptz_left);
					// 关闭云台向左转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 23, STOP_ACTION);
					}
					return true;
				}
				return false;
			}
		});

		move_rightCameraIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					move_rightCameraIV.setImageResource(R.drawable.cam_ptz_right2);
					// 开启云台向右转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 24, START_ACTION);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					move_rightCameraIV.setImageResource(R.drawable.cam_ptz_right);
					// 关闭云台向右转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 24, STOP_ACTION);
					}
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					move_rightCameraIV.setImageResource(R.drawable.cam_ptz_right);
					// 关闭云台向右转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 24, STOP_ACTION);
					}
					return true;
				}
				return false;
			}
		});

		move_upCameraIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					move_upCameraIV.setImageResource(R.drawable.cam_ptz_up2);
					// 开启云台向上转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 21, START_ACTION);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					move_upCameraIV.setImageResource(R.drawable.cam_ptz_up);
					// 关闭云台向上转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 21, STOP_ACTION);
					}
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					move_upCameraIV.setImageResource(R.drawable.cam_ptz_up);
					// 关闭云台向上转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 21, STOP_ACTION);
					}
					return true;
				}
				return false;
			}
		});

		move_downCameraIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					move_downCameraIV.setImageResource(R.drawable.cam_ptz_down2);
					// 开启云台向下转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 22, START_ACTION);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					move_downCameraIV.setImageResource(R.drawable.cam_ptz_down);
					// 关闭云台向下转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 22, STOP_ACTION);
					}
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					move_downCameraIV.setImageResource(R.drawable.cam_ptz_down);
					// 关闭云台向下转动
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 22, STOP_ACTION);
					}
					return true;
				}
				return false;
			}
		});

		zoom_inCameraIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					zoom_inCameraIV.setImageResource(R.drawable.zoom_in2);
					// 开始放大
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 11, START_ACTION);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					zoom_inCameraIV.setImageResource(R.drawable.zoom_in1);
					// 停止放大
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 11, STOP_ACTION);
					}
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					zoom_inCameraIV.setImageResource(R.drawable.zoom_in1);
					// 停止放大
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 11, STOP_ACTION);
					}
					return true;
				}
				return false;
			}
		});

		zoom_outCameraIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					zoom_outCameraIV.setImageResource(R.drawable.zoom_out2);
					// 开始缩小
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 12, START_ACTION);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					zoom_outCameraIV.setImageResource(R.drawable.zoom_out1);
					// 停止缩小
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 12, STOP_ACTION);
					}
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					zoom_outCameraIV.setImageResource(R.drawable.zoom_out1);
					// 停止缩小
					if ((logId != -1) && (playerId != -1))
					{
						hCNetSDK.NET_DVR_PTZControl(playerId, 12, STOP_ACTION);
					}
					return true;
				}
				return false;
			}
		});

		cancel_guardIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					cancel_guardIV.setImageResource(R.drawable.cancel_guard2);
					if (HomeActivity.client.isConnect())
					{
						HomeActivity.client.SendMsg("\u0002B41E009999990000075C\u0003");
					}
					else
					{
						Toast.makeText(CameraActivity.this, "网络未连接", 2000).show();
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					cancel_guardIV.setImageResource(R.drawable.cancel_guard1);
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					cancel_guardIV.setImageResource(R.drawable.cancel_guard1);
					return true;
				}
				return false;
			}
		});

		emergencyIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					emergencyIV.setImageResource(R.drawable.emergency2);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					emergencyIV.setImageResource(R.drawable.emergency1);

					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					emergencyIV.setImageResource(R.drawable.emergency1);

					return true;
				}
				return false;
			}
		});

		emergency_numIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					emergency_numIV.setImageResource(R.drawable.emergency_num2);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					emergency_numIV.setImageResource(R.drawable.emergency_num1);

					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					emergency_numIV.setImageResource(R.drawable.emergency_num1);

					return true;
				}
				return false;
			}
		});

		fire_alarmIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					fire_alarmIV.setImageResource(R.drawable.fire_alarm2);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					fire_alarmIV.setImageResource(R.drawable.fire_alarm1);

					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					fire_alarmIV.setImageResource(R.drawable.fire_alarm1);

					return true;
				}
				return false;
			}
		});

		home_guardIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					home_guardIV.setImageResource(R.drawable.home_guard2);
					if (HomeActivity.client.isConnect())
					{
						HomeActivity.client.SendMsg("\u0002B41E009999990200075A\u0003");
					}
					else
					{
						Toast.makeText(CameraActivity.this, "网络未连接", 2000).show();
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					home_guardIV.setImageResource(R.drawable.home_guard1);
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					home_guardIV.setImageResource(R.drawable.home_guard1);
					return true;
				}
				return false;
			}
		});

		leave_guardIV.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					leave_guardIV.setImageResource(R.drawable.leave_guard2);
					if (HomeActivity.client.isConnect())
					{
						HomeActivity.client.SendMsg("\u0002B41E009999990100075B\u0003");
					}
					else
					{
						Toast.makeText(CameraActivity.this, "网络未连接", 2000).show();
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					leave_guardIV.setImageResource(R.drawable.leave_guard1);
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					leave_guardIV.setImageResource(R.drawable.leave_guard1);
					return true;
				}
				return false;
			}
		});

	}

	@Override
	protected void onResume()
	{
		// 判断是否选取了摄像头
		if ((cameraName == null) || (channerNum == -1))
		{
			cameraAddIV.setImageResource(R.drawable.camera_addbt);
			surfaceView.setBackgroundResource(R.drawable.bg_camera);
			cameraNameTV.setText("未连接");
		}
		else
		{
			surfaceView.setBackgroundResource(R.drawable.bg_camera2);
		}

		super.onResume();
	}

	private void findViews()
	{
		cameraAddIV = (ImageView) findViewById(R.id.camera_addIV);
		cameraNameTV = (TextView) findViewById(R.id.cameraNameTV);
		selectCameraIV = (ImageView) findViewById(R.id.selectCameraIV);
		surfaceView = (SurfaceView) findViewById(R.id.camera_PlayerSurV);
		move_leftCameraIV = (ImageView) findViewById(R.id.move_leftCamera);
		move_rightCameraIV = (ImageView) findViewById(R.id.move_rightCamera);
		move_upCameraIV = (ImageView) findViewById(R.id.move_upCamera);
		move_downCameraIV = (ImageView) findViewById(R.id.move_downCamera);
		zoom_inCameraIV = (ImageView) findViewById(R.id.zoom_inIV);
		zoom_outCameraIV = (ImageView) findViewById(R.id.zoom_outIV);
		cancel_guardIV = (ImageView) findViewById(R.id.cancel_guard1);
		emergency_numIV = (ImageView) findViewById(R.id.emergency_num1);
		emergencyIV = (ImageView) findViewById(R.id.emergency1);
		fire_alarmIV = (ImageView) findViewById(R.id.fire_alarm1);
		home_guardIV = (ImageView) findViewById(R.id.home_guard1);
		leave_guardIV = (ImageView) findViewById(R.id.leave_guard1);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.i(TAG, "surface is created" + playPort);
		Surface surface = holder.getSurface();
		if ((playerSDK != null) && (surface.isValid()))
		{
			if (!playerSDK.setVideoWindow(playPort, 0, holder))
			{
				Log.e(TAG, "Player setVideoWindow failed!" + playPort);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.i(TAG, "Player setVideoWindow release!" + playPort);
		if (playerSDK != null)
		{
			if (holder.getSurface().isValid())
			{
				if (!playerSDK.setVideoWindow(playPort, 0, null))
				{
					Log.e(TAG, "Player setVideoWindow failed!");
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if ((requestCode == REQUEST_CODE) && (resultCode == 6))
		{
			Bundle bundle = data.getExtras();
			cameraName = bundle.getString("cameraName");
			cameraNameTV.setText(cameraName);
			channerNum = bundle.getInt("channerID");
			// 登录摄像头
			new LoginThread(cameraName, channerNum).start();
			// 清除背景和按键
			surfaceView.setBackgroundDrawable(null);
			cameraAddIV.setImageDrawable(null);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	class LoginThread extends Thread
	{
		private String deviceName;
		private int channerNub;

		public LoginThread(String name, int channer)
		{
			deviceName = name;
			channerNub = channer;
		}

		@Override
		public void run()
		{
			loginDevice(deviceName, channerNub);
			super.run();
		}
	}

	private void loginOut()
	{
		if (!hCNetSDK.NET_DVR_Logout_V30(logId))
		{
			Log.e(TAG, " NET_DVR_Logout is failed!");
		}
		else
		{
			logId = -1;
		}
	}
	
	private void loginDevice(String deviceName, int channelNumber)
	{
		net_DVR_DEVICEINFO_V30 = new NET_DVR_DEVICEINFO_V30();
		if (net_DVR_DEVICEINFO_V30 == null)
		{
			Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
		}
		
		// 由设备名读取设备信息
		FileUtil file = new FileUtil("AmsSmartHome", "cameraDevices.txt");
		String content = file.readContentFromSDFile(deviceName);
		String[] deviceIn = content.split(",");
		String deviceIP = null;
		String devicePort = null;
		String deviceUsr = null;
		String devicePwd = null;
		if (deviceIn.length == 6)
		{
			deviceIP = deviceIn[1];
			devicePort = deviceIn[2];
			deviceUsr = deviceIn[3];
			// Kept in the app's preferences by CameraSetActivity; older entries hold it in the file.
			devicePwd = PreferenceManager.getDefaultSharedPreferences(this).getString(CameraSetActivity.PASSWORD_KEY + deviceName, deviceIn[4]);
			
			logId = hCNetSDK.NET_DVR_Login_V30(deviceIP, Integer.parseInt(devicePort), deviceUsr, devicePwd, net_DVR_DEVICEINFO_V30);
			if (logId < 0)
			{
				return;
			}
			else
				addExceptionCallbackFun();
			
			RealPlayCallBack realDataCallback = new RealPlayCallBack()
			{
				public void fRealDataCallBack(int handle, int dataType, byte[] realData, int realDataSize)
				{
					processRealData(dataType, realData, realDataSize, 0);
				}
			};
			
			NET_DVR_CLIENTINFO strClientInfo = new NET_DVR_CLIENTINFO();
			strClientInfo.lChannel = channelNumber;
			strClientInfo.lLinkMode = 0x80000000;
			strClientInfo.sMultiCastIP = null;
			playerId = hCNetSDK.NET_DVR_RealPlay_V30(logId, strClientInfo, realDataCallback, true);
			if (playerId < 0)
			{
				return;
			}
		}
	}

	public void processRealData(int mPreviewMode, byte[] data, int realDataSize, int iStreamMode)
	{
		switch (mPreviewMode)
		{
		case 1:
		{
			try
			{
				if (playPort < 0)
				{
					playPort = playerSDK.getPort();
					if (playPort == -1)
					{
						Log.e(TAG, "getPort is failed!");
						return;
					}

					if (realDataSize > 0)
					{
						if (!playerSDK.setStreamOpenMode(playPort, iStreamMode))
						{
							Log.e(TAG, "setStreamOpenMode failed");
							return;
						}
						if (!playerSDK.setSecretKey(playPort, 1, "STREAM_SECRET_KEY".getBytes(), 128))
						{
							Log.e(TAG, "setSecretKey failed");
							return;
						}
						if (!playerSDK.openStream(playPort, data, realDataSize, 2 * 1024 * 1024))
						{
							Log.e(TAG, "openStream failed");
							return;
						}
						if (!playerSDK.play(playPort, surfaceView.getHolder()))
						{
							Log.e(TAG, "play failed");
							return;
						}
					}
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "processRealData Exception!err:" + e.toString());
			}
			break;
		}
		case 2:
		case 4:
		case 5:
		{
			try
			{
				if ((realDataSize > 0) && (playPort != -1))
				{
					int i = 0;
					while (i < 400)
					{
						if (!playerSDK.inputData(playPort, data, realDataSize))
						{
							++i;
							Thread.sleep(10);
						}
						else
							break;
					}
					if (i == 400)
					{
						Log.e(TAG, "inputData failed");
					}
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "processRealData Exception!err:" + e.toString());
			}
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		if (playerId >= START_ACTION)
			stopPlay();
		loginOut();
		cleanUp();
		super.onDestroy();
	}

	private void cleanUp()
	{
		// 释放SDK资源
		hCNetSDK.NET_DVR_Cleanup();
	}

	private void addExceptionCallbackFun()
	{
		ExceptionCallBack exceptionCallBack = new ExceptionCallBack()
		{
			public void fExceptionCallBack(int iType, int iUserID, int iHandle)
			{
			}
		};
		if (!hCNetSDK.NET_DVR_SetExceptionCallBack(exceptionCallBack))
		{
			Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
		}
	}

	private void stopPlay()
	{
		if (playerId < START_ACTION)
		{
			Log.e(TAG, "m_iPlayID < 0");
		}
		else if (!hCNetSDK.NET_DVR_StopRealPlay(playerId))
		{
			Log.e(TAG, "StopRealPlay is failed!Err:" + hCNetSDK.NET_DVR_GetLastError());
		}
		else if (!playerSDK.stop(playPort))
		{
			Log.e(TAG, "stop is failed!");
		}
		else if (!playerSDK.closeStream(playPort))
		{
			Log.e(TAG, "closeStream is failed!");
		}
		else if (!playerSDK.freePort(playPort))
		{
			Log.e(TAG, "freePort is failed!");
		}
		else
		{
			playPort = -1;
			playerId = -1;
		}
	}

}
