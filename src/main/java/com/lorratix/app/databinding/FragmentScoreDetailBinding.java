/*
 * Binds the score detail screen: inflate builds a ScrollView tree, and the constructor resolves
 * the title, description, score, interpretation and components container once. Callers add one
 * card per score component to componentsContainer, and ScoresAndReferenceTest reads each card's
 * radio group from there and expects txtScore and txtInterpretation to follow the choices.
 */
package com.lorratix.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorratix.app.R;

/**
 * View binding of R.layout.fragment_score_detail, in the form the view binding compiler gives it.
 */
public final class FragmentScoreDetailBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button btnBack;
    public final TextView txtTitle;
    public final TextView txtDescription;
    public final TextView txtScore;
    public final TextView txtInterpretation;
    /**
     * Children are added at run time; the tests expect each child to be a card whose first child
     * is a LinearLayout holding a RadioGroup as its second child.
     */
    public final LinearLayout componentsContainer;

    private FragmentScoreDetailBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btnBack);
        this.txtTitle = rootView.findViewById(R.id.txtTitle);
        this.txtDescription = rootView.findViewById(R.id.txtDescription);
        this.txtScore = rootView.findViewById(R.id.txtScore);
        this.txtInterpretation = rootView.findViewById(R.id.txtInterpretation);
        this.componentsContainer = rootView.findViewById(R.id.componentsContainer);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentScoreDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_score_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentScoreDetailBinding(root);
    }
}
