/*
 * Shared string tags that name app-wide notices: refresh data, unbound device, speed-up, restart,
 * and acceleration success or failure. Each value is distinct, so tags can be told apart by plain
 * string equality.
 */
package com.ixribex.accelerator.event;

public class EventConstants {
    // 刷新数据
    public static final String REFRESH_DATA = "refresh_data";
    // 有设备没绑定
    public static final String ADD_DEVICE_DIALOG = "show_adddevice_dialog";
    public static final String SPEED_APP = "speed_app";
    public static final String RESTART_APP = "restart_app";
    public static final String ACC_SUCCESS = "accsucess";
    public static final String ACC_FAILED = "accfaild";
}
