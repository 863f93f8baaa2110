/*
 * Holds two action-name string constants, named for system time change and light state control.
 */
package com.ixribex.accelerator.receiver;

public class UFiAction {
    public static final String ACTION_SYSTEM_TIME_CHANGED = "action_sys_time_changed";

    public static final String ACTION_LIGHT_STATE_CONTROL = "action_light_state_control";
}
