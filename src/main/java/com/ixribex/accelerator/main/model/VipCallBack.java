/*
 * Single-method callback that hands its implementer an int vipFlag value.
 */
package com.ixribex.accelerator.main.model;

public interface VipCallBack {
    public void onGetVip(int vipFlag);
}
