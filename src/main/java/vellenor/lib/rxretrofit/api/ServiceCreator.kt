/*
 * Returns an instance of type T for the given class.
 */
package vellenor.lib.rxretrofit.api

/**
 * function: 用于创建网络请求的接口
 *
 */
interface ServiceCreator {

    fun <T> create(clazz: Class<T>): T
}
