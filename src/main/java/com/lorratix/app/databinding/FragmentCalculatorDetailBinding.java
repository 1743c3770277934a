/*
 * Holds direct references to the calculator detail screen's views. The static inflate builds the
 * ScrollView tree, and the private constructor resolves each field once by id under that root.
 * Callers fill inputContainer with fields, then read and toggle the result card, its texts, the
 * formula card and the buttons through these fields.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lorratix.app.R;

/**
 * View binding of R.layout.fragment_calculator_detail, in the form the view binding compiler gives it.
 */
public final class FragmentCalculatorDetailBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button btnBack;
    public final TextView txtTitle;
    public final LinearLayout inputContainer;
    public final Button btnCalculate;
    public final MaterialCardView resultCard;
    public final TextView txtResult;
    public final TextView txtResultUnit;
    public final Button btnShowFormula;
    public final MaterialCardView formulaCard;
    public final TextView txtFormula;
    public final Button btnCopy;
    public final Button btnClear;

    /**
     * Each lookup runs once; an id with no matching view leaves its field null, since findViewById
     * returns null then.
     */
    private FragmentCalculatorDetailBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btnBack);
        this.txtTitle = rootView.findViewById(R.id.txtTitle);
        this.inputContainer = rootView.findViewById(R.id.inputContainer);
        this.btnCalculate = rootView.findViewById(R.id.btnCalculate);
        this.resultCard = rootView.findViewById(R.id.resultCard);
        this.txtResult = rootView.findViewById(R.id.txtResult);
        this.txtResultUnit = rootView.findViewById(R.id.txtResultUnit);
        this.btnShowFormula = rootView.findViewById(R.id.btnShowFormula);
        this.formulaCard = rootView.findViewById(R.id.formulaCard);
        this.txtFormula = rootView.findViewById(R.id.txtFormula);
        this.btnCopy = rootView.findViewById(R.id.btnCopy);
        this.btnClear = rootView.findViewById(R.id.btnClear);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentCalculatorDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets LayoutParams from it, but attaching is left to the
        // next step; the cast throws ClassCastException if the layout's root is not a ScrollView.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_calculator_detail, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return new FragmentCalculatorDetailBinding(root);
    }
}
