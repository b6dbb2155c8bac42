// Stand-in for the OPPO (HeytapPush) SDK's result callback, which is not served here: only the
// registration result that the app's OPPO channel uses.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);
}
