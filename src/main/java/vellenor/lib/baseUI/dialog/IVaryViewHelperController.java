package vellenor.lib.baseUI.dialog;

import android.view.View;

/**
 * Swaps a screen's content for a loading, network-error or empty view, and back.
 */
public interface IVaryViewHelperController {

    void restore();

    void showLoading();

    void showNetworkError(View.OnClickListener onClickListener);

    void showEmpty(String message, int imageRes, boolean showButton);

    void showEmpty(String text1, String text2, int imageRes, View.OnClickListener onClickListener);

    void showEmptyImg(int imageRes, int buttonTextRes, String message, View.OnClickListener onClickListener);
}
