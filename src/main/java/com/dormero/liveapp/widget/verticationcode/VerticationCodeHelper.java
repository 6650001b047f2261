/*
 * Sends an SMS-code request and guards it with a busy flag and a 60-second countdown. requestCode
 * sets busy and posts the request. A result code of 0 reports success and leaves busy set, while a
 * non-zero code or an error clears it and shows the message. getCode starts the countdown, whose
 * ticks and finish write the button text through the callback, and the finish clears busy. release
 * stops the timer and drops the callback, after which late responses and ticks report nothing.
 */
package com.dormero.liveapp.widget.verticationcode;

import androidx.fragment.app.FragmentActivity;

import com.dormero.liveapp.R;
import com.dormero.liveapp.api.BaseMidApi;
import com.dormero.liveapp.bean.VerticationCodeResult;
import com.dormero.liveapp.common.http.HttpPostService;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.modules.common.timer.ReSettableCountdownTimer;

import kotlin.Unit;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;
import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

/**
 * Requests an SMS code for a phone number and runs the resend countdown on the caller's button.
 */
public class VerticationCodeHelper {

    private static final long COUNT_DOWN_MS = 60 * 1000;

    private FragmentActivity activity;
    private VerticationCodeCallBack callBack;
    private ReSettableCountdownTimer timer;
    /**
     * True from a request until its countdown ends; a new request is refused meanwhile.
     */
    private boolean busy;

    public VerticationCodeHelper(FragmentActivity activity, VerticationCodeCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // The first function runs when the countdown ends and the second on each tick. Both return
        // Unit.INSTANCE because the timer takes Kotlin functions.
        timer = new ReSettableCountdownTimer(() -> {
            busy = false;
            if (this.callBack != null) {
                this.callBack.setVerifyButtonText(this.activity.getString(R.string.vertication_code_send));
            }
            return Unit.INSTANCE;
        }, millisUntilFinished -> {
            if (this.callBack != null) {
                // Rounds up to whole seconds, so 59 001 ms shows 60 and 1 ms shows 1, never 0.
                this.callBack.setVerifyButtonText(this.activity.getString(R.string.vertication_code_countdown, (millisUntilFinished + 999) / 1000));
            }
            return Unit.INSTANCE;
        }, COUNT_DOWN_MS, 1000, activity);
    }

    /**
     * @param type the code's use: 1 login, 2 bind phone, 4 change password, 7 register
     */
    public void requestCode(String countryCode, String phone, int type, String lang) {
        // A call while busy, or after release, does nothing.
        if (busy || callBack == null) {
            return;
        }
        busy = true;
        SendCaptchaApi api = new SendCaptchaApi(phone, countryCode, String.valueOf(type), lang);
        MyHttpLogic.getDefault(activity, false).request(api, new HttpOnNextListener<VerticationCodeResult>() {
            @Override
            public void onNext(VerticationCodeResult result) {
                if (callBack == null) {
                    return;
                }
                // Only code 0 counts as success. Any other code frees the helper for a retry and
                // shows the server's message.
                if (result.getCode() == 0) {
                    callBack.getVerticationCodeSuccess();
                } else {
                    busy = false;
                    callBack.showVerticationCodeMsg(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                busy = false;
                if (callBack != null) {
                    callBack.showVerticationCodeMsg(e.getDisplayMessage());
                }
            }
        });
    }

    /**
     * Starts the resend countdown once the code is on its way.
     */
    public void getCode() {
        busy = true;
        // Restarts the timer from the full 60 s. busy is set again here because the end of the
        // countdown is what clears it.
        timer.reset();
    }

    public void release() {
        timer.release();
        busy = false;
        callBack = null;
    }

    private static class SendCaptchaApi extends BaseMidApi {
        private final String phone;
        private final String areaCode;
        private final String type;
        private final String langCode;

        SendCaptchaApi(String phone, String areaCode, String type, String langCode) {
            this.phone = phone;
            this.areaCode = areaCode;
            this.type = type;
            this.langCode = langCode;
        }

        @Override
        public Observable getObservable(ServiceCreator retrofit) {
            return retrofit.create(HttpPostService.class).getVerticationCode(phone, areaCode, type, langCode);
        }
    }
}
