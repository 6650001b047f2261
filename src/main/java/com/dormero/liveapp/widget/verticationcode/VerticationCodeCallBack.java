package com.dormero.liveapp.widget.verticationcode;

public interface VerticationCodeCallBack {

    /**
     * Text for the send-code button: the countdown while it runs, the send label after it.
     */
    void setVerifyButtonText(String text);

    void showVerticationCodeMsg(String msg);

    /**
     * The server accepted the request and sent the code.
     */
    void getVerticationCodeSuccess();

    void dismissDialog();
}
