/*
 * Holds the settings the HTTP client setup reads, including a token supplier.
 */
package vellenor.lib.rxretrofit.api

data class ApiConfig(val baseUrl: String, val apiVer: Double, val connectionTime:Int, val appVersion: Int, val deviceId: String, val getToken: () -> String)
