/*
 * Overrides the fragment's empty initPresenter, which runs in onCreate. If the fragment implements
 * BaseView, it takes the first type argument of its direct generic superclass and builds that
 * presenter with getPInstance. It then passes the fragment to the presenter as its view.
 */
package vellenor.lib.baseUI;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbsBasePFragment<P extends BasePresenter> extends AbsBaseFragment {
    protected P mPresenter;

    @Override
    protected void initPresenter() {
        if (this instanceof BaseView) {
            Type superClass = getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType
                    && ((ParameterizedType) superClass).getActualTypeArguments().length > 0) {
                Class presenterClass = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                mPresenter = getPInstance(presenterClass);
                // setView is called at once, so the returned instance must not be null.
                mPresenter.setView(this);
            }
        }
    }

    /**
     * 创建泛型参数对应的Presenter实例
     */
    protected abstract P getPInstance(Class presenterClass);

}
