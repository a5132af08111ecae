/*
 * Holds app-wide lookup values as public static fields: fourteen Screen groups of eight integer
 * layout heights, one set of nine fractional heights, string keys for speech-recognition calls and
 * a broadcast action, and two 99-entry name tables for locations and devices. No method is
 * declared, so callers read the fields directly. None of the fields is final, so an assignment
 * anywhere changes the value for every later reader.
 */
package com.smarthome.util;

/**
 * Acts only as a field holder. Every field is static, so an instance made through the default
 * constructor carries no state of its own.
 */
public class Const {
	
	/**
	 * Each Screen group repeats the same eight suffixes: htl_h, bl_h, deviceInfoLay, DKdislay,
	 * TVkeylay, topboxlay, tvhighcontrollay and tvbottomlay. A new group should supply all eight
	 * so that every suffix exists for every group.
	 */
	public static int Screen2_7_htl_h = 18;//主页框布局高度
	public static int Screen2_7_bl_h = 30;//分隔线高度
	public static int Screen2_7_deviceInfoLay = 20;//设备详情
	public static int Screen2_7_DKdislay= 80; //电控图
	public static int Screen2_7_TVkeylay = 38; //电视遥控按键布局高度
	public static int Screen2_7_topboxlay = 130; //机顶盒遥控按键布局高度
	public static int Screen2_7_tvhighcontrollay = 120;//电视高级按键高度
	public static int Screen2_7_tvbottomlay = 68;//电视底部按键高度
	
	public static int Screen3_2_htl_h = 25;//主页框布局高度
	public static int Screen3_2_bl_h = 50;//分隔线高度
	public static int Screen3_2_deviceInfoLay = 23;//设备详情
	public static int Screen3_2_DKdislay= 100; //电控图
	public static int Screen3_2_TVkeylay = 50; //电视遥控按键布局高度
	public static int Screen3_2_topboxlay = 210; //机顶盒遥控按键布局高度
	public static int Screen3_2_tvhighcontrollay = 182;//电视高级按键高度
	public static int Screen3_2_tvbottomlay = 92;//电视底部按键高度
	
	public static int Screen3_3_htl_h = 23;//主页框布局高度
	public static int Screen3_3_bl_h = 55;//分隔线高度
	public static int Screen3_3_deviceInfoLay = 23;//设备详情
	public static int Screen3_3_DKdislay= 90; //电控图
	public static int Screen3_3_TVkeylay = 40; //电视遥控按键布局高度
	public static int Screen3_3_topboxlay = 170; //机顶盒遥控按键布局高度
	public static int Screen3_3_tvhighcontrollay = 145;//电视高级按键高度
	public static int Screen3_3_tvbottomlay = 75;//电视底部按键高度
	
	public static int Screen3_4_htl_h = 27;//主页框布局高度
	public static int Screen3_4_bl_h = 50;//分隔线高度
	public static int Screen3_4_deviceInfoLay = 23;//设备详情
	public static int Screen3_4_DKdislay= 100; //电控图
	public static int Screen3_4_TVkeylay = 48; //电视遥控按键布局高度
	public static int Screen3_4_topboxlay = 190; //机顶盒遥控按键布局高度
	public static int Screen3_4_tvhighcontrollay = 155;//电视高级按键高度
	public static int Screen3_4_tvbottomlay = 85;//电视底部按键高度
	
	
	public static int Screen3_6_htl_h = 44;//主页框布局高度
	public static int Screen3_6_bl_h = 60;//分隔线高度
	public static int Screen3_6_deviceInfoLay = 36;//设备详情
	public static int Screen3_6_DKdislay= 100; //电控图
	public static int Screen3_6_TVkeylay = 44; //电视遥控按键布局高度
	public static int Screen3_6_topboxlay = 165; //机顶盒遥控按键布局高度
	public static int Screen3_6_tvhighcontrollay = 180;//电视高级按键高度
	public static int Screen3_6_tvbottomlay = 95;//电视底部按键高度
	
	public static int Screen3_7_htl_h = 45;//主页框布局高度
	public static int Screen3_7_bl_h = 75;//分隔线高度
	public static int Screen3_7_deviceInfoLay = 50;//设备详情
	public static int Screen3_7_DKdislay= 150; //电控图
	public static int Screen3_7_TVkeylay = 90; //电视遥控按键布局高度
	public static int Screen3_7_topboxlay = 360; //机顶盒遥控按键布局高度
	public static int Screen3_7_tvhighcontrollay = 300;//电视高级按键高度
	public static int Screen3_7_tvbottomlay = 165;//电视底部按键高度
	
	public static int Screen3_9_htl_h = 55;//主页框布局高度
	public static int Screen3_9_bl_h = 75;//分隔线高度
	public static int Screen3_9_deviceInfoLay = 60;//设备详情
	public static int Screen3_9_DKdislay= 150; //电控图
	public static int Screen3_9_TVkeylay = 80; //电视遥控按键布局高度
	public static int Screen3_9_topboxlay = 327; //机顶盒遥控按键布局高度
	public static int Screen3_9_tvhighcontrollay = 285;//电视高级按键高度
	public static int Screen3_9_tvbottomlay = 150;//电视底部按键高度
	
	public static int Screen4_0_htl_h = 50;//主页框布局高度
	public static int Screen4_0_bl_h = 75;//分隔线高度
	public static int Screen4_0_deviceInfoLay = 50;//设备详情
	public static int Screen4_0_DKdislay= 160; //电控图
	public static int Screen4_0_TVkeylay = 70; //电视遥控按键布局高度
	public static int Screen4_0_topboxlay = 365; //机顶盒遥控按键布局高度
	public static int Screen4_0_tvhighcontrollay = 300;//电视高级按键高度
	public static int Screen4_0_tvbottomlay = 150;//电视底部按键高度
	
	/**
	 * Values do not grow with the numbers in the group name. For example, topboxlay is 580 here
	 * but 330 in Screen5_1 and 380 in Screen5_4, so a group's heights cannot be estimated from its
	 * neighbours.
	 */
	public static int Screen4_7_htl_h = 85;//主页框布局高度
	public static int Screen4_7_bl_h = 125;//分隔线高度
	public static int Screen4_7_deviceInfoLay = 90;//设备详情
	public static int Screen4_7_DKdislay= 250; //电控图
	public static int Screen4_7_TVkeylay = 125; //电视遥控按键布局高度
	public static int Screen4_7_topboxlay = 580; //机顶盒遥控按键布局高度
	public static int Screen4_7_tvhighcontrollay = 455;//电视高级按键高度
	public static int Screen4_7_tvbottomlay = 255;//电视底部按键高度
	
	public static int Screen5_1_htl_h = 62;//主页框布局高度
	public static int Screen5_1_bl_h = 90;//分隔线高度
	public static int Screen5_1_deviceInfoLay = 60;//设备详情
	public static int Screen5_1_DKdislay= 160; //电控图
	public static int Screen5_1_TVkeylay = 70; //电视遥控按键布局高度
	public static int Screen5_1_topboxlay = 330; //机顶盒遥控按键布局高度
	public static int Screen5_1_tvhighcontrollay = 265;//电视高级按键高度
	public static int Screen5_1_tvbottomlay = 150;//电视底部按键高度
	
	public static int Screen5_4_htl_h = 65;//主页框布局高度
	public static int Screen5_4_bl_h = 90;//分隔线高度
	public static int Screen5_4_deviceInfoLay = 60;//设备详情
	public static int Screen5_4_DKdislay= 180; //电控图
	public static int Screen5_4_TVkeylay = 75; //电视遥控按键布局高度
	public static int Screen5_4_topboxlay = 380; //机顶盒遥控按键布局高度
	public static int Screen5_4_tvhighcontrollay = 290;//电视高级按键高度
	public static int Screen5_4_tvbottomlay = 175;//电视底部按键高度
	

	public static int Screen7_0_htl_h = 85;//主页框布局高度
	public static int Screen7_0_bl_h = 120;//分隔线高度
	public static int Screen7_0_deviceInfoLay = 70;//设备详情
	public static int Screen7_0_DKdislay= 200; //电控图
	public static int Screen7_0_TVkeylay = 75; //电视遥控按键布局高度
	public static int Screen7_0_topboxlay = 448; //机顶盒遥控按键布局高度
	public static int Screen7_0_tvhighcontrollay = 328;//电视高级按键高度
	public static int Screen7_0_tvbottomlay = 195;//电视底部按键高度
	

	/**
	 * Screen10_0 and Screen10_1 hold identical values field for field, so both must be edited
	 * together to stay equal.
	 */
	public static int Screen10_0_htl_h = 85;//主页框布局高度
	public static int Screen10_0_bl_h = 135;//分隔线高度
	public static int Screen10_0_deviceInfoLay = 90;//设备详情
	public static int Screen10_0_DKdislay= 250; //电控图
	public static int Screen10_0_TVkeylay = 110; //电视遥控按键布局高度
	public static int Screen10_0_topboxlay = 640; //机顶盒遥控按键布局高度
	public static int Screen10_0_tvhighcontrollay = 460;//电视高级按键高度
	public static int Screen10_0_tvbottomlay = 275;//电视底部按键高度
	
	public static int Screen10_1_htl_h = 85;//主页框布局高度
	public static int Screen10_1_bl_h = 135; //分隔线高度
	public static int Screen10_1_deviceInfoLay = 90;//设备详情
	public static int Screen10_1_DKdislay= 250; //电控图
	public static int Screen10_1_TVkeylay = 110; //电视遥控按键布局高度
	public static int Screen10_1_topboxlay = 640; //机顶盒遥控按键布局高度
	public static int Screen10_1_tvhighcontrollay = 460;//电视高级按键高度
	public static int Screen10_1_tvbottomlay = 275;//电视底部按键高度
	
	/**
	 * These nine doubles are fractions between 0.08 and 0.4 rather than fixed sizes. Together they
	 * add up to 1.655, so they do not split a single whole between them. For example, 0.25 applied
	 * to a height of 1000 gives 250.
	 */
	public static double Screen_htl_h = 0.085; //主页框布局高度
	public static double Screen_bl_h = 0.11; //分隔线高度
	public static double Screen_deviceInfoLay = 0.08; //设备详情高度
	public static double Screen_DKdislay = 0.25; //电控图高度
	/**
	 * Screen_DKkeylay has no integer counterpart in any Screen group and exists only in this
	 * fractional set.
	 */
	public static double Screen_DKkeylay = 0.1; //电控图，按键布局高度
	public static double Screen_TVkeylay = 0.08; //电视遥控按键布局高度
	public static double Screen_topboxlay = 0.4; //机顶盒遥控按键布局高度
	public static double Screen_tvhighcontrollay = 0.375;//电视高级按键高度
	public static double Screen_tvbottomlay = 0.175;//电视底部按键高度

	/**
	 * The value already carries the appid= prefix, so it is a complete key=value parameter string
	 * rather than a bare id.
	 */
	public static String Voice_Appid = "appid=YOUR_APP_ID"; //讯飞appid
	
	
	/**
	 * Intent action string. A sender and a receiver must use this exact text, dots included, for
	 * the broadcast to match.
	 */
	public static String DialogAction = "com.smarthome.mp.DialogActivity.AddDialogAction"; //语音处理广播过滤器
	
	
	/**
	 * Each of the four codes below is a short lowercase string that selects a recognition mode.
	 * The field names mix camel case and underscores, but all four are read the same way.
	 */
	public static String VoiceToText = "sms";  //讯飞听写
	public static String Position_Search = "poi";  //讯飞定位搜索
	public static String Hot_Words_Search = "vsearch"; //讯飞热词搜索
	public static String grammar_recognition = "asr"; //讯飞语法识别
	

	/**
	 * The value is the name of a parameter, not a duration. The timeout itself has to be supplied
	 * separately under this name.
	 */
	public static String mute_timeout = "vad_bos";   //讯飞语音最前端的静音时间，超时则终止听写
	
	
	
	
	/**
	 * Ninety-nine entries, each starting with its two-digit code from 01 to 99, so the entry at
	 * index i carries code i+1. For example, index 0 is the 01 entry and index 98 is the 99 entry,
	 * and the trailing comma adds no element. Inserting an entry would put codes and indexes out
	 * of step.
	 */
	public static String[] locationName={"01楼上","02楼下","03屋内","04屋外","05天台","06阁楼","07花园","08地窖","09天井",
		 "10屋檐","11前庭","12后园","13电梯间","14停车房","15大门","16前门","17中门","18傍门","19后门","20侧门",
		 "21边门","22横门","23阳台","24走廊","25过道","26楼梯","27梯口","28梯间","29梯下","30客厅","31大厅","32主厅",
		 "33餐厅","34饭厅","35门厅","36主卧室","37主人房","38卧室","39睡房","40房间A","41房间B","42房间C","43房间D",
		 "44房间E","45厨房","46书房","47客房","48主浴室","49浴室","50儿童房","51工人房","52多用途间","53起居室",
		 "54游乐室","55梳洗间","56卫生间","57鞋帽间","58工作间","59地下室","60茶艺间","61会所间","62服务间","63总经理室",
		 "64副总办公室","65办公区","66人事部","67财务室","68接待室","69营销室","70大堂","71第01间","72第02间",
		 "73第03间","74第04间","75第05间","76第06间","77第07间","78第08间","79第09间","80第10间","81第11间",
		 "82第12间","83第13间","84第14间","85第15间","86第16间","87第17间","88第18间","89第19间","90第20间",
		 "91第21间","92第22间","93第23间","94第24间","95第25间","96第26间","97第27间","98第28间","99第29间",};
	
	/**
	 * Same layout as locationName: 99 entries where index i holds code i+1. Names are not unique,
	 * since codes 17 and 34 share the same text, so map back by code or index and never by name
	 * alone.
	 */
	public static String[] deviceName={"01灯","02调光灯","03白炽灯","04光管","05吊灯","06花灯","07壁灯","08射灯","09台灯",
		 "10落地灯","11照明灯","12石英灯","13夜灯","14装饰灯","15电子锁","16窗帘","17消毒碗柜","18空气净化",
		 "19饮水机","20空调","21冷气机","22抽烟机","23暖风机","24电热毯","25热水炉","26电饭锅","27电子瓦锅",
		 "28微波炉","29洗衣机","30电视机","31录像机","32音箱","33电脑","34消毒碗柜","35风扇","36电子门","37投影仪",
		 "38投影幕","39DVD","40卷帘","41插座1","42插座2","43插座3","44插座4","45插座5","46插座6","47消防设备",
		 "48紧急情况","49保险柜","50总控","51电动1","52电动2","53电动3","54电动4","55电动5","56电动6","57衣橱","58已经进",
		 "59已经离","60背景音乐","61布窗","62纱窗","63节能灯","64灯带","65LED灯","66新风机","67景观灯","68抽水机","69地暖","70鱼缸",
		 "71照明1","72照明2","73照明3","74照明4","75照明5","76照明6","77照明7","78照明8","79照明9","80照明10",
		 "81照明11","82照明12","83照明13","84照明14","85照明15","86照明16","87照明17","88照明18","89照明19","90照明20",
		 "91照明21","92照明22","93照明23","94照明24","95照明25","96照明26","97照明27","98照明28","99照明29",};
	 
}
