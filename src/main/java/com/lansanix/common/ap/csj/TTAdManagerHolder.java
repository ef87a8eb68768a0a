/*
 * Holds one shared object that initialises the ad SDK and hands out its manager. init stores a
 * context and calls doInit, which builds a config from DyStar settings and starts SDK
 * initialisation. The SDK callback sets sInit and reports status 1 on success or 2 on failure to
 * DyStar. get and getOrInitAdManager return the manager only after success; before that they call
 * doInit again and return null, so callers must accept null and try again later.
 */
package com.lansanix.common.ap.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lansanix.common.ap.Const;
import com.lansanix.common.ap.DyStar;
import com.lansanix.common.util.MyLog;

/**
 * 初始化
 */
public class TTAdManagerHolder {
    /**
     * Created eagerly when the class loads, so one() never returns null.
     */
    private static TTAdManagerHolder instance = new TTAdManagerHolder();
    public static TTAdManagerHolder one() {
        return instance;
    }

    /**
     * Only the success callback sets this to true, and the fail callback sets it back to false.
     */
    private boolean sInit;
    private Context context=null;

    /**
     * Same behaviour as get().
     */
    public TTAdManager getOrInitAdManager(){
        if (!sInit) {
            doInit();
            return null;
        }else{
            return TTAdSdk.getAdManager();
        }
    }

    public boolean getInit(){
        return sInit;
    }
    public TTAdManager get() {
        if (!sInit) {
            doInit();
            return null;
        }else{
            return TTAdSdk.getAdManager();
        }
    }

    public void init(Context context) {
        this.context=context;
        doInit();
    }
    //step1:接入网盟广告sdk的初始化操作，详情见接入文档和穿山甲平台说明
    public void doInit() {
        try {
            // Until init(Context) has run, every doInit call, including those made from get, stops
            // here.
            if(context==null){
                MyLog.d("Test>>"+context+">>>is null Context");
                return ;
            }
            // Once a success callback has set sInit, later calls skip SDK initialisation.
            if (!sInit) {
                MyLog.d("Test>>准备初始化AD");
                TTAdConfig buildConfig = buildConfig();
                if(buildConfig!=null) {
                    TTAdSdk.init(context, buildConfig, new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            MyLog.d(">>>csj Adstatus:"+TTAdSdk.isInitSuccess());
                            DyStar.get().setInitAdStatus(1);
                            sInit = true;
                        }

                        @Override
                        public void fail(int i, String s) {
                            MyLog.d(">>>" + i + "," + s);
                            DyStar.get().setInitAdStatus(2);
                            sInit = false;

                        }
                    });
                }
            }
        } catch (Exception e) {
            MyLog.d("Test>>Tta初始化失败:"+e.getMessage());
        }
    }

    private  TTAdConfig buildConfig() {
        // Ads are configured only when DyStar's config enables them (is_ad); otherwise no config
        // is built and the SDK is never initialised.
        boolean adon=DyStar.get().isad();
        if(!adon){
            MyLog.d("isad False....");
            return null;
        }
        String app_id= DyStar.get().gother(Const.APP_ID);
        String app_name=DyStar.get().gother(Const.APP_NAME);
        MyLog.d("Test>>:"+app_id+","+app_name);
        // Both the app id and the app name must be non-empty, but only the id goes into the
        // builder; a missing value returns null and the SDK is not initialised.
        if(app_id==null||app_id.equals("")||app_name==null||app_name.equals("")){
            System.out.println("A####9002");
            return null;
        }
        return new TTAdConfig.Builder()
                .appId(app_id)
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }
}
