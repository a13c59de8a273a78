// Stand-in for the Umeng push SDK (not served by any registry): callback that receives the device's registration id.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
