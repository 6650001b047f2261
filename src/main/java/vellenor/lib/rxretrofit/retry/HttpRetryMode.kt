/*
 * Sealed set of retry settings that share maxRetry; Custom derives maxRetry from the length of
 * timeArray, so an array of three values gives 3.
 */
package vellenor.lib.rxretrofit.retry

sealed class HttpRetryMode constructor(val maxRetry: Int) {

    class Const constructor(maxRetry: Int,val timeInMs: Int) : HttpRetryMode(maxRetry)
    class Linear constructor(maxRetry: Int,val timeInMs: Int, val everyDelay: Int) : HttpRetryMode(maxRetry)
    class Custom constructor(val timeArray: IntArray) : HttpRetryMode(timeArray.size)

    companion object {

        /**
         * 默认重试策略
         */
        @JvmStatic
        fun getDefault(): HttpRetryMode {
            // Three retries, with timeInMs and everyDelay both set to 3000.
            return Linear(3, 3000, 3000)
        }
    }

}
