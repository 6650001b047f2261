/*
 * A transparent loading dialog that restarts a loading animation on its image each time it is
 * shown. It can be cancelled, but a touch outside does not cancel it.
 */
package vellenor.lib.baseUI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import vellenor.lib.baseUI.R;

public class LoadingCenterDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private TextView tv_cancel;

    public LoadingCenterDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        this.context = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_center);
        imageView = (ImageView) findViewById(R.id.imageView);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    /**
     * tv_cancel is only assigned in onCreate, which runs on the first show(). Calling this before
     * the dialog has been shown fails on a null view.
     */
    public void setText(String text) {
        tv_cancel.setText(text);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate first, so imageView is set by here. A freshly loaded
        // animation is started on each show, so the spinner restarts from its beginning.
        imageView.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        imageView.startAnimation(animation);
    }


}
