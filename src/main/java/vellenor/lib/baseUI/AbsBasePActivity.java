/*
 * Replaces AbsBaseActivity's empty initPresenter for activities that also implement BaseView. It
 * reads the first type argument of the direct superclass, has getPInstance build that presenter
 * and passes the activity to setView.
 */
package vellenor.lib.baseUI;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbsBasePActivity<P extends BasePresenter> extends AbsBaseActivity {
    protected P mPresenter;

    @Override
    protected void initPresenter() {
        if (this instanceof BaseView) {
            Type superClass = getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType
                    && ((ParameterizedType) superClass).getActualTypeArguments().length > 0) {
                Class presenterClass = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                mPresenter = getPInstance(presenterClass);
                // getPInstance must return non-null, because setView is called on its result at
                // once.
                mPresenter.setView(this);
            }
        }
    }

    protected abstract P getPInstance(Class presenterClass);

}
