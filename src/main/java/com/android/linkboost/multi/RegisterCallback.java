/*
 * Receives the result of one pre-registration: success, or failure with a code.
 */
package com.android.linkboost.multi;

/**
 * Outcome of PreRegisterClient.preRegister.
 */
public interface RegisterCallback {
    void onRegisterSuccess();

    void onRegisterFail(int errorCode);
}
