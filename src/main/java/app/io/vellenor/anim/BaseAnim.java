/*
 * Animation contract around a View; start and listener setters return a BaseAnim so calls can be
 * chained.
 */
package app.io.vellenor.anim;

import android.view.View;

public interface BaseAnim {
    BaseAnim startAnimView();

    BaseAnim setAnimListener(BaseAnimListener listener);

    View getView();

    void DestroyView();
}
