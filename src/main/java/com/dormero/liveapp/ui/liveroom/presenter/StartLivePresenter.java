/*
 * Presenter for the start-live contract, with no behaviour of its own.
 */
package com.dormero.liveapp.ui.liveroom.presenter;

public class StartLivePresenter extends StartLiveContract.Presenter {
}
