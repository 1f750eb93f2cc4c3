// Stand-in for the Fox (TuiA) advert SDK: a loaded splash ad and its view.
package com.lechuan.midunovel.view.holder;

import android.view.View;

public class FoxSplashAd {
    private final View view;

    FoxSplashAd(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
