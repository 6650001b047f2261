package app.io.vellenor.anim.view.htmltext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Supplies the images of HTML text shown in a TextView. Subclasses fetch them from the web, at
 * the size set by setImageSize (0 keeps the image's own size), and redraw the container when
 * an image arrives.
 */
public abstract class HtmlHttpImageGetter implements Html.ImageGetter {
    protected TextView container;
    protected int mWidth;
    protected int mHeight;

    public HtmlHttpImageGetter(TextView container) {
        this.container = container;
    }

    public void setContainer(TextView container) {
        this.container = container;
    }

    public void setImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public abstract Drawable getDrawable(String source);
}
