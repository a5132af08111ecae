/*
 * Uploads recognition data to the iFlytek speech cloud on a new thread for each call: keyword
 * lists as UTF-8 and ABNF grammars as gb2312. Each thread logs in with Const.Voice_Appid, waits
 * until the login state leaves Unlogin, then uploads. The returned grammar ID is saved under
 * grammarID in the default SharedPreferences and set on DialogActivity.voiceRecognize, and the
 * result is reported with a Toast.
 */
package com.smarthome.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.iflytek.speech.DataUploader;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechUser;
import com.smarthome.mp.DialogActivity;
import com.smarthome.util.Const;

import java.io.IOException;

/**
 * 文件名：VoiceDataUpload.java
 * 内容摘要：语音云端上传类，包括上传语法文件、关键词列表，用作识别相应设备和执行相应命令
 */
public class VoiceDataUpload {

    /**
     * Values for the category argument of dataUpload; any other value logs in but uploads nothing.
     */
    public static final int GRAMAR_ABNF_DATA = 1;// 用于区分上传语法数据
    public static final int GRAMAR_KEYS_DATA = 2;// 用于区分上传关键词列表数据
    private Context context;

    public VoiceDataUpload(Context context) {
        this.context = context;
    }

    public void dataUpload(int data_catagory, String datas) {
        new DataUploadThread(data_catagory, datas).start();
    }

    /**
     * 数据上传到服务器
     */
    private class DataUploadThread extends Thread {
        private int data_catagory;
        private String data;

        public DataUploadThread(int data_catagory, String data) {
            this.data_catagory = data_catagory;
            this.data = data;
        }

        @Override
        public void run() {
            SpeechUser user = SpeechUser.getUser();
            user.login(context, null, null, Const.Voice_Appid, null);//用户登录到语音云平台
            try {
                // Polls once a second with no limit; if interrupted, the wait ends early and the
                // upload is attempted anyway.
                while (user.getLoginState() == SpeechUser.Login_State.Unlogin) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            SpeechListener uploadListener = new SpeechListener() {//建立上传监听
                @Override
                public void onEvent(int eventType, Bundle params) {
                }

                @Override
                public void onEnd(SpeechError error) {//上传后回调
                    if (error != null) {
                        Toast.makeText(context, "语法更新失败",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "语法更新成功", Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                @Override
                public void onData(byte[] data) {
                    // The payload is decoded with the platform default charset; the same ID is
                    // stored for later use and set as the grammar of the dialog's recognizer.
                    String grammarID = new String(data);

                    SharedPreferences sharedPreferences = PreferenceManager
                            .getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("grammarID", grammarID);
                    editor.commit();
                    DialogActivity.voiceRecognize.set_Identify_Categories(Const.grammar_recognition, null, grammarID);
                }
            };
            try {
                // The charset differs by type: UTF-8 for the key list and gb2312 for the grammar,
                // matching the header VoiceData writes into dialog.abnf.
                if (data_catagory == GRAMAR_KEYS_DATA) {
                    byte[] datas = data.getBytes("UTF-8");
                    DataUploader dataUploader = new DataUploader();
                    dataUploader.uploadData(context, uploadListener, "keys", "subject=asr,data_type=keylist",
                            datas);// 上传关键词列表
                } else if (data_catagory == GRAMAR_ABNF_DATA) {
                    byte[] datas = data.getBytes("gb2312");
                    DataUploader dataUploader = new DataUploader();
                    dataUploader.uploadData(context, uploadListener, "abnf", "subject=asr,data_type=abnf",
                            datas);// 上传abnf语法
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            super.run();
        }
    }
}
