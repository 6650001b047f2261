/*
 * Makes destroying the main service end the whole process. Hooks run before and after the base
 * teardown, then the logger stops and the process is killed; onDestroy is final, so subclasses
 * cannot change this order.
 */
package io.vellenor.common.app;

import io.vellenor.common.log.Logger;

/**
 * 基础类
 * <p/>
 * <p>该类为app共用类，不要写其他代码
 */
public abstract class BaseMainService extends BaseService {
    @Override
    public final void onDestroy() {
        onBeforeDestroy();
        super.onDestroy();
        this.onAfterDestory();
        Logger.stop();
        // shutdown vm
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 在服务销毁之前的操作
     *
     */
    public void onBeforeDestroy() {
    }
    /**
     * 在服务销毁之后的操作
     *
     */
    public void onAfterDestory(){

    }

}
