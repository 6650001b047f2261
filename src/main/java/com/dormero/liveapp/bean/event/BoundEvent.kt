/*
 * Sealed event holding a who string and a float value; the subclass, Add, Minus or Fix, marks the
 * kind.
 */
package com.dormero.liveapp.bean.event

sealed class BoundEvent(val who: String, val value: Float){
   class Add(who: String, value: Float) : BoundEvent(who, value)
   class Minus(who: String, value: Float) : BoundEvent(who, value)
   class Fix(who: String, value: Float) : BoundEvent(who, value)
}
