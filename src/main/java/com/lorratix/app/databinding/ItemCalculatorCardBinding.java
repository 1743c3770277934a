/*
 * Binds one calculator list card: inflate builds a MaterialCardView, and the constructor resolves
 * the colour strip, name and description once, so a list adapter can fill each card without
 * searching the tree. Callers set the card's texts and paint colorIndicator in the category
 * colour.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lorratix.app.R;

/**
 * View binding of R.layout.item_calculator_card, in the form the view binding compiler gives it.
 */
public final class ItemCalculatorCardBinding implements ViewBinding {
    private final MaterialCardView rootView;
    /**
     * This is a plain View; CalculatorsTest reads its background as a ColorDrawable in the
     * category's colour.
     */
    public final View colorIndicator;
    public final TextView txtName;
    public final TextView txtDescription;

    private ItemCalculatorCardBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        this.colorIndicator = rootView.findViewById(R.id.colorIndicator);
        this.txtName = rootView.findViewById(R.id.txtName);
        this.txtDescription = rootView.findViewById(R.id.txtDescription);
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemCalculatorCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        MaterialCardView root = (MaterialCardView) inflater.inflate(R.layout.item_calculator_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCalculatorCardBinding(root);
    }
}
