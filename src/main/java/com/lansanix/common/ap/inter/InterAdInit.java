package com.lansanix.common.ap.inter;

import android.content.Context;

/**
 * 初始化
 */
public interface InterAdInit {
    /**
     * 广告初始化
     *
     * @param con
     */
    void init(Context con);
}
