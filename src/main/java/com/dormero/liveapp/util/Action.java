/*
 * Callback shapes that take zero to five typed arguments and return nothing; a caller subclasses
 * one and overrides invoke. The nested classes are not static, so each instance needs an enclosing
 * Action instance.
 */
package com.dormero.liveapp.util;

public class Action {
    public abstract class Void {
        public abstract void invoke();
    }

    public abstract class One<T> {
        public abstract void invoke(T t);
    }

    public abstract class Two<T1, T2> {
        public abstract void invoke(T1 t1, T2 t2);
    }

    public abstract class Three<T1, T2, T3> {
        public abstract void invoke(T1 t1, T2 t2, T3 t3);
    }

    public abstract class Four<T1, T2, T3, T4> {
        public abstract void invoke(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public abstract class Five<T1, T2, T3, T4, T5> {
        public abstract void invoke(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
}
