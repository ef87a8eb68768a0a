package com.lansanix.common.ap.inter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Lifecycle of an embedded ad view: load into a container, show again, reload, release, and query
 * whether it has shown or ended.
 */
public interface InterBlans {
    /**
     * 重新展示
     */
    public void reShowView();

    /**
     * 重新加载
     */
    public void reload();

    /**
     * 释放
     */
    public void destroyed();

    /**
     * 是否结束了
     *
     * @return
     */
    public boolean isEnds();

    /**
     * 是否展示了
     *
     * @return
     */
    public boolean isShowAd();

    /**
     * 获取结束时间
     *
     * @return
     */
    public long getEndTime();

    /**
     * 加载广告开始
     *
     * @param activity  需要加的地方
     * @param ad_id     从那取数据
     * @param pagetotal 自己定义的，要展示的页面 无用的时候 默认为0
     */
    public void loadAd(Activity activity, ViewGroup ad_con, String ad_id, int pagetotal, int maxd);
}
