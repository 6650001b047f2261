package com.zenvitor.libstreaming.game.flappy;

import android.app.Activity;

/**
 * The screen the screen-capture notification opens.
 */
public class MainActivity extends Activity {
}
