/*
 * Callback that reports through one boolean whether an initialisation succeeded.
 */
package com.lansanix.common.ap.inter;

public interface InitCallBack {//返回
    public void initBack(boolean ok);
}
