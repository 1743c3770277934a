/*
 * Lists every registered clinical score by reusing the calculator list adapter. Each score is
 * wrapped as a CalculatorDef, and tapping a row asks MainActivity to open that score's detail
 * screen by its id.
 */
package com.lorratix.app.ui.scores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorratix.app.data.CalculatorDef
import com.lorratix.app.data.Category
import com.lorratix.app.data.ClinicalScoreRegistry
import com.lorratix.app.databinding.FragmentScoresBinding
import com.lorratix.app.ui.calculators.CalculatorAdapter
import com.lorratix.app.ui.main.MainActivity

class ScoresFragment : Fragment() {
    private var _binding: FragmentScoresBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScoresBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The wrapper carries the score's id, name and description. The remaining fields are
        // filled with a fixed category and empty values.
        val scoreItems = ClinicalScoreRegistry.allScores.map { score ->
            CalculatorDef(score.id, score.name, score.description, Category.CLINICAL, emptyList(), "", "")
        }
        binding.rvScores.layoutManager = LinearLayoutManager(binding.rvScores.context)
        binding.rvScores.adapter = CalculatorAdapter(scoreItems) { calc ->
            (activity as? MainActivity)?.openScoreDetail(calc.id)
        }
    }

    /**
     * Clearing the binding here means the binding getter throws if it is used after the view is
     * gone.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
