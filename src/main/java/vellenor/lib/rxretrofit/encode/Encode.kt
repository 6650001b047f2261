/*
 * Marks a function, readable at runtime, with an encode flag defaulting to true.
 */
package vellenor.lib.rxretrofit.encode

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
annotation class Encode(val isEncode: Boolean = true)
