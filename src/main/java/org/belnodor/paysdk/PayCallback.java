/*
 * Receives the outcome of PaySDK.pay: success, failure with a message, or cancel.
 */
package org.belnodor.paysdk;

public interface PayCallback {
     void onSuccess();
     void onFailed(String msg);
     void onCancel();
}
