/*
 * Contract for loading a splash ad into a container and reporting its progress to an InterKpNext;
 * loading may throw.
 */
package com.lansanix.common.ap.inter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 开屏接口
 */
public interface InterKp {
    void loadKp(Activity mContext, ViewGroup ad_con, InterKpNext cons) throws Exception;
}
