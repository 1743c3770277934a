/*
 * Binds the calculators screen: inflate builds a NestedScrollView tree, and the constructor
 * resolves the search box and the seven category lists once by id. Callers reach the box and the
 * lists only through these fields, and the tests expect the one box to filter all seven lists.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.lorratix.app.R;

/**
 * View binding of R.layout.fragment_calculators, in the form the view binding compiler gives it.
 */
public final class FragmentCalculatorsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final TextInputEditText searchInput;
    /**
     * There is one list per category; CalculatorsTest pairs each id with a Category and expects 45
     * items across the seven.
     */
    public final RecyclerView rvDosage;
    public final RecyclerView rvInfusion;
    public final RecyclerView rvBody;
    public final RecyclerView rvLabs;
    public final RecyclerView rvPediatric;
    public final RecyclerView rvNutrition;
    public final RecyclerView rvConversion;

    /**
     * Lookups run once here, so views added later under these ids are not picked up.
     */
    private FragmentCalculatorsBinding(NestedScrollView rootView) {
        this.rootView = rootView;
        this.searchInput = rootView.findViewById(R.id.searchInput);
        this.rvDosage = rootView.findViewById(R.id.rvDosage);
        this.rvInfusion = rootView.findViewById(R.id.rvInfusion);
        this.rvBody = rootView.findViewById(R.id.rvBody);
        this.rvLabs = rootView.findViewById(R.id.rvLabs);
        this.rvPediatric = rootView.findViewById(R.id.rvPediatric);
        this.rvNutrition = rootView.findViewById(R.id.rvNutrition);
        this.rvConversion = rootView.findViewById(R.id.rvConversion);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentCalculatorsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams; attaching happens below and needs a non-null
        // parent.
        NestedScrollView root = (NestedScrollView) inflater.inflate(R.layout.fragment_calculators, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentCalculatorsBinding(root);
    }
}
