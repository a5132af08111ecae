package com.smarthome.mp;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.util.Const;
import com.smarthome.util.DensityUtil;
import java.util.Hashtable;

public class HomeActivity extends Activity implements View.OnTouchListener {

	private LinearLayout deviceContainerlay;

	private int screenHeight, screenWidth;
	// 设备控制面板
	private LinearLayout curtainControllay, aircontrollay, tvControllay,
			rollingControllay, projectionScreenlay,bgControllay,lightControlLay;
	public static Client client = null;
	private int deviceItemHeight;

	private int airHeight, tvHeight,bgcontlayHeight;
	private Hashtable<Integer, Integer> buttonStateHash;
	private String locationCode;

	// 初始化组件
	private void devicesInit(final String[] devices) {
		for (int i = 0; i < deviceContainerlay.getChildCount(); i++) {
			LinearLayout innerlay = (LinearLayout) deviceContainerlay
					.getChildAt(i).findViewById(R.id.innerlay);
			innerlay.removeAllViews();
		}
		deviceContainerlay.removeAllViews();

		for (int i = 0; i < devices.length; i++) {
			final FrameLayout deviceItemlay = (FrameLayout) getLayoutInflater()
					.inflate(R.layout.general_device_item, null);
			LinearLayout deviceItemEntitylay = (LinearLayout) deviceItemlay
					.findViewById(R.id.deviceItemlay);
			final LinearLayout deviceSpacelay = (LinearLayout) deviceItemlay
					.findViewById(R.id.deviceSpacelay);
			final LinearLayout innerlay = (LinearLayout) deviceItemlay
					.findViewById(R.id.innerlay);

			// 隐藏部分设置的高度
			LinearLayout.LayoutParams innerlayParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, deviceItemHeight);
			innerlay.setLayoutParams(innerlayParams);
			deviceSpacelay.setLayoutParams(innerlayParams);

			// 整个步调项layout设置的高度
			android.widget.FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, deviceItemHeight);
			deviceItemlay.setLayoutParams(frameParams);

			// 整个步调项的有效显示区域的layout的高度
			android.widget.FrameLayout.LayoutParams deviceItemlayParams = (FrameLayout.LayoutParams) deviceItemEntitylay
					.getLayoutParams();
			deviceItemlayParams.height = deviceItemHeight;
			deviceItemEntitylay.setLayoutParams(deviceItemlayParams);

			// 设备名字所在TextView设置
			final TextView deviceNameTV = (TextView) deviceItemlay
					.findViewById(R.id.deviceNameTV);
			LinearLayout.LayoutParams tvParams = (android.widget.LinearLayout.LayoutParams) deviceNameTV
					.getLayoutParams();
			tvParams.width = screenWidth / 3 + 30;
			final int deviceNumber = i;
			final String deviceName = devices[deviceNumber];
			deviceNameTV.setLayoutParams(tvParams);
			deviceNameTV.setText(deviceName);

			// 设备开关ImageView设置
			final ImageView deviceBTIV = (ImageView) deviceItemlay
					.findViewById(R.id.devicebuttonIV);
			final ImageView devicefoldIV = (ImageView) deviceItemlay
					.findViewById(R.id.devicefoldStateIV);

			// 对支持该设备状态的机器设置开关状态
			LinearLayout.LayoutParams deviceBTParams = (android.widget.LinearLayout.LayoutParams) deviceBTIV
					.getLayoutParams();
			deviceBTParams.width = (screenWidth / 3 - 15);
			deviceBTIV.setLayoutParams(deviceBTParams);
			if (buttonStateHash.get(deviceNumber) == 0) {
				deviceBTIV.setImageResource(R.drawable.deviceoff);
			} else {
				deviceBTIV.setImageResource(R.drawable.deviceon);
			}
			devicefoldIV.setLayoutParams(deviceBTParams);

			// 发射控制码 设置按钮按下抬起后的样式
			deviceBTIV.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (buttonStateHash.get(deviceNumber) == 0) {
						buttonStateHash.put(deviceNumber, 1);
						deviceBTIV.setImageResource(R.drawable.deviceon);
					} else if (buttonStateHash.get(deviceNumber) == 1) {
						buttonStateHash.put(deviceNumber, 0);
						deviceBTIV.setImageResource(R.drawable.deviceoff);

					}
					startMsgPrompt();
					int state = buttonStateHash.get(deviceNumber);
					String deviceName = deviceNameTV.getText().toString();
					String code = getdeviceBTCode(deviceName, state);
					if (code != null) {
						if (client.isConnect()) {
							// 控制码前后加上帧起始符和结束符
							client.SendMsg("\u0002" + code + "\u0003");
						} else {
							connectTip();

						}
					} else {
						showMessage("设备配置错误");

					}
				}

				/**
				 *
				 * @param deviceName
				 *            设备名
				 * @param bottonstate
				 *            开关状态
				 * @return 对应的开关控制码，设备未配置时为null
				 */
				private String getdeviceBTCode(String deviceName, int bottonstate) {
					String deviceBTCode;
					String deviceCode = getDeviceCode(deviceName);
					String conmand;
					if (bottonstate == 0) {
						conmand = "0200";
					} else {
						conmand = "0100";
					}
					if (deviceCode != null) {
						deviceBTCode = "B41E00" + locationCode + deviceCode
								+ "01" + conmand + "07";
						deviceBTCode += getCheckSum(deviceBTCode);
						deviceBTCode = deviceBTCode.toUpperCase();
					} else {
						deviceBTCode = null;
					}
					return deviceBTCode;
				}
			});

			// 设置设备状态页面被隐藏的区域
			// 灯光设备，点击按钮展开相应的控制面板
			if (devices[i].equals("调光灯")) {
				devicefoldIV.setVisibility(View.VISIBLE);
				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(lightControlLay);
				deviceContainerlay.addView(deviceItemlay);

			} else if (devices[i].equals("窗帘")) {
				devicefoldIV.setVisibility(View.VISIBLE);

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(curtainControllay);
				deviceContainerlay.addView(deviceItemlay);
			}
			// 卷帘，点击按钮展开相应的控制面板
			else if (devices[i].equals("卷帘")) {
				devicefoldIV.setVisibility(View.VISIBLE);
				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});

				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(rollingControllay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 投影幕，点击按钮展开相应的控制面板
			else if (devices[i].equals("投影幕")) {
				devicefoldIV.setVisibility(View.VISIBLE);
				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(projectionScreenlay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 空调设备，点击按钮展开相应的控制面板
			else if (devices[i].equals("空调")) {

				devicefoldIV.setVisibility(View.VISIBLE);

				int dkdisHeight = (int) (Const.Screen_DKdislay * screenHeight);
				int dkkeyHeight = (int) (Const.Screen_DKkeylay * screenHeight);
				final int innerheight = dkdisHeight + dkkeyHeight;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, innerheight);
				innerlay.setLayoutParams(layoutParams);
				airHeight = deviceItemHeight + innerheight;

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetUp.start();

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetDown.start();
						}
					}
				});

				innerlay.addView(aircontrollay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 电视机设备，点击展开控制面板
			else if (devices[i].equals("电视机")) {
				devicefoldIV.setVisibility(View.VISIBLE);

				// 计算展开区域高度

				int tvbt_h = (int) (Const.Screen_TVkeylay * screenHeight);
				int tvbox_h = (int) (Const.Screen_topboxlay * screenHeight);
				int tvboxhighcontrol_h = (int) (Const.Screen_tvhighcontrollay * screenHeight);
				int tvboxlastline_h = (int) (Const.Screen_tvbottomlay * screenHeight);
				int innerheight = tvbt_h + tvbox_h + tvboxhighcontrol_h
						+ tvboxlastline_h;
				tvHeight = deviceItemHeight + innerheight;
				LinearLayout.LayoutParams tvParmas = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				innerlay.setLayoutParams(tvParmas);

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {

							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetUp.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_open);
							innerlay.startAnimation(a);

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetDown.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_close);
							innerlay.startAnimation(a);
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetUp.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_open);
							innerlay.startAnimation(a);
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetDown.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_close);
							innerlay.startAnimation(a);
						}
					}
				});
				innerlay.addView(tvControllay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 背景音乐，点击展开控制面板
			else if(devices[i].equals("背景音乐")){
				devicefoldIV.setVisibility(View.VISIBLE);

				// 计算背景音乐控制面板高度
				bgcontlayHeight = DensityUtil.dip2px(this, 320);

				LinearLayout.LayoutParams tvParmas = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,bgcontlayHeight);
				innerlay.setLayoutParams(tvParmas);

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {

							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetUp.start();
							

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetDown.start();
							
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetUp.start();
							
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetDown.start();
							
						}
					}
				});

				innerlay.addView(bgControllay);
				deviceContainerlay.addView(deviceItemlay);
			}
			else {
				deviceContainerlay.addView(deviceItemlay);
			}
		}

		// 环境信息栏
		final FrameLayout deviceItemlay1 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, deviceItemHeight);
		deviceItemlay1.setLayoutParams(frameParams);

		TextView deviceNameTV = (TextView) deviceItemlay1
				.findViewById(R.id.deviceNameTV);
		ImageView deviceBTIV = (ImageView) deviceItemlay1
				.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("空气");
		deviceBTIV.setImageResource(R.drawable.cloud100);
		deviceContainerlay.addView(deviceItemlay1);
		FrameLayout deviceItemlay2 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				deviceItemHeight);
		deviceItemlay2.setLayoutParams(frameParams);

		deviceNameTV = (TextView) deviceItemlay2
				.findViewById(R.id.deviceNameTV);
		deviceBTIV = (ImageView) deviceItemlay2.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("亮度");
		deviceBTIV.setImageResource(R.drawable.light100);
		deviceContainerlay.addView(deviceItemlay2);

		FrameLayout deviceItemlay3 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				deviceItemHeight);
		deviceItemlay3.setLayoutParams(frameParams);

		deviceNameTV = (TextView) deviceItemlay3.findViewById(R.id.deviceNameTV);
		deviceBTIV = (ImageView) deviceItemlay3.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("温度");
		deviceBTIV.setImageResource(R.drawable.tem32);
		deviceContainerlay.addView(deviceItemlay3);

		FrameLayout deviceItemlay4 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				deviceItemHeight);
		deviceItemlay4.setLayoutParams(frameParams);

		deviceNameTV = (TextView) deviceItemlay4.findViewById(R.id.deviceNameTV);
		deviceBTIV = (ImageView) deviceItemlay4.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("湿度");
		deviceBTIV.setImageResource(R.drawable.wet75);
		deviceContainerlay.addView(deviceItemlay4);
	}

}
