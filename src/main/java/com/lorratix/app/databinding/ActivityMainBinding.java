/*
 * Wraps the inflated main layout: inflate builds the LinearLayout root with no parent, and the
 * constructor looks up the bottom navigation bar once so callers read it from bottomNav.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorratix.app.R;

/**
 * View binding of R.layout.activity_main, in the form the view binding compiler gives it.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BottomNavigationView bottomNav;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.bottomNav = rootView.findViewById(R.id.bottom_nav);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is never attached here; the caller must attach it.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
