package vellenor.lib.baseUI;

/**
 * A presenter holds the view it drives.
 */
public abstract class BasePresenter<V> {
    protected V mView;

    public void setView(V view) {
        mView = view;
    }
}
