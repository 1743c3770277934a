/*
 * Holds a fixed, in-memory catalog of calculator definitions and answers two lookups over it:
 * every definition in one category, or the single definition whose id matches a string. Each
 * definition pairs a Category with an ordered list of InputField descriptors and display text for
 * the formula and the result unit. The catalog is built once and never changes afterwards. Both
 * lookups scan that same list in declaration order, so the order of entries below is the order
 * callers get back. Nothing here evaluates a formula; the formula strings are text only.
 */
package com.lorratix.app.data

/**
 * As a Kotlin object this is a single shared instance, created the first time any member is
 * touched, so the whole list is built on first use and then reused by every caller. There is no
 * mutable state, and no method needs to be called before another.
 */
object CalculatorRegistry {
    /**
     * Read-only List built with listOf, and entries are passed to CalculatorDef by position, so
     * the meaning of each string depends on that constructor's parameter order. Category comes
     * only from the Category argument, not from the banner comments or the name. For example,
     * "bmi_peds" sits under NUTRITION, and "intake_output" follows a LABS banner placed after the
     * NUTRITION block. No two entries share their first string. InputField keys such as "weight"
     * or "sex" repeat across entries, so a key is only unique within one definition's field list.
     * Fields given options carry a fixed choice list of plain strings such as "10" or "Sedentary
     * (1.2)", and these mostly have an empty placeholder. Fields given defaultValue, such as "15",
     * "1.7", "24", "300", "2", "21" or "0", repeat that same text as their placeholder.
     */
    val allCalculators = listOf(

        CalculatorDef(
            "dosage_dhq", "Dosage (D/H×Q)", "Desired ÷ Have × Quantity",
            Category.DOSAGE, listOf(
                InputField("desired", "Desired Dose", "e.g. 500", "mg"),
                InputField("have", "Have on Hand", "e.g. 250", "mg"),
                InputField("quantity", "Quantity (Vehicle)", "e.g. 1", "tab/mL")
            ), "Dose = (Desired ÷ Have) × Quantity", "tab/mL"
        ),
        CalculatorDef(
            "weight_dose", "Weight-Based Dose", "mg/kg dosing calculation",
            Category.DOSAGE, listOf(
                InputField("dose_per_kg", "Dose per kg", "e.g. 10", "mg/kg"),
                InputField("weight", "Patient Weight", "e.g. 70", "kg")
            ), "Dose = Dose/kg × Weight", "mg"
        ),
        CalculatorDef(
            "safe_dose", "Safe Dose Range", "Check if ordered dose is within safe range",
            Category.DOSAGE, listOf(
                InputField("min_dose_kg", "Min Dose", "e.g. 5", "mg/kg"),
                InputField("max_dose_kg", "Max Dose", "e.g. 15", "mg/kg"),
                InputField("weight", "Patient Weight", "e.g. 70", "kg"),
                InputField("ordered_dose", "Ordered Dose", "e.g. 800", "mg")
            ), "Safe Range = (Min mg/kg × Weight) to (Max mg/kg × Weight)", "mg"
        ),
        CalculatorDef(
            "iv_drip", "IV Drip Rate", "Calculate drops per minute",
            Category.INFUSION, listOf(
                InputField("volume", "Total Volume", "e.g. 1000", "mL"),
                InputField("time_hours", "Time", "e.g. 8", "hours"),
                InputField("drop_factor", "Drop Factor", "e.g. 15", "gtt/mL",
                    options = listOf("10", "15", "20", "60"))
            ), "gtt/min = (Volume × Drop Factor) ÷ (Time × 60)", "gtt/min"
        ),
        CalculatorDef(
            "iv_flow", "IV Flow Rate", "Calculate mL per hour",
            Category.INFUSION, listOf(
                InputField("volume", "Total Volume", "e.g. 1000", "mL"),
                InputField("time_hours", "Time", "e.g. 8", "hours")
            ), "mL/hr = Volume ÷ Time", "mL/hr"
        ),
        CalculatorDef(
            "mcg_kg_min", "mcg/kg/min → mL/hr", "Convert dose rate to pump rate",
            Category.INFUSION, listOf(
                InputField("dose", "Dose Rate", "e.g. 5", "mcg/kg/min"),
                InputField("weight", "Patient Weight", "e.g. 70", "kg"),
                InputField("concentration", "Concentration", "e.g. 400", "mcg/mL")
            ), "mL/hr = (Dose × Weight × 60) ÷ Concentration", "mL/hr"
        ),
        CalculatorDef(
            "titration", "Titration Calculator", "New pump rate after dose change",
            Category.INFUSION, listOf(
                InputField("current_rate", "Current Rate", "e.g. 10", "mL/hr"),
                InputField("current_dose", "Current Dose", "e.g. 5", "mcg/kg/min"),
                InputField("new_dose", "New Dose", "e.g. 8", "mcg/kg/min")
            ), "New Rate = Current Rate × (New Dose ÷ Current Dose)", "mL/hr"
        ),
        CalculatorDef(
            "bmi", "BMI", "Body Mass Index",
            Category.BODY, listOf(
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("height", "Height", "e.g. 170", "cm")
            ), "BMI = Weight(kg) ÷ Height(m)²", "kg/m²"
        ),
        CalculatorDef(
            "bsa", "BSA (Mosteller)", "Body Surface Area",
            Category.BODY, listOf(
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("height", "Height", "e.g. 170", "cm")
            ), "BSA = √((Height × Weight) ÷ 3600)", "m²"
        ),
        CalculatorDef(
            "ibw", "Ideal Body Weight", "Devine formula",
            Category.BODY, listOf(
                InputField("height", "Height", "e.g. 170", "cm"),
                InputField("sex", "Sex", "", "", options = listOf("Male", "Female"))
            ), "Male: 50 + 2.3 × (inches over 60)\nFemale: 45.5 + 2.3 × (inches over 60)", "kg"
        ),
        CalculatorDef(
            "map", "Mean Arterial Pressure", "MAP from blood pressure",
            Category.LABS, listOf(
                InputField("sbp", "Systolic BP", "e.g. 120", "mmHg"),
                InputField("dbp", "Diastolic BP", "e.g. 80", "mmHg")
            ), "MAP = (SBP + 2×DBP) ÷ 3", "mmHg"
        ),
        CalculatorDef(
            "anion_gap", "Anion Gap", "Serum anion gap",
            Category.LABS, listOf(
                InputField("na", "Sodium (Na⁺)", "e.g. 140", "mEq/L"),
                InputField("cl", "Chloride (Cl⁻)", "e.g. 100", "mEq/L"),
                InputField("hco3", "Bicarb (HCO₃⁻)", "e.g. 24", "mEq/L")
            ), "Anion Gap = Na⁺ - (Cl⁻ + HCO₃⁻)\nNormal: 8-12 mEq/L", "mEq/L"
        ),
        CalculatorDef(
            "corrected_ca", "Corrected Calcium", "Adjusted for low albumin",
            Category.LABS, listOf(
                InputField("ca", "Measured Calcium", "e.g. 8.5", "mg/dL"),
                InputField("albumin", "Albumin", "e.g. 2.5", "g/dL")
            ), "Corrected Ca = Measured Ca + 0.8 × (4.0 - Albumin)", "mg/dL"
        ),
        CalculatorDef(
            "temp_convert", "Temperature", "Fahrenheit ↔ Celsius",
            Category.LABS, listOf(
                InputField("temp", "Temperature", "e.g. 98.6", ""),
                InputField("unit", "Convert From", "", "", options = listOf("°F → °C", "°C → °F"))
            ), "°C = (°F - 32) × 5/9\n°F = (°C × 9/5) + 32", "°"
        ),
        CalculatorDef(
            "maint_fluids", "Maintenance Fluids", "4-2-1 Rule (Holliday-Segar)",
            Category.LABS, listOf(
                InputField("weight", "Patient Weight", "e.g. 70", "kg")
            ), "First 10kg: 4 mL/kg/hr\nNext 10kg: 2 mL/kg/hr\nEach kg >20: 1 mL/kg/hr", "mL/hr"
        ),

        // ========== DOSAGE TAB ==========
        CalculatorDef(
            "oral_dosage", "Oral Dosage",
            "Tablets needed based on desired vs available dose",
            Category.DOSAGE, listOf(
                InputField("desired_dose", "Desired Dose", "e.g. 500", "mg"),
                InputField("available_per_tablet", "Available per Tablet", "e.g. 250", "mg")
            ), "Tablets = Desired Dose ÷ Available per Tablet", "tablets"
        ),
        CalculatorDef(
            "pediatric_dose", "Pediatric Dosage",
            "Weight-based pediatric dose calculation",
            Category.DOSAGE, listOf(
                InputField("weight", "Weight", "e.g. 20", "kg"),
                InputField("dose_per_kg", "Dose per kg", "e.g. 10", "mg/kg")
            ), "Dose = Weight (kg) × Dose per kg (mg/kg)", "mg"
        ),
        CalculatorDef(
            "insulin_sliding", "Insulin Sliding Scale",
            "Correction dose based on blood glucose and sensitivity factor",
            Category.DOSAGE, listOf(
                InputField("blood_glucose", "Blood Glucose", "e.g. 250", "mg/dL"),
                InputField("sensitivity_factor", "Sensitivity Factor", "e.g. 50", "mg/dL per unit")
            ), "Correction Dose = (Current Glucose - 120) ÷ Sensitivity Factor", "units"
        ),
        CalculatorDef(
            "mme", "Morphine Equivalents (MME)",
            "Convert opioid doses to morphine milligram equivalents",
            Category.DOSAGE, listOf(
                InputField("opioid_type", "Opioid Type", "", "",
                    options = listOf("Morphine", "Oxycodone", "Hydrocodone", "Hydromorphone",
                        "Fentanyl patch", "Codeine", "Tramadol")),
                InputField("daily_dose", "Daily Dose", "e.g. 30", "mg (mcg/hr for fentanyl)")
            ), "MME = Daily Dose × Conversion Factor\nMorphine=1, Oxycodone=1.5, Hydrocodone=1, Hydromorphone=4, Fentanyl=2.4, Codeine=0.15, Tramadol=0.1", "MME/day"
        ),
        CalculatorDef(
            "benzo_equiv", "Benzodiazepine Equivalence",
            "Convert between benzodiazepines using diazepam equivalence",
            Category.DOSAGE, listOf(
                InputField("drug", "Benzodiazepine", "", "",
                    options = listOf("Diazepam", "Lorazepam", "Alprazolam", "Clonazepam", "Midazolam")),
                InputField("dose", "Dose", "e.g. 2", "mg")
            ), "Diazepam equivalents (10mg =): Lorazepam 1mg, Alprazolam 0.5mg, Clonazepam 0.5mg, Midazolam 3mg", "mg diazepam equiv"
        ),
        CalculatorDef(
            "steroid_conv", "Steroid Conversion",
            "Convert between corticosteroid equivalencies",
            Category.DOSAGE, listOf(
                InputField("from_drug", "From Drug", "", "",
                    options = listOf("Hydrocortisone", "Prednisone", "Prednisolone",
                        "Methylprednisolone", "Dexamethasone")),
                InputField("dose", "Dose", "e.g. 20", "mg"),
                InputField("to_drug", "To Drug", "", "",
                    options = listOf("Hydrocortisone", "Prednisone", "Prednisolone",
                        "Methylprednisolone", "Dexamethasone"))
            ), "Equivalence per 1mg: Hydrocortisone=1, Prednisone=4, Prednisolone=4, Methylprednisolone=5, Dexamethasone=25", "mg"
        ),
        CalculatorDef(
            "vanco_dose", "Vancomycin Dosing",
            "Weight-based vancomycin dose (15-20 mg/kg)",
            Category.DOSAGE, listOf(
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("dose_per_kg", "Dose per kg", "15", "mg/kg", defaultValue = "15")
            ), "Dose = Weight × mg/kg (rounded to nearest 250mg)", "mg"
        ),
        CalculatorDef(
            "phenytoin_corr", "Phenytoin Correction",
            "Corrected phenytoin level for low albumin",
            Category.DOSAGE, listOf(
                InputField("measured_level", "Measured Level", "e.g. 8", "mcg/mL"),
                InputField("albumin", "Albumin", "e.g. 2.5", "g/dL")
            ), "Corrected = Measured ÷ (0.2 × Albumin + 0.1)", "mcg/mL"
        ),
        CalculatorDef(
            "aminoglycoside", "Aminoglycoside Dosing",
            "Traditional aminoglycoside dosing by weight",
            Category.DOSAGE, listOf(
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("drug", "Drug", "", "",
                    options = listOf("Gentamicin", "Tobramycin", "Amikacin")),
                InputField("dose_per_kg", "Dose per kg", "1.7", "mg/kg", defaultValue = "1.7")
            ), "Dose = Weight × mg/kg\nGentamicin/Tobramycin: 1.7 mg/kg, Amikacin: 7.5 mg/kg", "mg"
        ),

        // ========== INFUSION TAB ==========
        CalculatorDef(
            "ml_hr_to_gtt", "mL/hr to gtt/min",
            "Convert pump rate to drop rate",
            Category.INFUSION, listOf(
                InputField("ml_per_hr", "Rate", "e.g. 125", "mL/hr"),
                InputField("drop_factor", "Drop Factor", "", "gtt/mL",
                    options = listOf("10", "15", "20", "60"))
            ), "gtt/min = (mL/hr × Drop Factor) ÷ 60", "gtt/min"
        ),
        CalculatorDef(
            "total_volume_time", "Volume Over Time",
            "Calculate infusion rate from volume and time",
            Category.INFUSION, listOf(
                InputField("total_volume", "Total Volume", "e.g. 1000", "mL"),
                InputField("hours", "Hours", "e.g. 8", "hours")
            ), "Rate = Total Volume ÷ Hours", "mL/hr"
        ),
        CalculatorDef(
            "tpn_rate", "TPN Rate",
            "Total parenteral nutrition rate and dextrose calories",
            Category.INFUSION, listOf(
                InputField("total_volume", "Total Volume", "e.g. 2000", "mL"),
                InputField("infusion_hours", "Infusion Hours", "24", "hours",
                    defaultValue = "24"),
                InputField("dextrose_pct", "Dextrose %", "e.g. 25", "%")
            ), "mL/hr = Volume ÷ Hours\nDextrose kcal = Volume × (Dextrose%/100) × 3.4", "mL/hr"
        ),
        CalculatorDef(
            "transfusion_rate", "Blood Transfusion Rate",
            "Calculate transfusion infusion rate",
            Category.INFUSION, listOf(
                InputField("unit_volume", "Unit Volume", "300", "mL",
                    defaultValue = "300"),
                InputField("infusion_time", "Infusion Time", "2", "hours",
                    defaultValue = "2")
            ), "Rate = Unit Volume ÷ Infusion Time", "mL/hr"
        ),
        CalculatorDef(
            "fluid_deficit", "Fluid Deficit",
            "Estimate fluid deficit from dehydration",
            Category.INFUSION, listOf(
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("dehydration_pct", "Dehydration %", "", "%",
                    options = listOf("3", "5", "7", "10"))
            ), "Deficit = Weight (kg) × (%Dehydration/100) × 1000", "mL"
        ),

        // ========== LABS TAB ==========
        CalculatorDef(
            "qtc", "Corrected QT (QTc)",
            "Bazett formula for QT correction",
            Category.LABS, listOf(
                InputField("qt_interval", "QT Interval", "e.g. 440", "ms"),
                InputField("heart_rate", "Heart Rate", "e.g. 72", "bpm")
            ), "QTc = QT ÷ √(RR interval)\nRR = 60 ÷ Heart Rate", "ms"
        ),
        CalculatorDef(
            "aa_gradient", "A-a Gradient",
            "Alveolar-arterial oxygen gradient",
            Category.LABS, listOf(
                InputField("fio2", "FiO₂", "21", "%", defaultValue = "21"),
                InputField("paco2", "PaCO₂", "e.g. 40", "mmHg"),
                InputField("pao2", "PaO₂", "e.g. 95", "mmHg")
            ), "A-a = [(FiO₂/100) × (760-47) - (PaCO₂/0.8)] - PaO₂\nNormal = (Age/4) + 4", "mmHg"
        ),
        CalculatorDef(
            "crcl", "Creatinine Clearance",
            "Cockcroft-Gault equation",
            Category.LABS, listOf(
                InputField("age", "Age", "e.g. 65", "years"),
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("scr", "Serum Creatinine", "e.g. 1.2", "mg/dL"),
                InputField("sex", "Sex", "", "", options = listOf("Male", "Female"))
            ), "CrCl = [(140-Age) × Weight] ÷ (72 × SCr)\n× 0.85 if female", "mL/min"
        ),
        CalculatorDef(
            "egfr", "eGFR",
            "Estimated glomerular filtration rate (MDRD)",
            Category.LABS, listOf(
                InputField("scr", "Serum Creatinine", "e.g. 1.2", "mg/dL"),
                InputField("age", "Age", "e.g. 65", "years"),
                InputField("sex", "Sex", "", "", options = listOf("Male", "Female"))
            ), "eGFR = 186 × SCr⁻¹·¹⁵⁴ × Age⁻⁰·²⁰³\n× 0.742 if female", "mL/min/1.73m²"
        ),
        CalculatorDef(
            "corrected_na", "Corrected Sodium",
            "Sodium corrected for hyperglycemia",
            Category.LABS, listOf(
                InputField("sodium", "Sodium (Na⁺)", "e.g. 130", "mEq/L"),
                InputField("glucose", "Glucose", "e.g. 500", "mg/dL")
            ), "Corrected Na = Measured Na + 1.6 × [(Glucose - 100) ÷ 100]", "mEq/L"
        ),
        CalculatorDef(
            "serum_osm", "Serum Osmolality",
            "Calculated serum osmolality",
            Category.LABS, listOf(
                InputField("sodium", "Sodium (Na⁺)", "e.g. 140", "mEq/L"),
                InputField("glucose", "Glucose", "e.g. 100", "mg/dL"),
                InputField("bun", "BUN", "e.g. 15", "mg/dL")
            ), "Osm = 2×Na + Glucose/18 + BUN/2.8\nNormal: 275-295 mOsm/kg", "mOsm/kg"
        ),
        CalculatorDef(
            "parkland", "Parkland Formula (Burns)",
            "Fluid resuscitation for burn patients",
            Category.LABS, listOf(
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("tbsa_pct", "TBSA Burned", "e.g. 30", "%")
            ), "Total = 4 × Weight (kg) × %TBSA\nHalf in first 8hr, half in next 16hr", "mL in 24hr"
        ),

        // ========== BODY TAB ==========
        CalculatorDef(
            "adjusted_bw", "Adjusted Body Weight",
            "Adjusted weight for obese patients",
            Category.BODY, listOf(
                InputField("actual_weight", "Actual Weight", "e.g. 120", "kg"),
                InputField("height", "Height", "e.g. 170", "cm"),
                InputField("sex", "Sex", "", "", options = listOf("Male", "Female"))
            ), "AdjBW = IBW + 0.4 × (ABW - IBW)\nIBW (Devine): Male=50+2.3×(in-60), Female=45.5+2.3×(in-60)", "kg"
        ),

        // ========== PEDIATRIC TAB ==========
        CalculatorDef(
            "gest_age", "Gestational Age",
            "Calculate gestational age from LMP",
            Category.PEDIATRIC, listOf(
                InputField("lmp_weeks", "Weeks Since LMP", "e.g. 28", "weeks"),
                InputField("lmp_days", "Extra Days", "e.g. 3", "days (0-6)",
                    defaultValue = "0")
            ), "Gestational Age = weeks + days\nEDD = 40 weeks from LMP", "weeks+days"
        ),
        CalculatorDef(
            "peds_maintenance", "Pediatric Maintenance Fluids",
            "4-2-1 rule for pediatric patients",
            Category.PEDIATRIC, listOf(
                InputField("weight", "Weight", "e.g. 15", "kg")
            ), "4 mL/kg/hr for first 10kg\n+ 2 mL/kg/hr for next 10kg\n+ 1 mL/kg/hr for each kg over 20", "mL/hr"
        ),
        CalculatorDef(
            "caloric_needs", "Caloric Needs",
            "Mifflin-St Jeor daily caloric requirements",
            Category.PEDIATRIC, listOf(
                InputField("weight", "Weight", "e.g. 70", "kg"),
                InputField("height", "Height", "e.g. 170", "cm"),
                InputField("age", "Age", "e.g. 35", "years"),
                InputField("sex", "Sex", "", "", options = listOf("Male", "Female")),
                InputField("activity", "Activity Level", "", "",
                    options = listOf("Sedentary (1.2)", "Light (1.375)", "Moderate (1.55)", "Active (1.725)"))
            ), "Male: (10×wt + 6.25×ht - 5×age + 5) × activity\nFemale: (10×wt + 6.25×ht - 5×age - 161) × activity", "kcal/day"
        ),

        // ========== NUTRITION TAB ==========
        CalculatorDef(
            "enteral_rate", "Enteral Feed Rate",
            "Calculate tube feeding rate from caloric goal",
            Category.NUTRITION, listOf(
                InputField("goal_kcal", "Goal Calories", "e.g. 1800", "kcal/day"),
                InputField("formula_density", "Formula Density", "", "kcal/mL",
                    options = listOf("1.0", "1.2", "1.5", "2.0"))
            ), "Rate = Goal kcal ÷ (kcal/mL × 24 hr)", "mL/hr"
        ),
        CalculatorDef(
            "gir", "Glucose Infusion Rate",
            "GIR for dextrose-containing fluids",
            Category.NUTRITION, listOf(
                InputField("dextrose_pct", "Dextrose %", "e.g. 10", "%"),
                InputField("rate", "Rate", "e.g. 100", "mL/hr"),
                InputField("weight", "Weight", "e.g. 70", "kg")
            ), "GIR = (Dextrose% × Rate) ÷ (Weight × 6)\nNormal: 4-6 mg/kg/min", "mg/kg/min"
        ),
        CalculatorDef(
            "bmi_peds", "Pediatric BMI Percentile",
            "BMI with pediatric weight category ranges",
            Category.NUTRITION, listOf(
                InputField("weight", "Weight", "e.g. 25", "kg"),
                InputField("height", "Height", "e.g. 120", "cm"),
                InputField("age", "Age", "e.g. 10", "years"),
                InputField("sex", "Sex", "", "", options = listOf("Male", "Female"))
            ), "BMI = Weight(kg) ÷ Height(m)²\nUnderweight <5th%ile, Normal 5-85th, Overweight 85-95th, Obese >95th", "kg/m²"
        ),

        // ========== LABS TAB ==========
        CalculatorDef(
            "intake_output", "Intake & Output Balance",
            "Calculate net fluid balance",
            Category.LABS, listOf(
                InputField("oral_intake", "Oral Intake", "e.g. 1200", "mL"),
                InputField("iv_intake", "IV Intake", "e.g. 1000", "mL"),
                InputField("urine_output", "Urine Output", "e.g. 1500", "mL"),
                InputField("other_output", "Other Output", "e.g. 200", "mL")
            ), "Net Balance = (Oral + IV) - (Urine + Other Output)", "mL"
        ),

        CalculatorDef(
            "unit_converter_weight", "Weight Converter",
            "Convert between weight units",
            Category.CONVERSION, listOf(
                InputField("value", "Value", "e.g. 70", ""),
                InputField("from_unit", "From Unit", "", "", options = listOf("kg", "lb", "g", "oz")),
                InputField("to_unit", "To Unit", "", "", options = listOf("kg", "lb", "g", "oz"))
            ), "1 kg = 2.205 lb = 1000 g\n1 lb = 16 oz, 1 oz = 28.3495 g", "converted"
        )
    )

    /**
     * Takes one Category and returns every catalog entry tagged with it, keeping catalog order, as
     * a new list each call. A category with no entries yields an empty list rather than null.
     * Entries are grouped only by their Category argument, so grouping is independent of where
     * they sit in the source.
     */
    fun getByCategory(category: Category): List<CalculatorDef> {
        // filter walks the whole list once and uses enum equality, so each call costs one pass
        // over the catalog. For example, Category.PEDIATRIC yields "gest_age", "peds_maintenance"
        // and "caloric_needs" in that order. Category.CONVERSION yields a one-element list holding
        // the weight converter. Category.LABS mixes entries from the first block with those after
        // the later LABS banners, all still in declaration order.
        return allCalculators.filter { it.category == category }
    }

    /**
     * Returns the definition whose id equals the argument, or null when nothing matches, so
     * callers must handle the null case, for example when an id arrives from saved state or
     * navigation. Ids are matched in full and exactly, with no trimming or case folding.
     */
    fun getById(id: String): CalculatorDef? {
        // find returns the first match in list order and stops scanning there. If two entries ever
        // shared an id, the later one could never be returned. String equality is case-sensitive:
        // getById("bmi") returns the BMI entry, while getById("BMI") returns null.
        return allCalculators.find { it.id == id }
    }
}
