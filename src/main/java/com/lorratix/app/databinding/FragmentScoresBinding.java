/*
 * Binds the scores list screen, whose root is a RecyclerView; inflate builds it and the
 * constructor resolves rvScores by id once.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorratix.app.R;

/**
 * View binding of R.layout.fragment_scores, in the form the view binding compiler gives it.
 */
public final class FragmentScoresBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView rvScores;

    private FragmentScoresBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // Because findViewById tests the root first, this is the root itself when the root has
        // this id; otherwise it is a descendant or null.
        this.rvScores = rootView.findViewById(R.id.rvScores);
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentScoresBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the next step.
        RecyclerView root = (RecyclerView) inflater.inflate(R.layout.fragment_scores, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentScoresBinding(root);
    }
}
