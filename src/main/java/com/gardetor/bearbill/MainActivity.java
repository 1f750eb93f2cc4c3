package com.gardetor.bearbill;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quavafen.base.activity.BaseActivity;

/**
 * The main screen; the reward dialogs open on it.
 */
public class MainActivity extends BaseActivity {

    /** The action a notification asked the splash to pass on. */
    public static final String EXTRA_TODO_ACTION = "EXTRA_TODO_ACTION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        QuavafenApplication.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        QuavafenApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
