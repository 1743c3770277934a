/*
 * Shows every calculator from CalculatorRegistry in seven category lists and filters them all from
 * one search box. onViewCreated builds the seven adapters and then hooks up search, so each text
 * change can push a fresh list into each adapter. An empty query reloads each category from the
 * registry; any other query filters the whole registry once and splits the matches by category.
 * Tapping a calculator passes its id to MainActivity.openCalculatorDetail.
 */
package com.lorratix.app.ui.calculators

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorratix.app.data.CalculatorDef
import com.lorratix.app.data.CalculatorRegistry
import com.lorratix.app.data.Category
import com.lorratix.app.databinding.FragmentCalculatorsBinding
import com.lorratix.app.ui.main.MainActivity

class CalculatorsFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws on the !! in the getter.
     */
    private var _binding: FragmentCalculatorsBinding? = null
    private val binding get() = _binding!!

    /**
     * All seven adapters are created in setupRecyclerViews, which must run before setupSearch
     * because the search listener uses them; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dosageAdapter: CalculatorAdapter
    private lateinit var infusionAdapter: CalculatorAdapter
    private lateinit var bodyAdapter: CalculatorAdapter
    private lateinit var labsAdapter: CalculatorAdapter
    private lateinit var pediatricAdapter: CalculatorAdapter
    private lateinit var nutritionAdapter: CalculatorAdapter
    private lateinit var conversionAdapter: CalculatorAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCalculatorsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        setupSearch()
    }

    private fun setupRecyclerViews() {
        // One shared click handler for all seven lists; because of as?, a tap does nothing if the
        // host activity is not a MainActivity.
        val onItemClick: (CalculatorDef) -> Unit = { calc ->
            (activity as? MainActivity)?.openCalculatorDetail(calc.id)
        }

        dosageAdapter = CalculatorAdapter(CalculatorRegistry.getByCategory(Category.DOSAGE), onItemClick)
        infusionAdapter = CalculatorAdapter(CalculatorRegistry.getByCategory(Category.INFUSION), onItemClick)
        bodyAdapter = CalculatorAdapter(CalculatorRegistry.getByCategory(Category.BODY), onItemClick)
        labsAdapter = CalculatorAdapter(CalculatorRegistry.getByCategory(Category.LABS), onItemClick)
        pediatricAdapter = CalculatorAdapter(CalculatorRegistry.getByCategory(Category.PEDIATRIC), onItemClick)
        nutritionAdapter = CalculatorAdapter(CalculatorRegistry.getByCategory(Category.NUTRITION), onItemClick)
        conversionAdapter = CalculatorAdapter(CalculatorRegistry.getByCategory(Category.CONVERSION), onItemClick)

        binding.rvDosage.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dosageAdapter
            // Nested scrolling is switched off on each of the seven lists, so none of them takes
            // part in nested scroll dispatch with a parent.
            isNestedScrollingEnabled = false
        }
        binding.rvInfusion.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = infusionAdapter
            isNestedScrollingEnabled = false
        }
        binding.rvBody.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bodyAdapter
            isNestedScrollingEnabled = false
        }
        binding.rvLabs.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = labsAdapter
            isNestedScrollingEnabled = false
        }
        binding.rvPediatric.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = pediatricAdapter
            isNestedScrollingEnabled = false
        }
        binding.rvNutrition.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = nutritionAdapter
            isNestedScrollingEnabled = false
        }
        binding.rvConversion.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = conversionAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun setupSearch() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Both the query and the searched text are lowercased, so matching ignores case:
                // typing "Ka" becomes "ka" and matches a name containing "KA". A null Editable
                // counts as an empty query.
                val query = s?.toString()?.lowercase() ?: ""
                // Without a query, no filtering is done, and each list gets its category back
                // straight from the registry.
                if (query.isEmpty()) {
                    // Show all
                    dosageAdapter.updateList(CalculatorRegistry.getByCategory(Category.DOSAGE))
                    infusionAdapter.updateList(CalculatorRegistry.getByCategory(Category.INFUSION))
                    bodyAdapter.updateList(CalculatorRegistry.getByCategory(Category.BODY))
                    labsAdapter.updateList(CalculatorRegistry.getByCategory(Category.LABS))
                    pediatricAdapter.updateList(CalculatorRegistry.getByCategory(Category.PEDIATRIC))
                    nutritionAdapter.updateList(CalculatorRegistry.getByCategory(Category.NUTRITION))
                    conversionAdapter.updateList(CalculatorRegistry.getByCategory(Category.CONVERSION))
                } else {
                    // Filter across all
                    val all = CalculatorRegistry.allCalculators.filter {
                        it.name.lowercase().contains(query) || it.description.lowercase().contains(query)
                    }
                    // Each adapter gets only the matches in its own category, which may be an
                    // empty list. A calculator whose category is none of these seven is shown in
                    // no list.
                    dosageAdapter.updateList(all.filter { it.category == Category.DOSAGE })
                    infusionAdapter.updateList(all.filter { it.category == Category.INFUSION })
                    bodyAdapter.updateList(all.filter { it.category == Category.BODY })
                    labsAdapter.updateList(all.filter { it.category == Category.LABS })
                    pediatricAdapter.updateList(all.filter { it.category == Category.PEDIATRIC })
                    nutritionAdapter.updateList(all.filter { it.category == Category.NUTRITION })
                    conversionAdapter.updateList(all.filter { it.category == Category.CONVERSION })
                }
            }
        })
    }

    /**
     * Dropping the binding releases the views while the fragment lives on. The adapter fields
     * still hold their adapters, and these are rebuilt on the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
