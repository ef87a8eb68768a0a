/*
 * Hands SDK initialisation with the given context to the shared TTAdManagerHolder.
 */
package com.lansanix.common.ap.csj;

import android.content.Context;

import com.lansanix.common.ap.inter.InterAdInit;

/**
 * 初始化穿山甲
 */
public class InitBean implements InterAdInit {
    @Override
    public void init(Context con) {
        TTAdManagerHolder.one().init(con);
    }
}
