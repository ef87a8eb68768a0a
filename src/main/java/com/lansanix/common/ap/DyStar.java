/*
 * Process-wide singleton that keeps one JSON configuration, loaded from a masked file in app
 * storage, merged with manifest meta-data and refreshed from a remote server, and uses it to
 * decide whether analytics and ad components start. setApps should run first so the config is
 * loaded and the Application is kept for toasts and ad setup; start then runs checkLoadNet on a
 * worker thread, which fetches at most once per configured interval, saves the file, initializes
 * Umeng analytics and, when the is_ad entry allows, initializes ads. Callers read flags through
 * isad, isDebug, gother and gint, and get ad helpers only while ads are on.
 */
package com.lansanix.common.ap;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.lansanix.common.ap.csj.BlsBean;
import com.lansanix.common.ap.csj.FullVideoBean;
import com.lansanix.common.ap.csj.InitBean;
import com.lansanix.common.ap.csj.KpBean;
import com.lansanix.common.ap.inter.InitCallBack;
import com.lansanix.common.ap.inter.InterAdInit;
import com.lansanix.common.ap.inter.InterBlans;
import com.lansanix.common.ap.inter.InterFullVideo;
import com.lansanix.common.ap.inter.InterKp;
import com.lansanix.common.http.HttpUtil;
import com.lansanix.common.util.JsonUtil;
import com.lansanix.common.util.MyLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Iterator;

import org.json.JSONObject;

public class DyStar {
    /**
     * Created eagerly at class load, so get() never returns null.
     */
    private static DyStar pddStar = new DyStar();
    private Application mApplication;
    /**
     * Null until loadConfInFile runs; the getters read it through JsonUtil, and values from the
     * network or set() are stored as strings.
     */
    private JSONObject config = null;
    /**
     * File name under PddUtil's home directory; the file holds the config JSON masked by PddUtil.
     */
    private String configFileName = "pdt.zd";
    private boolean isDebug = false;

    /**
     * Replaced by a fresh InitBean on each initAd call.
     */
    private InterAdInit csjAd = null;
    private InterAdInit gdtAd = null;

    /**
     * Only stored and returned in this class; its meaning is left to callers of the setter.
     */
    private int initAdStatus = 0;

    public static DyStar get() {
        return pddStar;
    }

    public Application getApp() {
        return mApplication;
    }

    /**
     * Call before start or showToast: it keeps the Application for toasts and ad setup and loads
     * the config once.
     */
    public void setApps(Application app) {
        mApplication = app;
        loadConfInFile(app);
    }


    /**
     * Returns early once config exists. A missing file makes PddUtil.read return null, whose
     * length check throws into the empty catch; contents of five bytes or fewer, or text that
     * fails to parse, are likewise ignored and a blank object is used.
     */
    private void loadConfInFile(Context context) {
        if (config != null) {
            //已经加载过 就不再加载了
            return;
        }

        try {
            byte[] configBytes = PddUtil.read(context, configFileName);
            if (configBytes.length > 5) {
                String confStr = new String(configBytes);
                config = new JSONObject(confStr);
                MyLog.d("loadf1");
            }
        } catch (Exception e) {
        }

        if (config == null) {
            config = new JSONObject();
            MyLog.d("init new");
        }

        //写入基础配置
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest meta-data overwrites stored values for these three keys on every load;
            // get().toString() lets a numeric app key work, and a missing APP_KEY entry throws
            // before any of the three writes.
            String appKey = applicationInfo.metaData.get(Const.APP_KEY).toString();
            String channel = applicationInfo.metaData.getString(Const.ChANNEL);
            String umkey = applicationInfo.metaData.getString(Const.UM_KEY);
            MyLog.d(appKey + "," + channel + "," + umkey);
            JsonUtil.setObj(config, Const.APP_KEY, appKey);
            JsonUtil.setObj(config, Const.ChANNEL, channel);
            JsonUtil.setObj(config, Const.UM_KEY, umkey);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on a new background thread, so initBack is called on that thread, not the main one; it
     * is called even when checkLoadNet throws, with whatever isad() reports at that point.
     */
    public void start(final Context context, final InitCallBack initCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkLoadNet(context);
                } catch (Exception e) {

                }
                if (initCallBack != null) {
                    initCallBack.initBack(DyStar.this.isad());
                }
            }
        }).start();
    }

    /**
     * Shown only in debug mode; posting to the main looper lets it be called from any thread, and
     * it relies on mApplication from setApps.
     */
    public void showToast(String s) {
        if (!isDebug()) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Toast.makeText(mApplication, s, Toast.LENGTH_LONG).show();
        });
    }

    public void checkLoadNet(Context context) {
        if (config == null) {
            loadConfInFile(context);
        }

        final long timeNow = System.currentTimeMillis();
        // lreqt holds the time in ms of the last successful fetch, zqt the minimum gap in minutes,
        // default 30.
        final long lreqt = JsonUtil.getLong(config, "lreqt", 0);
        int interZqt = JsonUtil.getInt(config, "zqt", 30);

        //间隔保存上次访问成功
        if (timeNow - lreqt > interZqt * 60 * 1000) {
            if (getNet(context)) {
                //访问成功才设置，否则下次继续
                JsonUtil.setObj(config, "lreqt", System.currentTimeMillis());
            }
            // Saved even after a failed fetch, so values getNet wrote before failing, such as
            // pgname, still reach the file.
            save(context);
        }

        //初始化友盟
        initUm(context, null);

        // Umeng is initialized on every call whatever the fetch did; ads start only if is_ad
        // allows, preferring the stored Application over the given context.
        if (isad()) {
            if (mApplication != null) {
                initAd(mApplication);
            } else {
                initAd(context);
            }
        }
    }

    /**
     * Records the outcome as umstatus "t" or "f" in config; missing key or channel entries are
     * passed as "", and a null pushSecret goes straight through.
     */
    private void initUm(Context context, String pushSecret) {
        try {
            UMConfigure.init(
                    context,//非空Context
                    JsonUtil.getString(config, Const.UM_KEY, ""),//友盟的AppKey
                    JsonUtil.getString(config, Const.ChANNEL, ""),//渠道
                    UMConfigure.DEVICE_TYPE_PHONE,//友盟设备类型，DEVICE_TYPE_PHONE为手机，DEVICE_TYPE_BOX为盒子
                    pushSecret //通用推送的AppSecret, 仅推送时使用到
            );
            MobclickAgent.setPageCollectionMode(
                    MobclickAgent.PageMode.AUTO
            );
            MyLog.d("init um!");
            set("umstatus", "t");
        } catch (Exception e) {
            set("umstatus", "f");
            MyLog.d("um Error:" + e.getMessage());
        }
    }

    /**
     * Writes the whole config as UTF-8 JSON; the result is only logged, and a null config throws
     * into the catch.
     */
    public void save(Context context) {
        boolean isok = false;
        try {
            isok = PddUtil.save(context, configFileName, config.toString().getBytes("utf-8"));
            MyLog.d("Save>>>" + configFileName + ">>" + isok);
        } catch (Exception e) {
            MyLog.d("Save>>>" + configFileName + ">>" + e.getMessage());
        }
    }

    /**
     * Returns true only when the response is at least five bytes and parses as a JSON object; any
     * other failure returns false, so lreqt stays unchanged and the next call retries.
     */
    private boolean getNet(Context context) {
        try {
            //记录当前包名
            set("pgname", context.getPackageName());
        } catch (Exception e) {

        }

        try {
            // POSTs the query built from config to the address from Const.getInit, with 60 as the
            // last argument.
            byte[] bytes = HttpUtil.get().getNetBytes(Const.getInit(), "POST", buildQuery(context), null, 60);
            if (bytes == null || bytes.length < 5) {
                return false;
            }

            // If the body is not valid Base64 the raw bytes are kept and still unmasked below.
            try {
                bytes = Base64.decode(bytes, Base64.DEFAULT);
            } catch (Exception e) {
                MyLog.d(e.getMessage());
            }

            // Each byte is XORed with adInt(), the same value sent as pd in the query.
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= PddUtil.adInt();
            }

            // Every key except entime is copied into config as a string, replacing local values
            // such as is_ad and is_debug; a bad entry is logged and the loop moves on.
            JSONObject recObj = new JSONObject(new String(bytes, "utf-8"));
            Iterator<String> keys = recObj.keys();
            while (keys.hasNext()) {
                try {
                    String key = keys.next();
                    String value = JsonUtil.getString(recObj, key, "");
                    if (key.equals("entime")) {
                        continue;
                    }
                    JsonUtil.setObj(config, key, value);
                    MyLog.d("Test>>httpset " + key + "=" + value);
                } catch (Exception e) {
                    MyLog.d("JxError:" + e.getMessage());
                }
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Form-style body that begins with "&"; values are appended without URL encoding, and missing
     * entries become empty strings.
     */
    private String buildQuery(Context context) {
        StringBuffer sbr = new StringBuffer();
        sbr.append("&t=").append(System.currentTimeMillis());
        sbr.append("&channel=").append(JsonUtil.getString(config, Const.ChANNEL, ""));
        sbr.append("&appid=").append(JsonUtil.getString(config, Const.APP_KEY, ""));
        sbr.append("&brand=").append(JsonUtil.getString(config, "brand", ""));
        sbr.append("&pgname=").append(JsonUtil.getString(config, "pgname", ""));
        sbr.append("&pd=").append(PddUtil.adInt());

        return sbr.toString();
    }

    /**
     * Only the strings "1" and "true" turn ads on; anything else, including a missing key, means
     * off.
     */
    public boolean isad() {
        String sis = JsonUtil.getString(config, Const.IS_AD, "");
        if (sis.equals("1") || sis.equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * True if setdb was called, or if the config's is_debug entry is exactly "1"; unlike isad,
     * "true" does not count.
     */
    public boolean isDebug() {
        if (isDebug) {
            return true;
        }

        try {
            String sis = JsonUtil.getString(config, Const.IS_BUG, "");
            if (sis.equals("1")) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void setdb() {
        isDebug = true;
    }

    /**
     * Returns "" for a missing key.
     */
    public String gother(String key) {
        return JsonUtil.getString(config, key, "");
    }

    /**
     * Ignores null or empty keys and null values; a null config throws inside and the write is
     * dropped.
     */
    public void set(String key, String val) {
        try {
            if (key == null || key.equals("")) {
                return;
            }
            if (val == null) {
                return;
            }
            config.put(key, val);
        } catch (Exception e) {

        }
    }

    /**
     * Defaults to 0 when fid is missing.
     */
    public int fid() {
        return JsonUtil.getInt(config, "fid", 0);
    }

    public int gint(String ks, int def) {
        return JsonUtil.getInt(config, ks, def);
    }


    /**
     * Creates a new InitBean on every call; failures are only logged.
     */
    public void initAd(final Context context) {
        try {
            csjAd = new InitBean();
            csjAd.init(context);
        } catch (Exception e) {
            MyLog.d("失败:" + e.getMessage());
        }
    }


    /**
     * Each of these getters returns a new helper per call, or null when ads are off or
     * construction throws.
     */
    public InterBlans getCsjBls() {
        try {
            if (!isad()) {
                return null;
            }
            return new BlsBean();
        } catch (Exception e) {
            MyLog.d("失败:" + e.getMessage());
        }
        return null;
    }

    public InterFullVideo getVideo() {
        try {
            if (!isad()) {
                return null;
            }
            return new FullVideoBean();
        } catch (Exception e) {
            MyLog.d("失败:" + e.getMessage());
        }
        return null;
    }

    public InterKp getKp() {
        try {
            if (!isad()) {
                return null;
            }
            return new KpBean();
        } catch (Exception e) {
            MyLog.d("失败:" + e.getMessage());
        }
        return null;
    }



    public void setInitAdStatus(int initAdStatus) {
        this.initAdStatus = initAdStatus;
    }

    public int getInitAdStatus() {
        return this.initAdStatus;
    }



}
