/*
 * Groups abstract callback types that take zero to five arguments, plus OnResult, which pairs a
 * success callback with an error callback. They are non-static inner classes, so creating one
 * needs an enclosing Action instance, as in new Action().new One<String>() { ... }.
 */
package vellenor.lib.utils.link;

public class Action {
    public abstract class Five<T1, T2, T3, T4, T5> {
        public abstract void invoke(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
    public abstract class Four<T1, T2, T3, T4> {
        public abstract void invoke(T1 t1, T2 t2, T3 t3, T4 t4);
    }
    public abstract class Three<T1, T2, T3> {
        public abstract void invoke(T1 t1, T2 t2, T3 t3);
    }
    public abstract class Two<T1, T2> {
        public abstract void invoke(T1 t1, T2 t2);
    }
    public abstract class One<T> {
        public abstract void invoke(T t);
    }
    public abstract class Void {
        public abstract void invoke();
    }
    public abstract class OnResult<T>{
        public abstract void invoke(T t);
        public abstract void onError();
    }
}
