/*
 * Binds the converters screen, whose root is itself a RecyclerView; inflate builds it and the
 * constructor resolves rvConverters by id once.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorratix.app.R;

/**
 * View binding of R.layout.fragment_converters, in the form the view binding compiler gives it.
 */
public final class FragmentConvertersBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView rvConverters;

    private FragmentConvertersBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // findViewById checks the root before its children, so if the root carries this id the
        // field is the root view itself.
        this.rvConverters = rootView.findViewById(R.id.rvConverters);
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentConvertersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast fails unless the layout root is a RecyclerView.
        RecyclerView root = (RecyclerView) inflater.inflate(R.layout.fragment_converters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentConvertersBinding(root);
    }
}
