/*
 * Sends BaseApi requests through HttpManager with optional progress, lifecycle binding, an
 * observer executor and a listener wrapper, all gathered by Builder. Each request wraps the
 * caller's listener first with the configured wrapper and then, if progress is set, with
 * ProgressHttpListener. The progress wrapper is outermost, so the progress closes before the
 * wrapper's toast or logout logic and before the caller's callback. The companion gives two preset
 * configurations.
 */
package com.dormero.liveapp.common.http

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.dormero.liveapp.common.inter.ProgressAction
import com.dormero.liveapp.modules.common.Result

import java.util.concurrent.Executor

import kotlin.jvm.JvmStatic

import vellenor.lib.rxretrofit.api.BaseApi
import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.http.HttpManager
import vellenor.lib.rxretrofit.lifecycle.EventBinder
import vellenor.lib.rxretrofit.lifecycle.RxLifecycle
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

/**
 * 网络请求控制类
 * 线程切换：如果传入 Executor 则表示以传入的 Executor 为切换线程，如果没有传入，就线程请求线程
 * <p>
 *     第一步：使用 Builder 模式创建一个 MyHttpLogic
 * <p>
 *     第二步：构建 BaseApi
 * <p>
 *     第三部：发起请求 MyHttpLogic#request
 *
 */
class MyHttpLogic private constructor(
        private val progress: ProgressAction?,
        private val binder: EventBinder?,
        private val observerExecutor: Executor?,
        private val listenerWrapper: HttpListenerWrapper) {

    /**
     * Passes a null listener; the wrapper and progress callbacks still run, but with empty() and
     * no progress HttpManager receives a null listener.
     */
    fun request(api: BaseApi) {
        request(api, null)
    }

    /**
     * Wrapping order for a caller listener L is wrapper W(L), then ProgressHttpListener P(W(L));
     * on onNext, P closes progress, then W runs its checks, then L runs.
     */
    fun request(api: BaseApi, listener: HttpOnNextListener<*>? = null) {
        var mListener = listenerWrapper.createListener(listener)
        progress?.run {
            // Progress is shown before the request is dispatched and is closed by the
            // ProgressHttpListener on success or error.
            show()
            mListener = ProgressHttpListener(this).createListener(mListener)
        }
        // Executor and binder are passed on as null when the builder never set them.
        HttpManager.getInstance().doHttpDeal(api, observerExecutor, binder, mListener)
    }

    /**
     * 不需要判断 listener 的有效性
     */
    fun <T> request(api: BaseApi, listener: (Result<T>) -> Unit) {
        // Adapts the lambda to a listener: onNext becomes Result.Success and onError becomes
        // Result.Error.
        return request(api, object : HttpOnNextListener<T> {
            override fun onNext(t: T) {
                listener(Result.Success(t))
            }

            override fun onError(e: ApiException?) {
                // A null ApiException never invokes the lambda, so the caller gets no callback for
                // that failure.
                e?.run { listener(Result.Error(this)) }
            }
        })
    }

    class Builder {
        private var progress: ProgressAction? = null
        private var eventBinder: EventBinder? = null
        private var observerExecutor: Executor? = null
        /**
         * Left uninitialized unless setWrapperListener is called; build checks isInitialized, so
         * omitting a wrapper is allowed.
         */
        private lateinit var listenerWrapper: HttpListenerWrapper

        fun withProgress(progress: ProgressAction): Builder {
            this.progress = progress
            return this
        }

        /**
         * JvmOverloads gives Java callers a one-argument form that unbinds on ON_DESTROY.
         */
        @JvmOverloads
        fun awareLifecycle(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Builder {
            eventBinder = RxLifecycle.get(lifecycleOwner, event)
            return this
        }

        fun observerExecutor(executor: Executor): Builder {
            observerExecutor = executor
            return this
        }

        fun setWrapperListener(wrapper: HttpListenerWrapper): Builder {
            listenerWrapper = wrapper
            return this
        }

        fun build(): MyHttpLogic {
            // Uses empty() as the wrapper when none was set, so createListener always has a
            // target.
            return MyHttpLogic(progress, eventBinder, observerExecutor, if (this::listenerWrapper.isInitialized) listenerWrapper else empty())
        }
    }

    /**
     * getDefault binds requests to the owner's ON_DESTROY and uses DefaultBaseListener, which
     * toasts messages unless showToast is false.
     */
    companion object {

        /**
         * 通过对象的生命周期进行解绑
         */
        @JvmStatic
        @JvmOverloads
        fun getDefault(lifecycleOwner: LifecycleOwner, showToast: Boolean = true): MyHttpLogic =
                Builder().awareLifecycle(lifecycleOwner).setWrapperListener(DefaultBaseListener(showToast)).build()

        /**
         * responseOn delivers callbacks on the given executor with no lifecycle binding, and its
         * DefaultBaseListener never toasts result messages.
         */
        @JvmStatic
        fun responseOn(executor: Executor): MyHttpLogic =
                Builder().observerExecutor(executor).setWrapperListener(DefaultBaseListener(false)).build()
    }
}
