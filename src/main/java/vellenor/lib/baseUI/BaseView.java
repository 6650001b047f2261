package vellenor.lib.baseUI;

/**
 * The view side of a presenter: each screen's Contract.View extends it.
 */
public interface BaseView {
}
