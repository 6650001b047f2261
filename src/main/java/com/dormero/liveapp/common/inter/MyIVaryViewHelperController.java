/*
 * Extends IVaryViewHelperController with a dissmissIcon call that takes a method string.
 */
package com.dormero.liveapp.common.inter;

import vellenor.lib.baseUI.dialog.IVaryViewHelperController;

public interface MyIVaryViewHelperController extends IVaryViewHelperController {

    void dissmissIcon(String method);
}
