package com.dormero.liveapp.common.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

/**
 * Makes the presenter of a screen declared as {@code Foo extends MyAbs...<FooPresenter>}.
 */
final class Presenters {

    private Presenters() {
    }

    /**
     * A new presenter of the type the screen's direct superclass names, already given the screen
     * as its view; null when the screen is no BaseView or names no type.
     */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Object screen) {
        if (!(screen instanceof BaseView)) {
            return null;
        }
        Type superClass = screen.getClass().getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) {
            return null;
        }
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        if (!(type instanceof Class)) {
            return null;
        }
        try {
            P presenter = (P) ((Class<?>) type).getDeclaredConstructor().newInstance();
            presenter.setView((BaseView) screen);
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + type, e);
        }
    }
}
