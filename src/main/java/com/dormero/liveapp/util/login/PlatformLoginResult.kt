/*
 * Marker type that both result classes implement, so one callback type covers either.
 */
package com.dormero.liveapp.util.login

@Suppress("EmptyClass")
interface PlatformLoginResult
