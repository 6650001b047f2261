/*
 * Single-method contract whose checkEvent reports whether a bound event has been reached.
 */
package vellenor.lib.rxretrofit.lifecycle

interface EventBinder {

    fun checkEvent(): Boolean
}
