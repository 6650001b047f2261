/*
 * Finds a Retrofit for an API value by asking each registered generator, in the order they were
 * added to the Builder. The first non-null result wins. All generators share one HashMap cache
 * owned by the provider, keyed by each generator's getKey. If no generator returns an instance,
 * getRetrofit throws.
 */
package vellenor.lib.rxretrofit.http

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Retrofit

class RetrofitProvider<T> private constructor(private val retrofitGenerator: List<RetrofitGenerator<T>>) {

    private val retrofitContainer = HashMap<String, Retrofit>()

    fun getRetrofit(baseApi: T): Retrofit {
        return generateRetrofit(baseApi)
    }

    @Throws(Exception::class)
    private fun generateRetrofit(baseApi: T): Retrofit {
        for (retrofitGenerator in retrofitGenerator) {
            val retrofit = retrofitGenerator.generate(baseApi, retrofitContainer)
            if (retrofit != null) {
                return retrofit
            }
        }
        // For example, with only CommonRetrofit registered, a BaseApi on any other base URL
        // reaches this exception.
        throw Exception("No match retrofitGenerator for api: $baseApi")
    }

    interface RetrofitGenerator<T> {
        fun generate(baseApi: T, cache: MutableMap<String, Retrofit>): Retrofit?

        fun getKey(baseApi: T): String
    }

    class Builder<T> {

        private val retrofitGenerator = ArrayList<RetrofitGenerator<T>>()

        fun addRetrofitGenerator(generator: RetrofitGenerator<T>): Builder<T> {
            retrofitGenerator.add(generator)
            return this
        }

        fun build(): RetrofitProvider<T> {
            return RetrofitProvider(retrofitGenerator)
        }
    }
}
