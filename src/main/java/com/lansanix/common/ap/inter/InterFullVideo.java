package com.lansanix.common.ap.inter;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * 主要用于广告接口类
 */
public interface InterFullVideo {
    /**
     * 加载广告
     */
    void loadAd();

    /**
     * 初始化
     *
     * @param mActivity
     */
    void setActivity(Activity mActivity, AsyncTask adcheck, Object... paras);

}
