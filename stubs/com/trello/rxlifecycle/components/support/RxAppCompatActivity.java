/*
 * Stand-in for RxLifecycle's RxAppCompatActivity (the served one extends the old support library):
 * the base of the app's activities, on androidx.
 */
package com.trello.rxlifecycle.components.support;

public abstract class RxAppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
