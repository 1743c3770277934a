/*
 * Turns a calculator id and a map of text inputs keyed by field name into one CalcResult: a
 * numeric value, its formatted display, a unit, an interpretation and a text trace of the
 * arithmetic. calculate picks a private routine by id. Each routine parses its fields to Double,
 * exits early through err on a missing, unparseable or zero-divisor input, computes, and builds
 * every string through formatNum. Some fields fall back to a default instead of failing. Nothing
 * is stored between calls, so calls need no order and each result depends only on its arguments.
 */
package com.lorratix.app.util

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sqrt

/**
 * Declares no fields, and every lookup table (such as the steroid potency map) is built locally
 * inside its method, so there is no shared mutable state to keep consistent across calls.
 */
object CalculatorEngine {

    // region Main dispatcher
    fun calculate(calcId: String, inputs: Map<String, String>): CalcResult {
        // Exact, case-sensitive string match on the id. An unrecognised id yields a result whose
        // display is "Error" rather than the dash that err produces. The four conv_* ids reuse
        // calcUnitConversion with different rate triples, so a new pair of units needs only a new
        // triple here. A new calculator needs a branch here, or it falls into the else case.
        return when (calcId) {
            "iv_drip" -> calcIVDrip(inputs)
            "iv_flow" -> calcIVFlow(inputs)
            "mcg_kg_min" -> calcMcgKgMin(inputs)
            "intake_output" -> calcIntakeOutput(inputs)
            "titration" -> calcTitration(inputs)
            "corrected_ca" -> calcCorrectedCa(inputs)
            "corrected_na" -> calcCorrectedNa(inputs)
            "transfusion_rate" -> calcTransfusionRate(inputs)
            "vanco_dose" -> calcVancoDose(inputs)
            "caloric_needs" -> calcCaloricNeeds(inputs)
            "ml_hr_to_gtt" -> calcMlHrToGtt(inputs)
            "oral_dosage" -> calcOralDosage(inputs)
            "safe_dose" -> calcSafeDose(inputs)
            "steroid_conv" -> calcSteroidConv(inputs)
            "phenytoin_corr" -> calcPhenytoinCorr(inputs)
            "temp_convert" -> calcTemp(inputs)
            "total_volume_time" -> calcTotalVolumeTime(inputs)
            "serum_osm" -> calcSerumOsm(inputs)
            "tpn_rate" -> calcTpnRate(inputs)
            "bmi" -> calcBMI(inputs)
            "bsa" -> calcBSA(inputs)
            "gir" -> calcGIR(inputs)
            "ibw" -> calcIBW(inputs)
            "map" -> calcMAP(inputs)
            "mme" -> calcMME(inputs)
            "qtc" -> calcQTc(inputs)
            "crcl" -> calcCrCl(inputs)
            "egfr" -> calcEGFR(inputs)
            "maint_fluids" -> calcMaintFluids(inputs)
            "bmi_peds" -> calcBmiPeds(inputs)
            "aa_gradient" -> calcAaGradient(inputs)
            "unit_converter_weight" -> calcWeightConverter(inputs)
            "dosage_dhq" -> calcDosage(inputs)
            "benzo_equiv" -> calcBenzoEquiv(inputs)
            "enteral_rate" -> calcEnteralRate(inputs)
            "adjusted_bw" -> calcAdjustedBW(inputs)
            "parkland" -> calcParkland(inputs)
            "anion_gap" -> calcAnionGap(inputs)
            "insulin_sliding" -> calcInsulinSliding(inputs)
            "fluid_deficit" -> calcFluidDeficit(inputs)
            "aminoglycoside" -> calcAminoglycoside(inputs)
            "pediatric_dose" -> calcPediatricDose(inputs)
            "peds_maintenance" -> calcPedsMaintenance(inputs)
            "gest_age" -> calcGestAge(inputs)
            "weight_dose" -> calcWeightDose(inputs)
            "conv_weight" -> calcUnitConversion(inputs, Triple("kg", "lb", 2.205))
            "conv_length" -> calcUnitConversion(inputs, Triple("in", "cm", 2.54))
            "conv_dose_mg" -> calcUnitConversion(inputs, Triple("mg", "mcg", 1000.0), Triple("g", "mg", 1000.0))
            "conv_volume" -> calcUnitConversion(inputs, Triple("L", "mL", 1000.0), Triple("oz", "mL", 29.574))
            else -> CalcResult(0.0, "Error", "", "Unknown calculator")
        }
    }
    // endregion

    // region Dosage Calculations ((D/H)×Q)
    private fun calcDosage(inputs: Map<String, String>): CalcResult {
        // Each required field follows the same pattern: a missing key and text that does not parse
        // both end the method with that field's message. Fields are checked top to bottom, so only
        // the first problem is reported.
        val desired = inputs["desired"]?.toDoubleOrNull() ?: return err("Enter desired dose")
        val have = inputs["have"]?.toDoubleOrNull() ?: return err("Enter amount on hand")
        val quantity = inputs["quantity"]?.toDoubleOrNull() ?: return err("Enter quantity")

        // Only the divisor is guarded; zero or negative desired dose and quantity pass straight
        // through to the result.
        if (have == 0.0) return err("Have cannot be zero")

        // Example: desired 500, have 250, quantity 5 gives (500 ÷ 250) × 5 = 10, displayed as
        // "10".
        val result = (desired / have) * quantity

        // The steps text interpolates the raw Doubles, so a typed 500 appears there as Kotlin's
        // "500.0", while the result goes through formatNum and shows "10".
        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "tab/mL",
            interpretation = "Administer ${formatNum(result)} tab/mL",
            steps = "($desired ÷ $have) × $quantity = ${formatNum(result)}"
        )
    }

    /**
     * Plain product with no zero, sign or range checks; 2 mg/kg × 35 kg gives 70 mg.
     */
    private fun calcWeightDose(inputs: Map<String, String>): CalcResult {
        val dosePerKg = inputs["dose_per_kg"]?.toDoubleOrNull() ?: return err("Enter dose/kg")
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")

        val result = dosePerKg * weight

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg",
            interpretation = "Total dose: ${formatNum(result)} mg",
            steps = "$dosePerKg mg/kg × $weight kg = ${formatNum(result)} mg"
        )
    }

    /**
     * All four fields are required; the ordered dose is compared against the per-kg range scaled
     * by weight.
     */
    private fun calcSafeDose(inputs: Map<String, String>): CalcResult {
        val minDoseKg = inputs["min_dose_kg"]?.toDoubleOrNull() ?: return err("Enter min dose")
        val maxDoseKg = inputs["max_dose_kg"]?.toDoubleOrNull() ?: return err("Enter max dose")
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val ordered = inputs["ordered_dose"]?.toDoubleOrNull() ?: return err("Enter ordered dose")

        val minTotal = minDoseKg * weight
        val maxTotal = maxDoseKg * weight
        // The Kotlin range is inclusive at both ends. Example: 10–20 mg/kg at 15 kg gives 150..300
        // mg, so an order of exactly 300 counts as in range. If min exceeds max, the range is
        // empty and every order falls outside.
        val isSafe = ordered in minTotal..maxTotal
        val status = if (isSafe) "SAFE ✓" else "OUTSIDE RANGE ✗"

        // The numeric value is only a flag, 1.0 for in range and 0.0 for outside; the readable
        // verdict travels in displayValue and the range in interpretation.
        return CalcResult(
            value = if (isSafe) 1.0 else 0.0,
            displayValue = status,
            unit = "",
            interpretation = "Safe range: ${formatNum(minTotal)} - ${formatNum(maxTotal)} mg\nOrdered: ${formatNum(ordered)} mg",
            steps = "Min: $minDoseKg × $weight = ${formatNum(minTotal)} mg\nMax: $maxDoseKg × $weight = ${formatNum(maxTotal)} mg"
        )
    }
    // endregion

    // region Infusion Calculations
    // IV Drip Rate: gtt/min = (Volume mL × drop factor) / (time hours × 60 min)
    private fun calcIVDrip(inputs: Map<String, String>): CalcResult {
        // Volume in mL, time in hours and drop factor in gtt/mL; all three are required.
        val volume = inputs["volume"]?.toDoubleOrNull() ?: return err("Enter volume")
        val timeHours = inputs["time_hours"]?.toDoubleOrNull() ?: return err("Enter time")
        val dropFactor = inputs["drop_factor"]?.toDoubleOrNull() ?: return err("Select drop factor")

        // Only time is guarded because it is the only divisor; a drop factor of 0 simply yields 0
        // gtt/min.
        if (timeHours == 0.0) return err("Time cannot be zero")
        // Hours are multiplied by 60 to get minutes. Example: 1000 mL, 15 gtt/mL over 8 hr gives
        // 15000 ÷ 480 = 31.25 gtt/min.
        val result = (volume * dropFactor) / (timeHours * 60)

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "gtt/min",
            interpretation = "Set to ${formatNum(result)} drops per minute",
            steps = "($volume mL × $dropFactor gtt/mL) ÷ (${formatNum(timeHours)} hr × 60) = ${formatNum(result)} gtt/min"
        )
    }

    // IV flow rate: mL/hr = volume / time
    private fun calcIVFlow(inputs: Map<String, String>): CalcResult {
        // Same volume and time fields as the drip calculator, but without a drop factor, so the
        // answer stays in mL/hr.
        val volume = inputs["volume"]?.toDoubleOrNull() ?: return err("Enter volume")
        val timeHours = inputs["time_hours"]?.toDoubleOrNull() ?: return err("Enter time")

        if (timeHours == 0.0) return err("Time cannot be zero")
        // Example: 1000 mL over 8 hr gives 125 mL/hr. Negative inputs are not rejected.
        val result = volume / timeHours

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/hr",
            interpretation = "Set pump to ${formatNum(result)} mL/hr",
            steps = "$volume mL ÷ $timeHours hr = ${formatNum(result)} mL/hr"
        )
    }

    // mcg/kg/min → mL/hr
    // mL/hr = (dose in mcg/kg/min × weight kg × 60) / concentration mcg/mL
    private fun calcMcgKgMin(inputs: Map<String, String>): CalcResult {
        // Dose is per kg per minute, weight in kg, concentration in mcg/mL; the ×60 turns minutes
        // into hours before dividing.
        val dose = inputs["dose"]?.toDoubleOrNull() ?: return err("Enter dose rate")
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val concentration = inputs["concentration"]?.toDoubleOrNull() ?: return err("Enter concentration")

        if (concentration == 0.0) return err("Concentration cannot be zero")
        // mcg/kg/min → mcg/min → mcg/hr → mL/hr
        val mcgPerHr = dose * weight * 60
        // Example: 5 mcg/kg/min × 80 kg × 60 = 24000 mcg/hr, divided by 1600 mcg/mL gives 15
        // mL/hr.
        val result = mcgPerHr / concentration

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/hr",
            interpretation = "Set pump to ${formatNum(result)} mL/hr",
            steps = "($dose mcg/kg/min × $weight kg × 60) ÷ $concentration mcg/mL = ${formatNum(result)} mL/hr"
        )
    }

    // Infusion Titration: new rate = (new dose / current dose) × current rate
    private fun calcTitration(inputs: Map<String, String>): CalcResult {
        // The new rate scales the current rate by the ratio of new dose to current dose, so rate
        // and dose must be in consistent units for the ratio to hold.
        val currentRate = inputs["current_rate"]?.toDoubleOrNull() ?: return err("Enter current rate")
        val currentDose = inputs["current_dose"]?.toDoubleOrNull() ?: return err("Enter current dose")
        val newDose = inputs["new_dose"]?.toDoubleOrNull() ?: return err("Enter new dose")

        if (currentDose == 0.0) return err("Current dose cannot be zero")
        // Example: 10 mL/hr at dose 5, new dose 8 gives (8 ÷ 5) × 10 = 16 mL/hr.
        val result = (newDose / currentDose) * currentRate
        val change = result - currentRate
        // Only a strictly positive change reads as an increase; a change of exactly 0 takes the "↓
        // Decrease" label with a magnitude of 0.
        val direction = if (change > 0) "↑ Increase" else "↓ Decrease"

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/hr",
            interpretation = "$direction by ${formatNum(abs(change))} mL/hr",
            steps = "$currentRate mL/hr × ($newDose ÷ $currentDose) = ${formatNum(result)} mL/hr"
        )
    }

    // Caloric Drip Rate: mL/hr = total calories / (calories per mL × 24 hr)
    private fun calcEnteralRate(inputs: Map<String, String>): CalcResult {
        // Goal in kcal per day and formula density in kcal/mL; the density is divided into the
        // goal, hence the zero check below.
        val goalKcal = inputs["goal_kcal"]?.toDoubleOrNull() ?: return err("Enter goal calories")
        val density = inputs["formula_density"]?.toDoubleOrNull() ?: return err("Select formula density")

        if (density == 0.0) return err("Density cannot be zero")
        // Continuous feeding: goal kcal/day ÷ kcal per mL ÷ 24 hours
        val result = (goalKcal / density) / 24

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/hr",
            interpretation = "Continuous feed at ${formatNum(result)} mL/hr",
            steps = "${formatNum(goalKcal)} kcal ÷ ${formatNum(density)} kcal/mL ÷ 24 hr = ${formatNum(result)} mL/hr"
        )
    }

    // mL/h Rate to GTT/min
    private fun calcMlHrToGtt(inputs: Map<String, String>): CalcResult {
        // Converts an existing pump rate to drops; no divisor comes from input, so no zero check
        // is needed.
        val mlPerHr = inputs["ml_per_hr"]?.toDoubleOrNull() ?: return err("Enter mL/hr rate")
        val dropFactor = inputs["drop_factor"]?.toDoubleOrNull() ?: return err("Select drop factor")

        // Example: 125 mL/hr × 20 gtt/mL ÷ 60 = 41.666…, shown by formatNum as "41.67".
        val result = (mlPerHr * dropFactor) / 60

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "gtt/min",
            interpretation = "Set to ${formatNum(result)} drops per minute",
            steps = "(${formatNum(mlPerHr)} mL/hr × ${formatNum(dropFactor)} gtt/mL) ÷ 60 = ${formatNum(result)} gtt/min"
        )
    }
    // endregion

    // region Lab Assist
    // Corrected Calcium: measured Ca + 0.8 × (4 - albumin)
    private fun calcCorrectedCa(inputs: Map<String, String>): CalcResult {
        // Calcium and albumin are both required; the 4.0 and 0.8 come straight from the formula in
        // the comment above.
        val ca = inputs["ca"]?.toDoubleOrNull() ?: return err("Enter calcium")
        val albumin = inputs["albumin"]?.toDoubleOrNull() ?: return err("Enter albumin")

        // Example: calcium 8.0 with albumin 2.5 gives 8.0 + 0.8 × 1.5 = 9.2. An albumin above 4.0
        // makes the correction negative and lowers the result.
        val result = ca + 0.8 * (4.0 - albumin)

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg/dL",
            interpretation = "Corrected calcium: ${formatNum(result)} mg/dL",
            steps = "${formatNum(ca)} + 0.8 × (4.0 - ${formatNum(albumin)}) = ${formatNum(result)} mg/dL"
        )
    }

    // Corrected Sodium: measured Na + 1.6 × ((glucose - 100) / 100)
    private fun calcCorrectedNa(inputs: Map<String, String>): CalcResult {
        // Sodium and glucose are both required; glucose of exactly 100 leaves sodium unchanged.
        val sodium = inputs["sodium"]?.toDoubleOrNull() ?: return err("Enter sodium")
        val glucose = inputs["glucose"]?.toDoubleOrNull() ?: return err("Enter glucose")

        // Example: sodium 130, glucose 600 gives 130 + 1.6 × 5 = 138.
        val result = sodium + 1.6 * ((glucose - 100) / 100)

        // Branches run top to bottom, so 135 and 145 both land in "Normal"; 138 from the example
        // above is Normal.
        val status = when {
            result < 135 -> "Hyponatremia (<135)"
            result <= 145 -> "Normal (135-145)"
            else -> "Hypernatremia (>145)"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mEq/L",
            interpretation = status,
            steps = "${formatNum(sodium)} + 1.6 × [(${formatNum(glucose)} - 100) ÷ 100] = ${formatNum(result)} mEq/L"
        )
    }

    // Transfusion Rate: volume / time
    private fun calcTransfusionRate(inputs: Map<String, String>): CalcResult {
        // Unlike most routines, a missing or unparseable field is not an error here: volume falls
        // back to 300 mL and time to 2 hr. An empty map yields 150 mL/hr.
        val volume = inputs["unit_volume"]?.toDoubleOrNull() ?: 300.0
        val time = inputs["infusion_time"]?.toDoubleOrNull() ?: 2.0

        // Only an explicit 0 entered for time reaches this guard, because the default is 2.
        if (time == 0.0) return err("Time cannot be zero")
        val result = volume / time

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/hr",
            interpretation = "Set pump to ${formatNum(result)} mL/hr",
            steps = "${formatNum(volume)} mL ÷ ${formatNum(time)} hr = ${formatNum(result)} mL/hr"
        )
    }

    // Vancomycin Dose: round to nearest 250 mg
    private fun calcVancoDose(inputs: Map<String, String>): CalcResult {
        // Weight is required, while the per-kg dose defaults to 15 when absent or unparseable.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val dosePerKg = inputs["dose_per_kg"]?.toDoubleOrNull() ?: 15.0

        val rawDose = weight * dosePerKg
        // Round to nearest 250 mg
        val result = round(rawDose / 250) * 250

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg",
            interpretation = "Raw: ${formatNum(rawDose)} mg, rounded to ${formatNum(result)} mg",
            steps = "$weight kg × ${formatNum(dosePerKg)} mg/kg = ${formatNum(rawDose)} mg → ${formatNum(result)} mg"
        )
    }

    // Caloric Needs: Mifflin-St Jeor × activity
    private fun calcCaloricNeeds(inputs: Map<String, String>): CalcResult {
        // Weight, height, age, sex and activity are all required; sex and activity are read as raw
        // text, not parsed.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val height = inputs["height"]?.toDoubleOrNull() ?: return err("Enter height")
        val age = inputs["age"]?.toDoubleOrNull() ?: return err("Enter age")
        val sex = inputs["sex"] ?: return err("Select sex")
        val activityStr = inputs["activity"] ?: return err("Select activity level")

        // The factor is found by substring search in the chosen label, first match winning. Any
        // label containing none of the four numbers falls back to 1.2, so an activity level with a
        // new factor needs its own branch here.
        val activityFactor = when {
            activityStr.contains("1.2") -> 1.2
            activityStr.contains("1.375") -> 1.375
            activityStr.contains("1.55") -> 1.55
            activityStr.contains("1.725") -> 1.725
            else -> 1.2
        }

        // Only the exact text "Male" takes the +5 constant; every other value, including "male",
        // takes −161.
        val bmr = if (sex == "Male") {
            10 * weight + 6.25 * height - 5 * age + 5
        } else {
            10 * weight + 6.25 * height - 5 * age - 161
        }

        // Example: male, 70 kg, 175 cm, 30 yr gives BMR 700 + 1093.75 − 150 + 5 = 1648.75, and ×
        // 1.2 gives 1978.5 kcal/day.
        val result = bmr * activityFactor

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "kcal/day",
            interpretation = "BMR: ${formatNum(bmr)} kcal\nTDEE: ${formatNum(result)} kcal/day",
            steps = "BMR = 10×${formatNum(weight)} + 6.25×${formatNum(height)} - 5×${formatNum(age)} ${if (sex == "Male") "+ 5" else "- 161"} = ${formatNum(bmr)}\n× ${formatNum(activityFactor)} = ${formatNum(result)} kcal/day"
        )
    }

    // Phenytoin Correction: measured / (0.2 × albumin + 0.1)
    private fun calcPhenytoinCorr(inputs: Map<String, String>): CalcResult {
        // Measured level and albumin are both required.
        val measured = inputs["measured_level"]?.toDoubleOrNull() ?: return err("Enter measured level")
        val albumin = inputs["albumin"]?.toDoubleOrNull() ?: return err("Enter albumin")

        val divisor = 0.2 * albumin + 0.1
        // The divisor reaches zero only when albumin is exactly −0.5; other negative albumin
        // values still produce a result.
        if (divisor == 0.0) return err("Invalid albumin value")
        // Example: measured 8 with albumin 2.0 gives a divisor of 0.5 and a corrected level of 16,
        // which the status below calls Therapeutic.
        val result = measured / divisor

        val status = when {
            result < 10 -> "Sub-therapeutic (<10 mcg/mL)"
            result <= 20 -> "Therapeutic (10-20 mcg/mL)"
            else -> "Toxic (>20 mcg/mL)"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mcg/mL",
            interpretation = status,
            steps = "${formatNum(measured)} ÷ (0.2 × ${formatNum(albumin)} + 0.1) = ${formatNum(result)} mcg/mL"
        )
    }

    // Temperature Conversion
    private fun calcTemp(inputs: Map<String, String>): CalcResult {
        // The direction is chosen by exact match on the label; a missing unit means °F → °C, and
        // any other text converts °C → °F.
        val temp = inputs["temp"]?.toDoubleOrNull() ?: return err("Enter temperature")
        val unit = inputs["unit"] ?: "°F → °C"

        return if (unit == "°F → °C") {
            // Example: 99.5 °F gives 67.5 × 5/9 = 37.5 °C.
            val result = (temp - 32) * 5 / 9
            // Checked in order: below 36.1, then the inclusive 36.1–37.2 band, then up to and
            // including 38.0. So 37.5 reads "Low-grade fever".
            val status = when {
                result < 36.1 -> "Hypothermia"
                result in 36.1..37.2 -> "Normal"
                result <= 38.0 -> "Low-grade fever"
                else -> "Fever"
            }
            CalcResult(
                value = result,
                displayValue = formatNum(result),
                unit = "°C",
                interpretation = status,
                steps = "(${formatNum(temp)} - 32) × 5/9 = ${formatNum(result)} °C"
            )
        } else {
            // The Celsius-to-Fahrenheit branch gives no clinical reading, so its interpretation
            // stays empty.
            val result = temp * 9 / 5 + 32
            CalcResult(
                value = result,
                displayValue = formatNum(result),
                unit = "°F",
                interpretation = "",
                steps = "(${formatNum(temp)} × 9/5) + 32 = ${formatNum(result)} °F"
            )
        }
    }

    // Intake and Output
    private fun calcIntakeOutput(inputs: Map<String, String>): CalcResult {
        // All four fields default to 0, so any subset can be entered, and an empty map gives a
        // balance of 0 reported as "Balanced".
        val oral = inputs["oral_intake"]?.toDoubleOrNull() ?: 0.0
        val iv = inputs["iv_intake"]?.toDoubleOrNull() ?: 0.0
        val urine = inputs["urine_output"]?.toDoubleOrNull() ?: 0.0
        val other = inputs["other_output"]?.toDoubleOrNull() ?: 0.0

        val totalIn = oral + iv
        val totalOut = urine + other
        // Positive means more in than out. Example: 1200 oral + 800 IV in, 1500 urine + 200 other
        // out gives +300 mL.
        val balance = totalIn - totalOut

        val status = when {
            // A "+" is added by hand for gains. Losses need no sign of their own, because
            // formatNum already prints the minus.
            balance > 0 -> "Fluid POSITIVE (+${formatNum(balance)} mL)"
            balance < 0 -> "Fluid NEGATIVE (${formatNum(balance)} mL)"
            else -> "Balanced"
        }

        return CalcResult(
            value = balance,
            displayValue = formatNum(balance),
            unit = "mL",
            interpretation = status,
            steps = "Intake: ${formatNum(oral)} + ${formatNum(iv)} = ${formatNum(totalIn)} mL\nOutput: ${formatNum(urine)} + ${formatNum(other)} = ${formatNum(totalOut)} mL\nBalance: ${formatNum(balance)} mL"
        )
    }

    // Serum Osmolality: 2×Na + glucose/18 + BUN/2.8
    private fun calcSerumOsm(inputs: Map<String, String>): CalcResult {
        // Sodium, glucose and BUN are all required.
        val sodium = inputs["sodium"]?.toDoubleOrNull() ?: return err("Enter sodium")
        val glucose = inputs["glucose"]?.toDoubleOrNull() ?: return err("Enter glucose")
        val bun = inputs["bun"]?.toDoubleOrNull() ?: return err("Enter BUN")

        // Example: 2 × 140 + 90/18 + 14/2.8 = 280 + 5 + 5 = 290 mOsm/kg, which the bands below
        // call Normal.
        val result = 2 * sodium + glucose / 18 + bun / 2.8

        val status = when {
            result < 275 -> "Low (<275)"
            result <= 295 -> "Normal (275-295)"
            else -> "Elevated (>295)"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mOsm/kg",
            interpretation = status,
            steps = "2×${formatNum(sodium)} + ${formatNum(glucose)}/18 + ${formatNum(bun)}/2.8 = ${formatNum(result)} mOsm/kg"
        )
    }
    // endregion

    // region Labs
    // Creatinine Clearance (Cockcroft-Gault): [(140 - age) × weight] / (72 × SCr), × 0.85 if female
    private fun calcCrCl(inputs: Map<String, String>): CalcResult {
        // Age, weight, creatinine and sex are all required; creatinine is the only divisor.
        val age = inputs["age"]?.toDoubleOrNull() ?: return err("Enter age")
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val scr = inputs["scr"]?.toDoubleOrNull() ?: return err("Enter serum creatinine")
        val sex = inputs["sex"] ?: return err("Select sex")

        if (scr == 0.0) return err("Creatinine cannot be zero")
        var result = ((140 - age) * weight) / (72 * scr)
        // Only the exact text "Female" applies the factor, whereas the calorie and body-weight
        // routines key on "Male". Example: age 60, 70 kg, creatinine 1.0 gives 80 × 70 ÷ 72 =
        // 77.78, or 66.11 for a female.
        if (sex == "Female") result *= 0.85

        // Lower bounds are tested from highest down, so the first true branch wins. Any value
        // under 15, including a negative one from an age above 140, lands in the last band.
        val stage = when {
            result >= 90 -> "Normal (≥90)"
            result >= 60 -> "Mild decrease (60-89)"
            result >= 30 -> "Moderate decrease (30-59)"
            result >= 15 -> "Severe decrease (15-29)"
            else -> "Kidney failure (<15)"
        }

        val sexFactor = if (sex == "Female") " × 0.85" else ""
        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/min",
            interpretation = stage,
            steps = "[(140-${formatNum(age)}) × ${formatNum(weight)}] ÷ (72 × ${formatNum(scr)})$sexFactor = ${formatNum(result)} mL/min"
        )
    }

    // eGFR (MDRD): 186 × SCr^-1.154 × age^-0.203, × 0.742 if female
    private fun calcEGFR(inputs: Map<String, String>): CalcResult {
        // Creatinine, age and sex are required; the result is the product of two negative powers
        // and a constant.
        val scr = inputs["scr"]?.toDoubleOrNull() ?: return err("Enter serum creatinine")
        val age = inputs["age"]?.toDoubleOrNull() ?: return err("Enter age")
        val sex = inputs["sex"] ?: return err("Select sex")

        // With creatinine 1.0 the first power term is exactly 1, leaving 186 × age^−0.203. Larger
        // creatinine or age lowers the result.
        var result = 186.0 * scr.pow(-1.154) * age.pow(-0.203)
        // As in calcCrCl, only the exact text "Female" applies the factor.
        if (sex == "Female") result *= 0.742

        // Six descending lower bounds; the first bound the result meets picks the stage.
        val stage = when {
            result >= 90 -> "G1: Normal (≥90)"
            result >= 60 -> "G2: Mildly decreased (60-89)"
            result >= 45 -> "G3a: Mild-moderate decrease (45-59)"
            result >= 30 -> "G3b: Moderate-severe decrease (30-44)"
            result >= 15 -> "G4: Severely decreased (15-29)"
            else -> "G5: Kidney failure (<15)"
        }

        val sexFactor = if (sex == "Female") " × 0.742" else ""
        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/min/1.73m²",
            interpretation = stage,
            steps = "186 × ${formatNum(scr)}⁻¹·¹⁵⁴ × ${formatNum(age)}⁻⁰·²⁰³$sexFactor = ${formatNum(result)}"
        )
    }

    private fun calcAaGradient(inputs: Map<String, String>): CalcResult {
        // FiO₂ is entered as a percent, not a fraction, and is divided by 100 below; when absent
        // it defaults to 21.
        val fio2 = inputs["fio2"]?.toDoubleOrNull() ?: 21.0 // Default room air
        val paco2 = inputs["paco2"]?.toDoubleOrNull() ?: return err("Enter PaCO₂")
        val pao2 = inputs["pao2"]?.toDoubleOrNull() ?: return err("Enter PaO₂")

        // Fixed pressures in mmHg; the equation ignores altitude and body temperature inputs.
        val patm = 760.0 // Standard atmospheric pressure
        val ph2o = 47.0  // Water vapor pressure at 37°C
        // PAO2 = (FiO2 × (Patm - PH2O)) - (PaCO2 / 0.8)
        val pao2Alveolar = (fio2 / 100.0 * (patm - ph2o)) - (paco2 / 0.8)
        // Example: FiO₂ 21, PaCO₂ 40, PaO₂ 90 gives PAO₂ = 0.21 × 713 − 50 = 99.73 and a gradient
        // of 9.73 mmHg.
        val gradient = pao2Alveolar - pao2

        return CalcResult(
            value = gradient,
            displayValue = formatNum(gradient),
            unit = "mmHg",
            interpretation = "A-a gradient: ${formatNum(gradient)} mmHg\nNormal reference: (Age/4) + 4",
            steps = "PAO₂ = (${formatNum(fio2)}% × (760-47)) - (${formatNum(paco2)}/0.8) = ${formatNum(pao2Alveolar)}\nA-a = ${formatNum(pao2Alveolar)} - ${formatNum(pao2)} = ${formatNum(gradient)} mmHg"
        )
    }

    /**
     * Converts between g, kg, lb and oz by passing through grams, so each unit needs only one
     * factor, used once in each direction.
     */
    private fun calcWeightConverter(inputs: Map<String, String>): CalcResult {
        // Value and both unit labels are required; the labels must match the when branches
        // exactly.
        val value = inputs["value"]?.toDoubleOrNull() ?: return err("Enter value")
        val fromUnit = inputs["from_unit"] ?: return err("Select from unit")
        val toUnit = inputs["to_unit"] ?: return err("Select to unit")

        // Convert everything to grams first
        val grams = when (fromUnit) {
            "g" -> value
            "kg" -> value * 1000
            "lb" -> value * 453.592
            "oz" -> value * 28.3495
            else -> return err("Unknown unit")
        }

        // Convert from grams to target
        val result = when (toUnit) {
            "g" -> grams
            "kg" -> grams / 1000
            "lb" -> grams / 453.592
            "oz" -> grams / 28.3495
            else -> return err("Unknown unit")
        }

        // Example: 2 lb → 907.184 g → 0.907184 kg, displayed as "0.91"; the unit shown is the
        // target label as entered.
        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = toUnit,
            interpretation = "${formatNum(value)} $fromUnit = ${formatNum(result)} $toUnit",
            steps = "${formatNum(value)} $fromUnit → ${formatNum(result)} $toUnit"
        )
    }

    // Convert tab: each rate (a, b, f) says 1 a = f b, and the "unit" option names the direction,
    // "a → b" or "b → a". Example: "kg → lb" turns 70 into 70 × 2.205 = 154.35 lb.
    private fun calcUnitConversion(inputs: Map<String, String>, vararg rates: Triple<String, String, Double>): CalcResult {
        // Value and a direction label are required; the label is split on the arrow with its
        // surrounding spaces.
        val value = inputs["value"]?.toDoubleOrNull() ?: return err("Enter value")
        val units = inputs["unit"]?.split(" → ") ?: return err("Select unit")
        // The split pieces must equal one triple's pair in either order. A label without the exact
        // " → " separator, or with extra pieces, matches nothing and returns "Unknown unit".
        val rate = rates.find { units == listOf(it.first, it.second) || units == listOf(it.second, it.first) }
            ?: return err("Unknown unit")
        // The destructuring is safe only because a match guarantees exactly two pieces.
        val (fromUnit, toUnit) = units
        val forward = fromUnit == rate.first
        // The reverse direction divides by the same factor. Example: "lb → kg" with 154.35 gives
        // 154.35 ÷ 2.205 = 70; for conv_dose_mg, "g → mg" matches the second triple and multiplies
        // by 1000.
        val result = if (forward) value * rate.third else value / rate.third

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = toUnit,
            interpretation = "${formatNum(value)} $fromUnit = ${formatNum(result)} $toUnit",
            steps = "${formatNum(value)} $fromUnit ${if (forward) "×" else "÷"} ${rate.third} = ${formatNum(result)} $toUnit"
        )
    }
    // endregion

    // region Patient Assessment / Body Measures
    // BMI: weight(kg) / height(m)²
    private fun calcBMI(inputs: Map<String, String>): CalcResult {
        // Height is taken in centimetres and weight in kilograms; both are required.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val height = inputs["height"]?.toDoubleOrNull() ?: return err("Enter height")

        val heightM = height / 100.0 // cm to meters
        // The zero test runs after the cm-to-m division, which still catches a height of 0;
        // negative heights are not rejected.
        if (heightM == 0.0) return err("Height cannot be zero")
        // Example: 70 kg at 175 cm gives 70 ÷ 3.0625 = 22.86 kg/m².
        val result = weight / heightM.pow(2)

        // Upper bounds are exclusive, so exactly 25.0 is "Overweight". The example value of 22.86
        // reads "Normal".
        val category = when {
            result < 18.5 -> "Underweight"
            result < 25.0 -> "Normal"
            result < 30.0 -> "Overweight"
            result < 35.0 -> "Obese Class I"
            result < 40.0 -> "Obese Class II"
            else -> "Obese Class III"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "kg/m²",
            interpretation = category,
            steps = "$weight kg ÷ ${formatNum(heightM)}² m = ${formatNum(result)} kg/m²"
        )
    }

    // BSA (Mosteller): sqrt((height cm × weight kg) / 3600)
    private fun calcBSA(inputs: Map<String, String>): CalcResult {
        // Height in cm and weight in kg, both required; there is no zero check because nothing is
        // divided by input.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val height = inputs["height"]?.toDoubleOrNull() ?: return err("Enter height")

        // Example: 175 cm × 70 kg = 12250, ÷ 3600 = 3.403, √ gives 1.84 m².
        val result = sqrt((height * weight) / 3600.0)

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "m²",
            interpretation = "Body Surface Area: ${formatNum(result)} m²",
            steps = "√(($height cm × $weight kg) ÷ 3600) = ${formatNum(result)} m²"
        )
    }

    // IBW (Devine formula)
    // Male: 50 + 2.3 × (height in inches - 60)
    // Female: 45.5 + 2.3 × (height in inches - 60)
    private fun calcIBW(inputs: Map<String, String>): CalcResult {
        // Height is entered in cm and converted to inches, because the Devine constants are per
        // inch over 60.
        val height = inputs["height"]?.toDoubleOrNull() ?: return err("Enter height")
        val sex = inputs["sex"] ?: return err("Select sex")

        val heightInches = height / 2.54 // cm to inches
        // Heights below 60 inches (152.4 cm) make this negative and pull the result below the base
        // weight.
        val inchesOver60 = heightInches - 60.0

        // Only the exact text "Male" selects the 50 kg base; every other value uses 45.5.
        val result = if (sex == "Male") {
            // Example: 175 cm → 68.90 in → 8.90 over 60, so a male gets 50 + 20.46 = 70.46 kg.
            50.0 + 2.3 * inchesOver60
        } else {
            45.5 + 2.3 * inchesOver60
        }

        // This repeats the sex test only to show the matching base in the steps text; it must stay
        // in step with the branch above.
        val base = if (sex == "Male") "50" else "45.5"
        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "kg",
            interpretation = "Ideal body weight: ${formatNum(result)} kg",
            steps = "$base + 2.3 × (${formatNum(inchesOver60)} inches over 60) = ${formatNum(result)} kg"
        )
    }

    // MAP: (SBP + 2×DBP) / 3
    private fun calcMAP(inputs: Map<String, String>): CalcResult {
        // Systolic and diastolic pressures are both required; diastolic is weighted twice.
        val sbp = inputs["sbp"]?.toDoubleOrNull() ?: return err("Enter systolic BP")
        val dbp = inputs["dbp"]?.toDoubleOrNull() ?: return err("Enter diastolic BP")

        // Example: 120/80 gives (120 + 160) ÷ 3 = 93.33 mmHg.
        val result = (sbp + 2 * dbp) / 3.0

        // The middle band is inclusive at 60 and 110, so only values above 110 read "HIGH". The
        // example of 93.33 is "Normal range".
        val status = when {
            result < 60 -> "LOW - Hypoperfusion risk"
            result in 60.0..110.0 -> "Normal range"
            else -> "HIGH"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mmHg",
            interpretation = status,
            steps = "(${formatNum(sbp)} + 2 × ${formatNum(dbp)}) ÷ 3 = ${formatNum(result)} mmHg"
        )
    }

    // GIR: (%Dextrose × rate mL/hr) / (weight kg × 6)
    private fun calcGIR(inputs: Map<String, String>): CalcResult {
        // Dextrose percent, rate in mL/hr and weight in kg are all required; weight is the only
        // input divisor.
        val dextrosePct = inputs["dextrose_pct"]?.toDoubleOrNull() ?: return err("Enter dextrose %")
        val rate = inputs["rate"]?.toDoubleOrNull() ?: return err("Enter rate")
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")

        if (weight == 0.0) return err("Weight cannot be zero")
        // Example: 10% at 10 mL/hr for 3 kg gives 100 ÷ 18 = 5.56 mg/kg/min.
        val result = (dextrosePct * rate) / (weight * 6.0)

        val status = when {
            result < 4 -> "Below maintenance (<4 mg/kg/min)"
            // The band is inclusive, so exactly 4 and exactly 6 both read as normal maintenance.
            result in 4.0..6.0 -> "Normal maintenance (4-6 mg/kg/min)"
            else -> "Above maintenance (>6 mg/kg/min)"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg/kg/min",
            interpretation = status,
            steps = "(${formatNum(dextrosePct)}% × ${formatNum(rate)} mL/hr) ÷ (${formatNum(weight)} kg × 6) = ${formatNum(result)} mg/kg/min"
        )
    }
    // endregion

    // region Fluid / Electrolytes
    // Maintenance Fluids using 4-2-1 rule:
    // First 10 kg: 4 mL/kg/hr
    // Next 10 kg: 2 mL/kg/hr
    // Each kg above 20: 1 mL/kg/hr
    private fun calcMaintFluids(inputs: Map<String, String>): CalcResult {
        // Only weight is needed; the tiered rate is built along with its steps text.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")

        // The starting 0.0 is always replaced by one of the three branches below.
        var totalPerHour = 0.0
        val steps = StringBuilder()

        // The tiers meet at their boundaries: 10 kg gives 40 mL/hr from this branch, and 20 kg
        // gives 60 mL/hr from the next.
        if (weight <= 10) {
            totalPerHour = weight * 4
            steps.append("First ${formatNum(weight)} kg × 4 mL/kg/hr = ${formatNum(totalPerHour)} mL/hr")
        } else if (weight <= 20) {
            totalPerHour = 10 * 4.0 + (weight - 10) * 2.0
            steps.append("First 10 kg × 4 = 40 mL/hr\n")
            steps.append("Next ${formatNum(weight - 10)} kg × 2 = ${formatNum((weight - 10) * 2)} mL/hr\n")
            steps.append("Total = ${formatNum(totalPerHour)} mL/hr")
        } else {
            // Example: 25 kg gives 40 + 20 + 5 = 65 mL/hr.
            totalPerHour = 10 * 4.0 + 10 * 2.0 + (weight - 20) * 1.0
            steps.append("First 10 kg × 4 = 40 mL/hr\n")
            steps.append("Next 10 kg × 2 = 20 mL/hr\n")
            steps.append("Remaining ${formatNum(weight - 20)} kg × 1 = ${formatNum(weight - 20)} mL/hr\n")
            steps.append("Total = ${formatNum(totalPerHour)} mL/hr")
        }

        // The daily figure is only a display value. For 25 kg it is 65 × 24 = 1560 mL/day.
        val daily = totalPerHour * 24

        return CalcResult(
            value = totalPerHour,
            displayValue = formatNum(totalPerHour),
            unit = "mL/hr",
            interpretation = "Daily: ${formatNum(daily)} mL/day",
            steps = steps.toString()
        )
    }

    // Estimated Fluid Deficit: weight(kg) × dehydration% × 1000
    private fun calcFluidDeficit(inputs: Map<String, String>): CalcResult {
        // Weight in kg and dehydration as a whole percent, both required.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val dehydrationPct = inputs["dehydration_pct"]?.toDoubleOrNull() ?: return err("Select dehydration %")

        // Example: 20 kg at 5% gives 20 × 0.05 × 1000 = 1000 mL.
        val result = weight * (dehydrationPct / 100.0) * 1000.0

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL",
            interpretation = "Estimated fluid deficit: ${formatNum(result)} mL",
            steps = "${formatNum(weight)} kg × ${formatNum(dehydrationPct)}% × 1000 = ${formatNum(result)} mL"
        )
    }

    // Parkland Formula: 4 mL × weight × %TBSA burned in first 24 hours
    // 1st half in first 8 hours, 2nd half over next 16 hours
    private fun calcParkland(inputs: Map<String, String>): CalcResult {
        // Weight and burned surface percent are both required; the percent enters as a whole
        // number, not a fraction.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val tbsa = inputs["tbsa_pct"]?.toDoubleOrNull() ?: return err("Enter %TBSA burned")

        // Example: 70 kg with 30% burned gives 4 × 70 × 30 = 8400 mL over 24 hr.
        val total24hr = 4.0 * weight * tbsa
        val first8hr = total24hr / 2.0
        val next16hr = total24hr / 2.0
        val ratePerHr1st = first8hr / 8.0
        // Equal halves over 8 and 16 hours mean the first rate is always twice the second. In the
        // example that is 525 versus 262.5 mL/hr.
        val ratePerHr2nd = next16hr / 16.0

        return CalcResult(
            value = total24hr,
            displayValue = formatNum(total24hr),
            unit = "mL in 24hr",
            interpretation = "First 8hr: ${formatNum(first8hr)} mL (${formatNum(ratePerHr1st)} mL/hr)\nNext 16hr: ${formatNum(next16hr)} mL (${formatNum(ratePerHr2nd)} mL/hr)",
            steps = "4 × ${formatNum(weight)} kg × ${formatNum(tbsa)}% = ${formatNum(total24hr)} mL"
        )
    }

    // Anion Gap: Na - (Cl + HCO3)
    private fun calcAnionGap(inputs: Map<String, String>): CalcResult {
        // Sodium, chloride and bicarbonate are all required.
        val na = inputs["na"]?.toDoubleOrNull() ?: return err("Enter sodium")
        val cl = inputs["cl"]?.toDoubleOrNull() ?: return err("Enter chloride")
        val hco3 = inputs["hco3"]?.toDoubleOrNull() ?: return err("Enter bicarb")

        // Example: 140 − (104 + 24) = 12 mEq/L.
        val result = na - (cl + hco3)

        // Upper bound 12 is inclusive, so the example's 12 reads "Normal (8-12)".
        val status = when {
            result < 8 -> "Low"
            result <= 12 -> "Normal (8-12)"
            else -> "Elevated (>12) - Consider metabolic acidosis"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mEq/L",
            interpretation = status,
            steps = "${formatNum(na)} - (${formatNum(cl)} + ${formatNum(hco3)}) = ${formatNum(result)} mEq/L"
        )
    }
    // endregion

    // region Medication Math
    // Oral Dosage: desired dose / available dose = tablets
    private fun calcOralDosage(inputs: Map<String, String>): CalcResult {
        // Both fields are required; the per-tablet strength is the divisor.
        val desiredDose = inputs["desired_dose"]?.toDoubleOrNull() ?: return err("Enter desired dose")
        val availablePerTablet = inputs["available_per_tablet"]?.toDoubleOrNull() ?: return err("Enter available per tablet")

        if (availablePerTablet == 0.0) return err("Available dose cannot be zero")
        // Example: 500 mg ÷ 250 mg gives 2 tablets. Fractions are kept, so 375 ÷ 250 shows "1.50".
        val result = desiredDose / availablePerTablet

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "tablets",
            interpretation = "Administer ${formatNum(result)} tablet(s)",
            steps = "$desiredDose mg ÷ $availablePerTablet mg = ${formatNum(result)} tablets"
        )
    }

    // Pediatric Dose: weight(kg) × dose per kg
    private fun calcPediatricDose(inputs: Map<String, String>): CalcResult {
        // Same arithmetic as calcWeightDose, with the operands swapped in the steps text; neither
        // has range checks.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val dosePerKg = inputs["dose_per_kg"]?.toDoubleOrNull() ?: return err("Enter dose per kg")

        // Example: 12 kg × 10 mg/kg = 120 mg.
        val result = weight * dosePerKg

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg",
            interpretation = "Total dose: ${formatNum(result)} mg",
            steps = "$weight kg × $dosePerKg mg/kg = ${formatNum(result)} mg"
        )
    }

    // Sliding Scale Insulin: (current glucose - target) / correction factor
    private fun calcInsulinSliding(inputs: Map<String, String>): CalcResult {
        // Glucose and sensitivity factor are both required; the target is fixed rather than taken
        // from input.
        val bloodGlucose = inputs["blood_glucose"]?.toDoubleOrNull() ?: return err("Enter blood glucose")
        val sensitivityFactor = inputs["sensitivity_factor"]?.toDoubleOrNull() ?: return err("Enter sensitivity factor")

        // Changing this constant moves both the dose and the "no correction" threshold below,
        // since both compare against it.
        val targetGlucose = 120.0 // Standard target
        if (sensitivityFactor == 0.0) return err("Sensitivity factor cannot be zero")
        val rawDose = (bloodGlucose - targetGlucose) / sensitivityFactor
        // Example: glucose 250 with factor 50 gives 130 ÷ 50 = 2.6 units. At or below 120 the raw
        // dose is zero or negative and is clamped to 0.
        val result = maxOf(rawDose, 0.0) // No negative doses

        // This status test and the clamp above agree: any glucose that gives a clamped 0 also gets
        // the "No correction" text.
        val status = if (bloodGlucose <= targetGlucose) {
            "No correction needed (glucose at or below target)"
        } else {
            "Administer ${formatNum(result)} units of insulin"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "units",
            interpretation = status,
            steps = "(${formatNum(bloodGlucose)} - $targetGlucose) ÷ ${formatNum(sensitivityFactor)} = ${formatNum(result)} units"
        )
    }

    // Morphine Milligram Equivalent conversion
    // Using approximate conversion factors to MME
    private fun calcMME(inputs: Map<String, String>): CalcResult {
        // Opioid name and daily dose are both required; the name must match a when branch exactly.
        val opioidType = inputs["opioid_type"] ?: return err("Select opioid type")
        val dailyDose = inputs["daily_dose"]?.toDoubleOrNull() ?: return err("Enter daily dose")

        val conversionFactor = when (opioidType) {
            "Morphine" -> 1.0
            "Hydromorphone" -> 4.0
            "Oxycodone" -> 1.5
            "Hydrocodone" -> 1.0
            "Fentanyl patch" -> 2.4
            "Codeine" -> 0.15
            "Tramadol" -> 0.1
            else -> return err("Unknown opioid type")
        }

        // Example: 30 mg/day with factor 1.5 gives 45 MME/day.
        val result = dailyDose * conversionFactor

        // Upper bounds are exclusive, so exactly 50 is moderate and exactly 90 is high risk; the
        // example's 45 is lower risk.
        val status = when {
            result < 50 -> "Lower risk"
            result < 90 -> "Moderate risk - use caution"
            else -> "HIGH RISK (≥90 MME) - Avoid or carefully justify"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "MME/day",
            interpretation = status,
            steps = "${formatNum(dailyDose)} × $conversionFactor ($opioidType factor) = ${formatNum(result)} MME/day"
        )
    }

    // Steroid Conversion (relative to hydrocortisone = 1)
    private fun calcSteroidConv(inputs: Map<String, String>): CalcResult {
        // Both drug names must match a key in the potency map exactly; the dose is in mg of the
        // source drug.
        val fromDrug = inputs["from_drug"] ?: return err("Select source drug")
        val dose = inputs["dose"]?.toDoubleOrNull() ?: return err("Enter dose")
        val toDrug = inputs["to_drug"] ?: return err("Select target drug")

        // Glucocorticoid potency relative to hydrocortisone (cortisol)
        val potencyMap = mapOf(
            "Hydrocortisone" to 1.0,
            "Prednisone" to 4.0,
            "Prednisolone" to 4.0,
            "Methylprednisolone" to 5.0,
            "Dexamethasone" to 25.0
        )

        val fromPotency = potencyMap[fromDrug] ?: return err("Unknown source drug")
        val toPotency = potencyMap[toDrug] ?: return err("Unknown target drug")

        if (toPotency == 0.0) return err("Invalid target drug")
        // Multiplying by the source potency and dividing by the target potency keeps potency × mg
        // constant. Example: 40 mg prednisone to dexamethasone gives 40 × 4 ÷ 25 = 6.4 mg.
        val result = dose * fromPotency / toPotency

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg $toDrug",
            interpretation = "${formatNum(dose)} mg $fromDrug = ${formatNum(result)} mg $toDrug",
            steps = "${formatNum(dose)} mg × (${formatNum(fromPotency)} ÷ ${formatNum(toPotency)}) = ${formatNum(result)} mg"
        )
    }

    // Benzodiazepine Equivalents: convert to diazepam (Valium) equivalents
    // Diazepam 10mg = Lorazepam 1mg = Alprazolam 0.5mg = Midazolam 3mg = Clonazepam 0.5mg
    private fun calcBenzoEquiv(inputs: Map<String, String>): CalcResult {
        // Drug name and dose are both required; only the source drug is chosen, because the target
        // is always diazepam.
        val fromDrug = inputs["drug"] ?: return err("Select benzodiazepine")
        val dose = inputs["dose"]?.toDoubleOrNull() ?: return err("Enter dose")

        // Equivalents to 10 mg diazepam
        val equivalentTo10mgDiazepam = when (fromDrug) {
            "Diazepam" -> 10.0
            "Lorazepam" -> 1.0
            "Alprazolam" -> 0.5
            "Midazolam" -> 3.0
            "Clonazepam" -> 0.5
            else -> return err("Unknown drug")
        }

        // Convert to diazepam equivalent
        val result = (dose / equivalentTo10mgDiazepam) * 10.0

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg diazepam equiv",
            interpretation = "${formatNum(dose)} mg $fromDrug = ${formatNum(result)} mg diazepam",
            steps = "(${formatNum(dose)} mg ÷ ${formatNum(equivalentTo10mgDiazepam)} mg) × 10 = ${formatNum(result)} mg diazepam"
        )
    }

    // Aminoglycoside Dosing: weight x dose/kg (default 7.5 for amikacin, 1.7 otherwise)
    private fun calcAminoglycoside(inputs: Map<String, String>): CalcResult {
        // Weight and drug name are required; the per-kg dose is optional.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val drug = inputs["drug"] ?: return err("Select drug")

        // Only the exact text "Amikacin" selects 7.5; any other drug name gets 1.7.
        val defaultDosePerKg = if (drug == "Amikacin") 7.5 else 1.7

        // An entered per-kg dose overrides the default. Example: 70 kg with no entry and a
        // non-amikacin drug gives 70 × 1.7 = 119 mg.
        val dosePerKg = inputs["dose_per_kg"]?.toDoubleOrNull() ?: defaultDosePerKg
        val result = weight * dosePerKg

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mg",
            interpretation = "$drug dose: ${formatNum(result)} mg",
            steps = "$weight kg × ${formatNum(dosePerKg)} mg/kg = ${formatNum(result)} mg"
        )
    }

    // Total Volume over Time: mL/hr = total volume / hours
    private fun calcTotalVolumeTime(inputs: Map<String, String>): CalcResult {
        // Volume and hours are both required; the result is the same quotient that calcIVFlow
        // computes, with formatted steps.
        val totalVolume = inputs["total_volume"]?.toDoubleOrNull() ?: return err("Enter total volume")
        val hours = inputs["hours"]?.toDoubleOrNull() ?: return err("Enter hours")

        if (hours == 0.0) return err("Hours cannot be zero")
        // Example: 2000 mL over 24 hr gives 83.33 mL/hr.
        val result = totalVolume / hours

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "mL/hr",
            interpretation = "Set pump to ${formatNum(result)} mL/hr",
            steps = "${formatNum(totalVolume)} mL ÷ ${formatNum(hours)} hr = ${formatNum(result)} mL/hr"
        )
    }

    // TPN: infusion rate and calories from dextrose
    private fun calcTpnRate(inputs: Map<String, String>): CalcResult {
        // Only volume is required; hours default to 24 and dextrose percent to 0, which makes the
        // calorie figure 0.
        val totalVolume = inputs["total_volume"]?.toDoubleOrNull() ?: return err("Enter total volume")
        val infusionHours = inputs["infusion_hours"]?.toDoubleOrNull() ?: 24.0
        val dextrosePct = inputs["dextrose_pct"]?.toDoubleOrNull() ?: 0.0

        if (infusionHours == 0.0) return err("Hours cannot be zero")
        val ratePerHr = totalVolume / infusionHours

        // Calories from dextrose: g/dL dextrose × mL × 3.4 kcal/g
        val dextroseCalories = (dextrosePct / 100.0) * totalVolume * 3.4

        // The value field carries the rate only; the calorie figure appears just in the
        // interpretation and steps text.
        return CalcResult(
            value = ratePerHr,
            displayValue = formatNum(ratePerHr),
            unit = "mL/hr",
            interpretation = "Rate: ${formatNum(ratePerHr)} mL/hr\nDextrose calories: ${formatNum(dextroseCalories)} kcal",
            steps = "${formatNum(totalVolume)} mL ÷ ${formatNum(infusionHours)} hr = ${formatNum(ratePerHr)} mL/hr\nDextrose: ${formatNum(totalVolume)} × ${formatNum(dextrosePct)}% × 3.4 = ${formatNum(dextroseCalories)} kcal"
        )
    }
    // endregion

    // region Safety Calcs
    // QTc (Bazett): QTc = QT / sqrt(RR) where RR = 60/HR
    private fun calcQTc(inputs: Map<String, String>): CalcResult {
        // The QT interval is in milliseconds and the heart rate in beats per minute; the heart
        // rate becomes an RR interval in seconds.
        val qtInterval = inputs["qt_interval"]?.toDoubleOrNull() ?: return err("Enter QT interval")
        val hr = inputs["heart_rate"]?.toDoubleOrNull() ?: return err("Enter heart rate")

        if (hr == 0.0) return err("Heart rate cannot be zero")
        val rr = 60.0 / hr // RR interval in seconds
        // At 60 bpm the RR interval is 1, so QTc equals QT. Example: 400 ms at 90 bpm gives 400 ÷
        // √0.667 = 489.9 ms, which reads "Borderline prolonged".
        val result = qtInterval / sqrt(rr)

        val status = when {
            result < 440 -> "Normal (<440 ms)"
            result < 500 -> "Borderline prolonged (440-500 ms)"
            else -> "Prolonged (>500 ms) - Risk of Torsades"
        }

        return CalcResult(
            value = result,
            displayValue = formatNum(result),
            unit = "ms",
            interpretation = status,
            steps = "${formatNum(qtInterval)} ms ÷ √(60/${formatNum(hr)}) = ${formatNum(result)} ms"
        )
    }

    // Adjusted Body Weight: IBW plus 40% of the weight above IBW
    // AdjBW = IBW + 0.4 × (ABW - IBW)
    private fun calcAdjustedBW(inputs: Map<String, String>): CalcResult {
        // Actual weight, height in cm and sex are all required.
        val actualWeight = inputs["actual_weight"]?.toDoubleOrNull() ?: return err("Enter actual weight")
        val height = inputs["height"]?.toDoubleOrNull() ?: return err("Enter height")
        val sex = inputs["sex"] ?: return err("Select sex")

        // Calculate IBW using Devine formula
        val heightInches = height / 2.54
        val inchesOver60 = heightInches - 60.0
        // Recomputes the Devine IBW inline with the same constants and exact "Male" test as
        // calcIBW, so a change to either must be copied to the other.
        val ibw = if (sex == "Male") {
            50.0 + 2.3 * inchesOver60
        } else {
            45.5 + 2.3 * inchesOver60
        }

        // Example: male, 175 cm, 100 kg gives IBW 70.46 and 70.46 + 0.4 × 29.54 = 82.28 kg. An
        // actual weight below IBW pulls the result under IBW.
        val adjBw = ibw + 0.4 * (actualWeight - ibw)

        return CalcResult(
            value = adjBw,
            displayValue = formatNum(adjBw),
            unit = "kg",
            interpretation = "IBW: ${formatNum(ibw)} kg\nAdjusted BW: ${formatNum(adjBw)} kg",
            steps = "IBW = ${if (sex == "Male") "50" else "45.5"} + 2.3×(${formatNum(inchesOver60)}) = ${formatNum(ibw)} kg\nAdjBW = ${formatNum(ibw)} + 0.4×(${formatNum(actualWeight)} - ${formatNum(ibw)}) = ${formatNum(adjBw)} kg"
        )
    }

    // Pregnancy/Gestational Age: calculate gestation from LMP
    private fun calcGestAge(inputs: Map<String, String>): CalcResult {
        // Weeks are parsed as a Double, then truncated toward zero, so "12.9" counts as 12 weeks.
        // Days default to 0.
        val lmpWeeks = inputs["lmp_weeks"]?.toDoubleOrNull()?.toInt() ?: return err("Enter weeks since LMP")
        val lmpDays = inputs["lmp_days"]?.toDoubleOrNull()?.toInt() ?: 0

        // Days of 7 or more roll over. Example: 12 weeks 10 days gives 94 days, that is 13 weeks 3
        // days.
        val totalDays = lmpWeeks * 7 + lmpDays
        val gestWeeks = totalDays / 7
        val gestDays = totalDays % 7

        // Full weeks decide the band, so 12 weeks 6 days is still "First trimester". The example's
        // 13 weeks is "Second trimester".
        val trimester = when {
            gestWeeks < 13 -> "First trimester"
            gestWeeks < 27 -> "Second trimester"
            else -> "Third trimester"
        }

        // The value is the total in days, and the display is the normalised weeks and days. For
        // the example, the remaining text uses integer division, (280 − 94) ÷ 7 = 26 weeks, plus 7
        // − 3 = 4 days.
        return CalcResult(
            value = totalDays.toDouble(),
            displayValue = "$gestWeeks weeks $gestDays days",
            unit = "",
            interpretation = "$trimester\nEDD: ~${(280 - totalDays) / 7} weeks ${if (gestDays > 0) "${7 - gestDays} days" else ""} remaining",
            steps = "Gestational age: $gestWeeks weeks + $gestDays days\n$trimester"
        )
    }
    // endregion

    // region Pediatrics
    // Pediatric Maintenance IV: 4-2-1 rule
    private fun calcPedsMaintenance(inputs: Map<String, String>): CalcResult {
        // Same tiered arithmetic as calcMaintFluids; only the first-tier steps text differs. A
        // change to the tiers must be made in both.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")

        var totalPerHour = 0.0
        val steps = StringBuilder()

        // Boundaries match calcMaintFluids: 10 kg gives 40 and 20 kg gives 60 mL/hr.
        if (weight <= 10) {
            totalPerHour = weight * 4
            steps.append("${formatNum(weight)} kg × 4 mL/kg/hr = ${formatNum(totalPerHour)} mL/hr")
        } else if (weight <= 20) {
            totalPerHour = 10 * 4.0 + (weight - 10) * 2.0
            steps.append("First 10 kg × 4 = 40 mL/hr\n")
            steps.append("Next ${formatNum(weight - 10)} kg × 2 = ${formatNum((weight - 10) * 2)} mL/hr\n")
            steps.append("Total = ${formatNum(totalPerHour)} mL/hr")
        } else {
            totalPerHour = 10 * 4.0 + 10 * 2.0 + (weight - 20) * 1.0
            steps.append("First 10 kg × 4 = 40 mL/hr\n")
            steps.append("Next 10 kg × 2 = 20 mL/hr\n")
            steps.append("Remaining ${formatNum(weight - 20)} kg × 1 = ${formatNum(weight - 20)} mL/hr\n")
            steps.append("Total = ${formatNum(totalPerHour)} mL/hr")
        }

        // Display-only daily total; for 15 kg it is (40 + 10) × 24 = 1200 mL/day.
        val daily = totalPerHour * 24

        return CalcResult(
            value = totalPerHour,
            displayValue = formatNum(totalPerHour),
            unit = "mL/hr",
            interpretation = "Daily: ${formatNum(daily)} mL/day",
            steps = steps.toString()
        )
    }

    // Pediatric BMI (simplified - uses adult BMI formula but with age-normed categories)
    private fun calcBmiPeds(inputs: Map<String, String>): CalcResult {
        // Age and sex are required but are only echoed into the interpretation; the category
        // depends on BMI alone.
        val weight = inputs["weight"]?.toDoubleOrNull() ?: return err("Enter weight")
        val height = inputs["height"]?.toDoubleOrNull() ?: return err("Enter height")
        val age = inputs["age"]?.toDoubleOrNull() ?: return err("Enter age")
        val sex = inputs["sex"] ?: return err("Select sex")

        val heightM = height / 100.0
        if (heightM == 0.0) return err("Height cannot be zero")
        // Example: 30 kg at 140 cm gives 30 ÷ 1.96 = 15.31 kg/m².
        val bmi = weight / heightM.pow(2)

        // Simplified pediatric BMI categories (CDC percentile ranges approximated)
        val category = when {
            bmi < 14.0 -> "Possibly underweight (< ~5th percentile range)"
            bmi < 18.0 -> "Likely normal weight (~5th-85th percentile range)"
            bmi < 21.0 -> "Possibly overweight (~85th-95th percentile range)"
            else -> "Possibly obese (> ~95th percentile range)"
        }

        return CalcResult(
            value = bmi,
            displayValue = formatNum(bmi),
            unit = "kg/m²",
            interpretation = "BMI: ${formatNum(bmi)} - $category\nAge: ${formatNum(age)} yr, Sex: $sex\nNote: Precise percentile requires CDC growth chart lookup",
            steps = "${formatNum(weight)} kg ÷ ${formatNum(heightM)}² m = ${formatNum(bmi)} kg/m²"
        )
    }
    // endregion

    // region Helpers
    private fun formatNum(value: Double): String {
        // A value is printed as a whole number when truncating it to Long and back leaves it
        // unchanged. Example: 12.0 shows "12" and 2.5 ÷ 3 shows "0.83". NaN fails the equality and
        // goes to the "%.2f" branch.
        return if (value == value.toLong().toDouble()) {
            value.toLong().toString()
        } else {
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            String.format("%.2f", value)
        }
    }

    /**
     * Every validation failure funnels through here: value 0.0, a dash for display, an empty unit
     * and the message as the fourth argument. No steps are passed, so that field takes
     * CalcResult's default.
     */
    private fun err(message: String): CalcResult {
        return CalcResult(0.0, "—", "", message)
    }
    // endregion
}
