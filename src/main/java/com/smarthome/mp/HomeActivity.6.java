/*
 * Runs the control logic of the main icon screen: its options menu starts device search, grammar
 * upload, the network dialog and the settings screens, and both the back key and the quit item ask
 * before exiting. Device search deletes four location files on external storage, queues the first
 * two characters of every location name, and sends message 2 to the shared handler; getSearchCode
 * then polls one code per call and builds a framed command with a checksum from getCheckSum. The
 * three connect methods load a server address from preferences into the static client, record the
 * mode and start ConnectDelayThread, which sets tryConnectTimeOver if the mode has not changed
 * when its wait ends. CloseThread and MsgPromptThread run timed steps off the UI thread and pass
 * each visual change back through a Handler.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.smarthome.entity.Client;
import com.smarthome.entity.VoiceData;
import com.smarthome.entity.VoiceDataUpload;
import com.smarthome.util.Const;
import com.smarthome.util.FileUtil;

import java.io.IOException;
import java.util.Queue;

// 主图标页面
public class HomeActivity extends Activity implements View.OnTouchListener {

    /**
     * Static, so every holder of this class shares one connection; the menu and search paths call
     * isConnect on it, so it must be set before the menu is used.
     */
    public static Client client = null;

    // 网络选择对话框
    private Dialog netSelectDialog;

    // 发送搜索指令的地点编号队列
    private Queue<String> locationCodeQueue;

    // 数据交互Handler
    private Handler handler;

    /**
     * Height of one device row; CloseThread uses it as the unit that decides whether a frame is
     * small enough for the quick 25-step collapse, and also as a divisor there.
     */
    private int deviceItemHeight;
    private ListView locationLV;
    private RelativeLayout searchlay;
    private RelativeLayout selectLocationlay;
    /**
     * Set by deviceSearch; onDestroy calls setSearchModeOver only while this is true.
     */
    private boolean searchMode;
    /**
     * airHeight, tvHeight and bgcontlayHeight are matched exactly against the opened height in
     * CloseThread to choose how many steps a collapse takes.
     */
    private int airHeight;
    private int tvHeight;
    private int bgcontlayHeight;

	/* 控制窗口/界面关闭的线程 */

    private class CloseThread extends Thread
    {
        /**
         * Created in the constructor, so it is bound to the thread that builds the CloseThread;
         * run posts each new height here so the layout change happens on that thread and not on
         * the sleeping worker.
         */
        private Handler handler;// 界面更新Handler

        private int frameOpendHeight;// 窗口打开时的高
        private int frameClosedHeight;// 窗口关闭时的高

        private FrameLayout frameLayout;// 要动画处理的帧或布局

        /**
         * The frame is expected to start at frameOpendHeight; run only shrinks it and never reads
         * its current size.
         */
        public CloseThread(FrameLayout frameLayout, int frameOpendHeight, int frameCloseHeight)
        {
            this.frameLayout = frameLayout;
            this.frameOpendHeight = frameOpendHeight;
            this.frameClosedHeight = frameCloseHeight;
            handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // Width fills the parent and only the height comes from the message, so any
                    // other layout params the frame had are replaced on every step.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, msg.getData().getInt("height"));// 设置窗口高
                    frameLayout.setLayoutParams(layoutParams);// 设置布局
                }
            };
        }

        @Override
        public void run()
        {
            super.run();
            // 根据打开的高度选择每步收缩的幅度
            int opendc = 1;
            // Picks the step divisor: fewer than two rows of difference gives 25 steps, an
            // air-panel height gives 75, tvHeight + 32 gives 160, and bgcontlayHeight plus one row
            // gives 75; any other height keeps the 25-step default.
            if ((frameOpendHeight - frameClosedHeight) / deviceItemHeight < 2)
            {
                opendc = 1;
            }
            else if (frameOpendHeight == airHeight)
            {
                opendc = 2;
            }
            else if (frameOpendHeight == tvHeight + 32)
            {
                opendc = 3;
            }
            else if (frameOpendHeight == bgcontlayHeight + deviceItemHeight)
            {
                opendc = 4;
            }

            // Worked example for the 25-step case: opened 260, closed 50, difference 210, step 210
            // / 25 = 8 by integer division; after 27 steps distance is 44, below 50, so the loop
            // stops.
            int distance = frameOpendHeight;
            switch (opendc)
            {
                case 1:
                    // A do-while, so at least one step is always posted, and each step waits 10 ms
                    // before it posts, which sets the pace of the animation.
                    do
                    {
                        distance -= (frameOpendHeight - frameClosedHeight) / 25;
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
                case 2:// 空调界面
                    do
                    {
                        distance -= (frameOpendHeight - frameClosedHeight) / 75;
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
                case 3:// 电视界面
                    do
                    {
                        distance -= (frameOpendHeight - frameClosedHeight) / 160;
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
                case 4:
                    do
                    {
                        distance -= (frameOpendHeight - frameClosedHeight) / 75;
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
            }

            // Integer division means the last step usually overshoots, as with 44 against 50
            // above, so one last message sets the exact closed height; when the steps land exactly
            // on it, as with 300 to 50 in steps of 10, nothing more is sent.
            if (distance != frameClosedHeight)
            {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("height", frameClosedHeight);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    // 连接尝试是否超时 true:超时 false:未超时
    private boolean tryConnectTimeOver;
    // 连接的方式
    private int connectMode;

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_search:
                // Search needs a live connection; otherwise only the connection tip is shown.
                if (client.isConnect()) {
                    deviceSearch();
                } else {
                    connectTip();
                }
                break;
            case R.id.menu_gramarUpdate:
                // Writes the ABNF grammar file first and then reads it back, so the upload always
                // sends what was just generated; 1 is the upload type passed to dataUpload.
                VoiceData voiceData = new VoiceData(this);
                voiceData.writeAbnfFile();
                String grammarText = voiceData.readAbnfFile();
                VoiceDataUpload voiceDataUpload = new VoiceDataUpload(this);
                voiceDataUpload.dataUpload(1, grammarText);

                break;
            case R.id.menu_netSelect:
                netSelectDialog.show();
                break;
            case R.id.menu_netSet:
                Intent net_intent = new Intent();
                net_intent.setClass(this, NetSetActivity.class);
                // Request code 1 is what onActivityResult checks to decide whether to reconnect.
                startActivityForResult(net_intent, 1);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.menu_voiceSet:
                Intent voice_intent = new Intent();
                voice_intent.setClass(this, VoicePlayerPreferenceActivity.class);
                startActivity(voice_intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.menu_about:
                Intent about_intent = new Intent();
                about_intent.setClass(this, AboutActivity.class);
                startActivity(about_intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.menu_quit:// 退出程序对话框
                showMessage("是否退出?");
                break;
            default:
                break;
        }
        // Every case falls through to the default handling, so items handled here still return
        // what the superclass gives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Menu search
    private void deviceSearch() {
        // searchMode stays true after the search starts; onDestroy uses it to end search mode.
        searchMode = true;
        searchJudge();
    }

    // 搜索前判断
    private void searchJudge() {

        FileUtil locationConfigFileUtil = new FileUtil("AmsSmartHome", "locationConfig.txt");

        FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome", "locationName.txt");

        FileUtil locationKeysFile = new FileUtil("AmsSmartHome", "locationkeys.txt");

        FileUtil locationkeyModesFile = new FileUtil("AmsSmartHome", "locationKeyModes.txt");

        // All four deletes share one try, so an IOException on one file skips the deletes after
        // it, and the search still goes on.
        try {
            locationConfigFileUtil.deleteFileInSDCard();
            locationNameFileUtil.deleteFileInSDCard();
            locationKeysFile.deleteFileInSDCard();
            locationkeyModesFile.deleteFileInSDCard();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Connection is checked again here, since searchJudge reads client state on its own.
        if (client.isConnect()) {
            playSearchAnimation();

            String[] locationArray = getResources().getStringArray(R.array.location_name);
            for (int i = 0; i < locationArray.length; i++) {
                // Each location name is assumed to begin with a two-character code; only that
                // prefix is queued, and a name shorter than two characters would make substring
                // throw.
                locationCodeQueue.add(locationArray[i].substring(0, 2));
            }

            Message sendMessage = new Message();
            // what = 2 asks the data handler to start sending the queued search commands.
            sendMessage.what = 2;
            handler.sendMessage(sendMessage);
        } else {
            connectTip();
        }
    }

    // 播放动画
    private void playSearchAnimation() {
        // Shows the search panel and hides both the location list and the selection panel while
        // the animation thread runs.
        searchlay.setVisibility(View.VISIBLE);
        locationLV.setVisibility(View.GONE);
        selectLocationlay.setVisibility(View.GONE);
        SearchPlayThread searchPlayThread = new SearchPlayThread();
        searchPlayThread.start();
    }

    // 获得地点对应的搜索码
    private String getSearchCode() {
        // Takes one code from the queue. With a two-character code the string is 18 characters; an
        // empty queue gives poll() null, which joins as the four characters "null" and makes the
        // length 20, so null is returned.
        String searchCode = "B41E" + "00" + locationCodeQueue.poll() + "00" + "01" + "70" + "00" + "07";

        if (searchCode.length() == 18) {
            // Appends the two-digit checksum, upper-cases the whole string, then wraps it in
            // control characters 2 and 3 (STX and ETX).
            searchCode += getCheckSum(searchCode);
            searchCode = searchCode.toUpperCase();

            searchCode = (char) 02 + searchCode + (char) 03;
        } else {
            return null;
        }
        return searchCode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isReturn = false;


        // Back is consumed and turned into the quit prompt; every other key returns false, so this
        // method reports it as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showMessage("是否退出?");

            isReturn = true;
        }

        return isReturn;
    }


    // 消息通知
    public class MsgPromptThread extends Thread {
        /**
         * Built in a field initializer, so it is bound to the thread that constructs the
         * MsgPromptThread; the image updates then run on that thread.
         */
        private Handler msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt2);
                } else if (msg.arg1 == 2) {
                    TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt);
                }
            }
        };

        @Override
        public void run() {

            // Shows the alternate prompt icon, then after 500 ms puts back the normal one, giving
            // a single blink per thread.
            Message msg = msgHandler.obtainMessage();
            msg.arg1 = 1;
            msgHandler.sendMessage(msg);
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            msg = msgHandler.obtainMessage();
            msg.arg1 = 2;
            msgHandler.sendMessage(msg);

            super.run();
        }
    }

    /**
     * Each call starts a new thread, so calls made close together each produce their own blink,
     * and those blinks can overlap.
     */
    private synchronized void startMsgPrompt() {
        MsgPromptThread msgPromptThread = new MsgPromptThread();
        msgPromptThread.start();
    }

    // 设置页面返回时的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Reconnects only when the network settings screen, started with request code 1, returns
        // result code 3.
        if(requestCode == 1 && resultCode == 3){//重新连接
            clientConnect();
        }
    }


    /**
     * Sends the bundle as extras of a broadcast with action Const.DialogAction, so any receiver
     * registered for that action can show the dialog.
     */
    private synchronized void sendDialogMsg(Bundle data) {
        Intent intent = new Intent();
        intent.setAction(Const.DialogAction);
        intent.putExtras(data);
        sendBroadcast(intent);
    }

    // 语音播放
    public synchronized void playVoice(String msg) {
        TabHostActivity.voiceBackPlayer.playVoice(msg);
    }

    private void conPublicIP() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Host and port come from default preferences with fallback values; the port is stored as
        // a string, and Integer.parseInt throws NumberFormatException if it is not numeric.
        client.setServerAddr(
                mSharedPreferences.getString("publicIP_setting", "203.0.113.174"),
                Integer.parseInt(mSharedPreferences.getString("publicPort_setting", "8003"))
        );

        // Mode 3 makes ConnectDelayThread wait 10 seconds.
        connectMode = 3;
        new ConnectDelayThread().start();
    }

    private void conDomainIP() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                this
        );

        client.setServerAddr(
                mSharedPreferences.getString("domainName_setting", "server.example"),
                Integer.parseInt(mSharedPreferences.getString("domainPort_setting", "8003"))
        );

        // Mode 2 also gets the 10-second wait.
        connectMode = 2;
        new ConnectDelayThread().start();
    }

    private void conInnerIP() {

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        client.setServerAddr(
                mSharedPreferences.getString("innerIP_setting", "192.168.1.252"),
                Integer.parseInt(mSharedPreferences.getString("innerPort_setting", "8000"))
        );

        // Mode 1 gets the shorter 3-second wait.
        connectMode = 1;
        new ConnectDelayThread().start();
    }

    // 连接超时计时线程，连接方式未变时置超时标志
    class ConnectDelayThread extends Thread
    {
        @Override
        public void run() {
            // Saves the mode at start; if a different connect method runs during the wait,
            // connectMode changes, and this thread then leaves the timeout flag alone.
            int connectMode1 = connectMode;

            try
            {
                // Cleared at the start of every attempt, so a timeout from an earlier attempt does
                // not carry over.
                tryConnectTimeOver = false;

                switch (connectMode)
                {
                    case 1:
                        sleep(3000);
                        break;
                    case 2:
                    case 3:
                        sleep(10000);
                        break;
                    // Any other mode does not sleep, so the flag is set right away unless the mode
                    // changed in the meantime.
                    default:
                        break;
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            if(connectMode1 == connectMode){
                tryConnectTimeOver = true;
            }

            super.run();
        }
    }

    // 空调设定温度对应的动作码
    private String getDKtemActionCode(int kehuduanSetTemValue)
    {
        // Temperatures 16 through 32 map to consecutive hexadecimal codes, for example 16 gives
        // "1910" and 26 gives "191A"; any value outside that range returns null.
        String retrunvalue = null;

        switch (kehuduanSetTemValue)
        {
            case 16:
                retrunvalue = "1910";
                break;
            case 17:
                retrunvalue = "1911";
                break;
            case 18:
                retrunvalue = "1912";
                break;
            case 19:
                retrunvalue = "1913";
                break;
            case 20:
                retrunvalue = "1914";
                break;
            case 21:
                retrunvalue = "1915";
                break;
            case 22:
                retrunvalue = "1916";
                break;
            case 23:
                retrunvalue = "1917";
                break;
            case 24:
                retrunvalue = "1918";
                break;
            case 25:
                retrunvalue = "1919";
                break;
            case 26:
                retrunvalue = "191A";
                break;
            case 27:
                retrunvalue = "191B";
                break;
            case 28:
                retrunvalue = "191C";
                break;
            case 29:
                retrunvalue = "191D";
                break;
            case 30:
                retrunvalue = "191E";
                break;
            case 31:
                retrunvalue = "191F";
                break;
            case 32:
                retrunvalue = "1920";
                break;
        }

        return retrunvalue;
    }

    // 计算校验和
    private String getCheckSum(String srcStr)
    {
        String checkSum = "";
        int intSum = 0;
        // Reads the string as two-hex-digit bytes and adds them up; the string must have an even
        // length, or the last substring call goes past its end.
        for (int i = 0; i < srcStr.length(); i += 2)
        {
            String str = srcStr.substring(i, i + 2);
            int tt = Integer.parseInt(str, 16);
            intSum += tt;
        }

        // Subtracting from 2^24 and keeping the last two hex digits gives the low byte of the
        // two's complement. Example: "0102" sums to 3, 16777213 is "fffffd", and the result is
        // "fd"; a sum of 256 gives "ffff00" and so "00".
        checkSum = Integer.toString(256 * 256 * 256 - intSum, 16);// 求补
        return checkSum.substring(checkSum.length() - 2);// 取后两位
    }

    @Override
    protected void onDestroy() {
		// Ends search mode before the superclass tears down the activity, but only if a search was
		// started.
		if (searchMode) {
            setSearchModeOver();
        }
		super.onDestroy();
	}


}
