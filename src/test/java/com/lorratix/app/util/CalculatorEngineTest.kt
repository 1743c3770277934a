/*
 * Tests CalculatorEngine.calculate directly, without the UI. Every registered calculator must
 * produce a value from its own field ids and option labels, and bad or missing input must give its
 * message. Chosen results, formats, bands and edge cases are pinned to worked numbers.
 */
package com.lorratix.app.util

import com.lorratix.app.data.CalculatorRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CalculatorEngineTest {
    private fun calc(id: String, vararg inputs: Pair<String, String>) =
        CalculatorEngine.calculate(id, mapOf(*inputs))

    @Test
    fun everyRegisteredCalculatorComputesFromItsOwnFieldIdsAndOptionLabels() {
        for (def in CalculatorRegistry.allCalculators) {
            // Each number field takes its default or its hint's example; each option is tried.
            val base = def.inputs.associate { field ->
                field.id to (field.options?.first() ?: field.defaultValue.ifEmpty { Regex("\\d[0-9.]*").find(field.hint)!!.value })
            }
            // Runs the base inputs, plus one run per option of each field with that option swapped
            // in.
            for (inputs in listOf(base) + def.inputs.flatMap { f -> f.options.orEmpty().map { base + (f.id to it) } }) {
                val result = CalculatorEngine.calculate(def.id, inputs)
                assertNotEquals("${def.id} $inputs: ${result.interpretation}", "—", result.displayValue)
                // Here def.id is the message, and "Error" is the value that must not appear.
                assertNotEquals(def.id, "Error", result.displayValue)
            }
        }
        assertEquals(45, CalculatorRegistry.allCalculators.size)
    }

    @Test
    fun missingOrUnparseableInputGivesItsMessageAndZeroDivisorsAreRefused() {
        assertEquals(CalcResult(0.0, "—", "", "Enter weight"), calc("bmi", "weight" to "", "height" to "170"))
        assertEquals("Enter desired dose", calc("dosage_dhq", "desired" to "abc").interpretation)
        assertEquals("Time cannot be zero", calc("iv_drip", "volume" to "1000", "time_hours" to "0", "drop_factor" to "15").interpretation)
        assertEquals("Have cannot be zero", calc("dosage_dhq", "desired" to "5", "have" to "0", "quantity" to "1").interpretation)
        // Unknown ids give "Error" rather than the "—" of bad input.
        assertEquals(CalcResult(0.0, "Error", "", "Unknown calculator"), calc("no_such_calculator"))
    }

    @Test
    fun resultsShowWholeNumbersBareAndOthersWithTwoDecimals() {
        val whole = calc("dosage_dhq", "desired" to "500", "have" to "250", "quantity" to "5")
        assertEquals("10", whole.displayValue)
        // The steps echo inputs as doubles, while the result drops the .0 of a whole number.
        assertEquals("(500.0 ÷ 250.0) × 5.0 = 10", whole.steps)
        assertEquals("31.25", calc("iv_drip", "volume" to "1000", "time_hours" to "8", "drop_factor" to "15").displayValue)
        // 300 ÷ 250 = 1.2, shown with two decimals.
        assertEquals("1.20", calc("oral_dosage", "desired_dose" to "300", "available_per_tablet" to "250").displayValue)
    }

    @Test
    fun optionLabelsChooseTheBranch() {
        val toCelsius = calc("temp_convert", "temp" to "98.6", "unit" to "°F → °C")
        assertEquals("37 °C Normal", "${toCelsius.displayValue} ${toCelsius.unit} ${toCelsius.interpretation}")
        assertEquals("212 °F", calc("temp_convert", "temp" to "100", "unit" to "°C → °F").let { "${it.displayValue} ${it.unit}" })
        // 30 mg oxycodone gives 45, a factor of 1.5.
        assertEquals("45", calc("mme", "opioid_type" to "Oxycodone", "daily_dose" to "30").displayValue)
        assertEquals("6.40", calc("steroid_conv", "from_drug" to "Prednisone", "dose" to "40", "to_drug" to "Dexamethasone").displayValue)
        // With dose_per_kg empty, amikacin still gives 525 for 70 kg, which is 7.5 per kg.
        assertEquals("525", calc("aminoglycoside", "weight" to "70", "drug" to "Amikacin", "dose_per_kg" to "").displayValue)
        // Matches (10 × 70 + 6.25 × 175 − 5 × 30 + 5) × 1.2 = 1648.75 × 1.2 = 1978.5.
        assertEquals("1978.50", calc("caloric_needs", "weight" to "70", "height" to "175", "age" to "30", "sex" to "Male", "activity" to "Sedentary (1.2)").displayValue)
        // Matches (140 − 60) × 70 ÷ (72 × 1.0) × 0.85 ≈ 66.11.
        assertEquals("66.11", calc("crcl", "age" to "60", "weight" to "70", "scr" to "1.0", "sex" to "Female").displayValue)
        assertEquals("2", calc("unit_converter_weight", "value" to "2000", "from_unit" to "g", "to_unit" to "kg").displayValue)
    }

    @Test
    fun bandsAndRulesHoldAtTheirEdges() {
        val safe = { ordered: String -> calc("safe_dose", "min_dose_kg" to "10", "max_dose_kg" to "15", "weight" to "20", "ordered_dose" to ordered).displayValue }
        // 10 to 15 per kg at 20 kg allows 200 to 300, so 300 is inside the range and 301 is
        // outside.
        assertEquals(listOf("SAFE ✓", "OUTSIDE RANGE ✗"), listOf(safe("300"), safe("301")))
        assertEquals("Normal", calc("bmi", "weight" to "70", "height" to "175").interpretation)
        assertEquals("0", calc("insulin_sliding", "blood_glucose" to "100", "sensitivity_factor" to "50").displayValue)
        // 10 kg gives 40; 20 kg adds 2 × 10 for 60; 25 kg adds 5 more for 65.
        assertEquals(listOf("40", "60", "65"), listOf("10", "20", "25").map { calc("maint_fluids", "weight" to it).displayValue })
        val gestation = calc("gest_age", "lmp_weeks" to "10", "lmp_days" to "10")
        // The ten days carry over: 10 w 10 d is 11 w 3 d, which leaves 28 w 4 d to 40 weeks.
        assertEquals("11 weeks 3 days First trimester\nEDD: ~28 weeks 4 days remaining",
            "${gestation.displayValue} ${gestation.interpretation}")
        // 80 × 15 = 1200 mg is returned as 1250, a multiple of 250.
        assertEquals("1250", calc("vanco_dose", "weight" to "80", "dose_per_kg" to "15").displayValue)
        assertEquals("150", calc("transfusion_rate").displayValue)
        // Intake is 1200 + 800 and output is 1500 + 200, so 2000 − 1700 = +300.
        assertEquals("Fluid POSITIVE (+300 mL)", calc("intake_output", "oral_intake" to "1200", "iv_intake" to "800", "urine_output" to "1500", "other_output" to "200").interpretation)
    }

    @Test
    fun convertersTakeTheValueInTheDirectionTheOptionNames() {
        val convert = { id: String, value: String, unit: String -> calc(id, "value" to value, "unit" to unit).let { "${it.displayValue} ${it.unit}" } }
        assertEquals("154.35 lb", convert("conv_weight", "70", "kg → lb"))
        // 154.35 ÷ 2.205 = 70, the inverse of the line above.
        assertEquals("70 kg", convert("conv_weight", "154.35", "lb → kg"))
        assertEquals("25.40 cm", convert("conv_length", "10", "in → cm"))
        assertEquals("10 in", convert("conv_length", "25.4", "cm → in"))
        assertEquals("500 mcg", convert("conv_dose_mg", "0.5", "mg → mcg"))
        assertEquals("2 g", convert("conv_dose_mg", "2000", "mg → g"))
        assertEquals("2000 mL", convert("conv_volume", "2", "L → mL"))
        // 59.148 mL is 2 oz at 29.574 mL each.
        assertEquals("2 oz", convert("conv_volume", "59.148", "mL → oz"))
        assertEquals("70 kg × 2.205 = 154.35 lb", calc("conv_weight", "value" to "70", "unit" to "kg → lb").steps)
        assertEquals("Enter value", calc("conv_volume", "value" to "", "unit" to "L → mL").interpretation)
    }
}
