// Stand-in for the Ipaynow payment plugin (not served by any registry): the result of a payment.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String respMsg;
    public String errorCode;
}
