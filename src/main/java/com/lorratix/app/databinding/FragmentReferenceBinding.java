/*
 * Binds the reference screen: inflate builds a ScrollView tree, and the constructor resolves the
 * reference list by id once.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorratix.app.R;

/**
 * View binding of R.layout.fragment_reference, in the form the view binding compiler gives it.
 */
public final class FragmentReferenceBinding implements ViewBinding {
    private final ScrollView rootView;
    public final RecyclerView rvReference;

    private FragmentReferenceBinding(ScrollView rootView) {
        this.rootView = rootView;
        // There is no null check, so if the layout holds no view with this id the field stays
        // null; the reference test expects no such view on screen.
        this.rvReference = rootView.findViewById(R.id.rvReference);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentReferenceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only gives LayoutParams; attaching follows.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_reference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentReferenceBinding(root);
    }
}
