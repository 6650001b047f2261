/*
 * Callbacks an animation uses to report when it starts, stops, fails or begins.
 */
package app.io.vellenor.anim;

public interface BaseAnimListener {
    void animStart();

    void animStop();

    void animError();

    void animBegin();
}
