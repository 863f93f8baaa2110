package com.android.linkboost.multi;

/**
 * Error codes the SDK reports through its callbacks. Codes from the server or the core are passed
 * on unchanged, so these stay clear of the small numbers those use.
 */
public enum MpAccErrorCode {
    ESTABLISH_VPN_EXCEPTION(1001),
    VPN_INTERFACE_NULL_POINT(1002),
    INVALID_PACKAGE_NAME(1003),
    INVALID_REFLECT_OBJECT(1004),
    VPN_SERVICE_DISCONNECTED(1005),
    INVALID_ACC_PROXY_PLUGIN(1006),
    INVALID_SPEED_TEST_ADDRESS(1007),
    REGISTER_NETWORK_ERROR(1008),
    INVALID_PARAMETER(1009),
    VPN_NOT_PREPARED(1010);

    private final int value;

    MpAccErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
