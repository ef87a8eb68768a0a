package com.lansanix.common.ap.inter;

/**
 * 主要用于广告接口类
 */
public interface AdVideoInter {
    /**
     * 广告看完了回调(有些类同)
     */
    public void adOk();

    /**
     * 关闭界面
     */
    public void close();
}
