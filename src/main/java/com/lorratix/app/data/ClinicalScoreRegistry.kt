/*
 * Holds a fixed, in-memory catalogue of fifteen nursing assessment scores, each pairing named
 * components and their answer options (label and integer points) with an interpret function that
 * turns a numeric score into a severity or risk label. The list is built once, when the object is
 * first used, and is read-only afterwards. Callers either walk allScores or fetch one entry by its
 * string id through getById. Each interpret is a when expression tried top to bottom, returning
 * the first matching band's text, with a plain "Score: n" fallback for values no band covers. No
 * total is computed here: the number given to interpret comes from the caller.
 */
package com.lorratix.app.data

/**
 * Registry of ALL clinical scores available to nurses.
 * Each score includes its components and interpretation.
 * To add new scores, simply add to the allScores list.
 */
object ClinicalScoreRegistry {

    /**
     * Each entry's id is unique across the fifteen definitions, which getById relies on because it
     * returns the first match. Option values are plain integers, so if one option per component is
     * added up, the reachable range runs from the sum of the lowest values to the sum of the
     * highest. For the first entry that is 1+1+1 = 3 up to 4+5+6 = 15.
     */
    val allScores: List<ClinicalScore> = listOf(

        // ─── 1. Glasgow Coma Scale ───
        ClinicalScore(
            id = "gcs",
            name = "Glasgow Coma Scale",
            description = "Level of consciousness assessment",
            components = listOf(
                ScoreComponent("Eye Opening", listOf(
                    "Spontaneous" to 4, "To voice" to 3, "To pain" to 2, "None" to 1
                )),
                ScoreComponent("Verbal Response", listOf(
                    "Oriented" to 5, "Confused" to 4, "Inappropriate words" to 3,
                    "Incomprehensible" to 2, "None" to 1
                )),
                ScoreComponent("Motor Response", listOf(
                    "Obeys commands" to 6, "Localizes pain" to 5,
                    "Withdraws" to 4, "Abnormal flexion" to 3,
                    "Extension" to 2, "None" to 1
                ))
            ),
            interpret = { score ->
                when {
                    // Branches are tested in order and the first true one wins, so a score of 8
                    // stops here and never reaches the moderate band. The lowest options add to 3,
                    // so in practice this band spans 3 to 8.
                    score <= 8 -> "Severe (≤8) - Comatose, consider intubation"
                    // Kotlin's .. range includes both ends, so 12 reads moderate and 13 reads
                    // mild.
                    score in 9..12 -> "Moderate (9-12)"
                    // The upper bound 15 equals 4+5+6, the top option of each component; anything
                    // above it falls through to the plain score text.
                    score in 13..15 -> "Mild (13-15)"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 2. Braden Scale ───
        ClinicalScore(
            id = "braden",
            name = "Braden Scale",
            description = "Pressure injury risk assessment",
            components = listOf(
                ScoreComponent("Sensory Perception", listOf(
                    "No impairment" to 4, "Slightly limited" to 3,
                    "Very limited" to 2, "Completely limited" to 1
                )),
                ScoreComponent("Moisture", listOf(
                    "Rarely moist" to 4, "Occasionally moist" to 3,
                    "Very moist" to 2, "Constantly moist" to 1
                )),
                ScoreComponent("Activity", listOf(
                    "Walks frequently" to 4, "Walks occasionally" to 3,
                    "Chairfast" to 2, "Bedfast" to 1
                )),
                ScoreComponent("Mobility", listOf(
                    "No limitations" to 4, "Slightly limited" to 3,
                    "Very limited" to 2, "Completely immobile" to 1
                )),
                ScoreComponent("Nutrition", listOf(
                    "Excellent" to 4, "Adequate" to 3,
                    "Probably inadequate" to 2, "Very poor" to 1
                )),
                ScoreComponent("Friction & Shear", listOf(
                    "No apparent problem" to 3, "Potential problem" to 2, "Problem" to 1
                ))
            ),
            interpret = { score ->
                when {
                    // Six components with a lowest option of 1 give a floor of 6, so this band
                    // holds 6 to 9.
                    score <= 9 -> "Very High Risk (≤9)"
                    score in 10..12 -> "High Risk (10-12)"
                    // Example: Slightly limited perception (3), Occasionally moist (3), Chairfast
                    // (2), Very limited mobility (2), Adequate nutrition (3) and Potential problem
                    // (2) sum to 15. That total misses this band and reads Mild Risk.
                    score in 13..14 -> "Moderate Risk (13-14)"
                    score in 15..18 -> "Mild Risk (15-18)"
                    // Friction & Shear tops out at 3 rather than 4, so the highest total is 5×4+3
                    // = 23, and this last band holds 19 to 23. Together the five conditions cover
                    // every integer.
                    score > 18 -> "No Risk (>18)"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 3. NEWS Score (National Early Warning Score) ───
        ClinicalScore(
            id = "news",
            name = "NEWS Score",
            description = "National Early Warning Score",
            components = listOf(
                ScoreComponent("Respiration Rate", listOf(
                    "12-20" to 0, "9-11" to 1, "21-24" to 2, "≤8 or ≥25" to 3
                )),
                ScoreComponent("SpO₂", listOf(
                    "≥96%" to 0, "94-95%" to 1, "92-93%" to 2, "≤91%" to 3
                )),
                ScoreComponent("Supplemental O₂", listOf(
                    "No" to 0, "Yes" to 2
                )),
                ScoreComponent("Temperature", listOf(
                    "36.1-38.0°C" to 0, "35.1-36.0 or 38.1-39.0" to 1,
                    "≥39.1°C" to 2, "≤35.0°C" to 3
                )),
                ScoreComponent("Systolic BP", listOf(
                    "111-219" to 0, "101-110" to 1, "91-100" to 2, "≤90 or ≥220" to 3
                )),
                ScoreComponent("Heart Rate", listOf(
                    "51-90" to 0, "41-50 or 91-110" to 1,
                    "111-130" to 2, "≤40 or ≥131" to 3
                )),
                ScoreComponent("Consciousness", listOf(
                    "Alert" to 0, "Responds to voice/pain/unresponsive" to 3
                ))
            ),
            interpret = { score ->
                when {
                    // Zero is only reached when every parameter sits in its 0 option: rate 12-20,
                    // SpO₂ ≥96%, no supplemental O₂, normal temperature, BP and pulse, and Alert.
                    score == 0 -> "Low Risk (0)"
                    score in 1..4 -> "Low-Medium Risk (1-4)"
                    // Example: SpO₂ 94-95% (1) plus supplemental O₂ (2) plus heart rate 111-130
                    // (2) totals 5 and lands here.
                    score in 5..6 -> "Medium Risk (5-6) - Urgent response"
                    // The top options of all seven components sum to 3+3+2+3+3+3+3 = 20, so this
                    // open-ended band covers 7 to 20. Only a negative value reaches the fallback
                    // text.
                    score >= 7 -> "High Risk (≥7) - Emergency response"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 4. APGAR Score ───
        ClinicalScore(
            id = "apgar",
            name = "APGAR Score",
            description = "Newborn assessment at 1 & 5 minutes",
            components = listOf(
                ScoreComponent("Appearance (Color)", listOf(
                    "Pink all over" to 2, "Blue extremities" to 1, "Blue/pale all over" to 0
                )),
                ScoreComponent("Pulse", listOf(
                    ">100 bpm" to 2, "<100 bpm" to 1, "Absent" to 0
                )),
                ScoreComponent("Grimace (Reflex)", listOf(
                    "Cry/active withdrawal" to 2, "Grimace only" to 1, "No response" to 0
                )),
                ScoreComponent("Activity (Tone)", listOf(
                    "Active movement" to 2, "Some flexion" to 1, "Limp" to 0
                )),
                ScoreComponent("Respiration", listOf(
                    "Good cry" to 2, "Slow/irregular" to 1, "Absent" to 0
                ))
            ),
            interpret = { score ->
                when {
                    // This band is tested first, and a 7 stops here as Normal. Five components
                    // with a top value of 2 make 10 the highest total.
                    score in 7..10 -> "Normal (7-10)"
                    // Example: Blue extremities (1), Pulse <100 bpm (1), Grimace only (1), Some
                    // flexion (1) and Good cry (2) total 6, which reads moderately depressed.
                    score in 4..6 -> "Moderately depressed (4-6)"
                    // Every component's lowest option is 0, so 0 is the smallest total. This
                    // branch also catches any negative value, while only values above 10 fall
                    // through to the plain score text.
                    score <= 3 -> "Severely depressed (0-3) - Immediate intervention"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 5. Morse Fall Scale ───
        ClinicalScore(
            id = "morse",
            name = "Morse Fall Scale",
            description = "Fall risk assessment",
            components = listOf(
                ScoreComponent("History of Falling", listOf(
                    "No" to 0, "Yes" to 25
                )),
                ScoreComponent("Secondary Diagnosis", listOf(
                    "No" to 0, "Yes" to 15
                )),
                ScoreComponent("Ambulatory Aid", listOf(
                    "None/bed rest/nurse assist" to 0,
                    "Crutches/cane/walker" to 15,
                    "Furniture" to 30
                )),
                ScoreComponent("IV/Heparin Lock", listOf(
                    "No" to 0, "Yes" to 20
                )),
                ScoreComponent("Gait", listOf(
                    "Normal/bed rest/immobile" to 0,
                    "Weak" to 10,
                    "Impaired" to 20
                )),
                ScoreComponent("Mental Status", listOf(
                    "Knows own limitations" to 0,
                    "Overestimates/forgets" to 15
                ))
            ),
            interpret = { score ->
                when {
                    // Points are weighted per item in steps of 5, so a single "Yes" to History of
                    // Falling (25) already moves the total out of this band.
                    score <= 24 -> "Low Risk (0-24) - Standard precautions"
                    // Example: Crutches/cane/walker (15) plus Weak gait (10) gives 25, the lowest
                    // moderate value. Adding an IV/Heparin Lock (20) brings it to 45, which moves
                    // it into the high band.
                    score in 25..44 -> "Moderate Risk (25-44) - Implement fall prevention"
                    // The largest possible total is 25+15+30+20+20+15 = 125. The three conditions
                    // together cover every integer.
                    score >= 45 -> "High Risk (≥45) - High-risk interventions"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 6. RASS (Richmond Agitation-Sedation Scale) ───
        // Simplified as a single-value selector
        ClinicalScore(
            id = "rass",
            name = "RASS",
            description = "Richmond Agitation-Sedation Scale",
            components = listOf(
                ScoreComponent("Sedation Level", listOf(
                    "+4 Combative" to 4, "+3 Very Agitated" to 3,
                    "+2 Agitated" to 2, "+1 Restless" to 1,
                    "0 Alert & Calm" to 0,
                    "-1 Drowsy" to -1, "-2 Light Sedation" to -2,
                    "-3 Moderate Sedation" to -3, "-4 Deep Sedation" to -4,
                    "-5 Unarousable" to -5
                ))
            ),
            interpret = { score ->
                when {
                    // The only component's options run from +4 down to -5, and each option label
                    // already carries its signed value as text.
                    score in 1..4 -> "Agitated (+1 to +4)"
                    score == 0 -> "Alert & Calm (0) - Goal for most patients"
                    // A Kotlin range contains values only when it runs upward, which is why the
                    // negative bands are written -2..-1 and -5..-3. Written as -1..-2, the range
                    // would be empty and match nothing.
                    score in -2..-1 -> "Light Sedation (-1 to -2)"
                    // Values below -5 or above 4 match no band and get the plain score text.
                    score in -5..-3 -> "Deep Sedation (-3 to -5)"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 7. CIWA-Ar (Clinical Institute Withdrawal Assessment for Alcohol) ───
        ClinicalScore(
            id = "ciwa",
            name = "CIWA-Ar",
            description = "Clinical Institute Withdrawal Assessment for Alcohol",
            components = listOf(
                ScoreComponent("Nausea/Vomiting", listOf(
                    "None" to 0, "Mild nausea, no vomiting" to 1,
                    "Intermittent nausea" to 2, "Frequent nausea" to 3,
                    "Constant nausea" to 4, "Nausea with dry heaves" to 5,
                    "Vomiting" to 6, "Constant nausea & vomiting" to 7
                )),
                ScoreComponent("Tremor", listOf(
                    "No tremor" to 0, "Not visible, can be felt" to 1,
                    "Moderate, arms extended" to 2, "Moderate, not extended" to 3,
                    "Moderate, visible" to 4, "Severe, arms extended" to 5,
                    "Severe, not extended" to 6, "Severe, constant" to 7
                )),
                ScoreComponent("Paroxysmal Sweats", listOf(
                    "No sweats" to 0, "Barely perceptible" to 1,
                    "Palms moist" to 2, "Forehead beading" to 3,
                    "Beads of sweat obvious" to 4, "Profuse upper body" to 5,
                    "Drenching upper body" to 6, "Drenching sweats" to 7
                )),
                ScoreComponent("Anxiety", listOf(
                    "No anxiety" to 0, "Mildly anxious" to 1,
                    "Moderately anxious" to 2, "Guarded responses" to 3,
                    "Intermittent panic" to 4, "Frequent panic" to 5,
                    "Constant panic" to 6, "Acute panic/delirium" to 7
                )),
                ScoreComponent("Agitation", listOf(
                    "Normal activity" to 0, "Somewhat restless" to 1,
                    "Moderately fidgety" to 2, "Paces or restless" to 3,
                    "Moderately agitated" to 4, "Agitated, wants to move" to 5,
                    "Very agitated" to 6, "Thrashing about" to 7
                )),
                ScoreComponent("Tactile Disturbances", listOf(
                    "None" to 0, "Itching/burning/numbness" to 1,
                    "Mild sensations" to 2, "Moderate sensations" to 3,
                    "Moderate hallucinations" to 4, "Severe hallucinations" to 5,
                    "Extremely severe" to 6, "Continuous hallucinations" to 7
                )),
                ScoreComponent("Auditory Disturbances", listOf(
                    "Not present" to 0, "Mildly harsh sounds" to 1,
                    "Mildly frightening" to 2, "Moderate sensitivity" to 3,
                    "Moderate hallucinations" to 4, "Severe hallucinations" to 5,
                    "Extremely severe" to 6, "Continuous hallucinations" to 7
                )),
                ScoreComponent("Visual Disturbances", listOf(
                    "Not present" to 0, "Mild sensitivity" to 1,
                    "Moderate sensitivity" to 2, "Moderate hallucinations" to 3,
                    "Moderate visual hallucinations" to 4, "Severe hallucinations" to 5,
                    "Extremely severe" to 6, "Continuous hallucinations" to 7
                )),
                ScoreComponent("Headache", listOf(
                    "Not present" to 0, "Very mild" to 1, "Mild" to 2,
                    "Moderate" to 3, "Moderately severe" to 4,
                    "Severe" to 5, "Very severe" to 6, "Extremely severe" to 7
                )),
                ScoreComponent("Orientation", listOf(
                    "Oriented, serial additions" to 0,
                    "Cannot do serial additions" to 1,
                    "Uncertain about date" to 2,
                    "Date uncertain, disoriented" to 3,
                    "Disoriented to place/person" to 4
                ))
            ),
            interpret = { score ->
                when {
                    // Nine components run 0 to 7 and Orientation runs 0 to 4, giving a reachable
                    // span of 0 to 9×7+4 = 67.
                    score < 10 -> "Mild Withdrawal (<10) - Consider monitoring"
                    // Example: Tremor "Moderate, visible" (4), Paroxysmal Sweats "Beads of sweat
                    // obvious" (4) and Anxiety "Moderately anxious" (2) sum to 10, the first value
                    // in this band.
                    score in 10..18 -> "Moderate Withdrawal (10-18) - Medical management"
                    // Together with < 10 and 10..18, this condition covers every integer. The
                    // boundaries 9/10 and 18/19 are the only cut points that must stay aligned
                    // with the label text.
                    score > 18 -> "Severe Withdrawal (>18) - Intensive care, high seizure risk"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 8. Aldrete Score (Post-Anesthesia Recovery) ───
        ClinicalScore(
            id = "aldrete",
            name = "Aldrete Score",
            description = "Post-Anesthesia Recovery Score",
            components = listOf(
                ScoreComponent("Activity", listOf(
                    "Moves all 4 extremities" to 2,
                    "Moves 2 extremities" to 1,
                    "Unable to move" to 0
                )),
                ScoreComponent("Respiration", listOf(
                    "Deep breath & cough" to 2,
                    "Dyspnea/shallow breathing" to 1,
                    "Apneic" to 0
                )),
                ScoreComponent("Circulation", listOf(
                    "BP ±20% of baseline" to 2,
                    "BP ±20-50% of baseline" to 1,
                    "BP >50% from baseline" to 0
                )),
                ScoreComponent("Consciousness", listOf(
                    "Fully awake" to 2,
                    "Arousable on calling" to 1,
                    "Not responding" to 0
                )),
                ScoreComponent("O₂ Saturation", listOf(
                    ">92% on room air" to 2,
                    "Needs O₂ to maintain >90%" to 1,
                    "<90% even with O₂" to 0
                ))
            ),
            interpret = { score ->
                when {
                    // Five components of 0 to 2 give totals of 0 to 10. Example: all 2s except
                    // "Needs O₂ to maintain >90%" (1) gives 9, which reads as ready.
                    score >= 9 -> "Ready for PACU Discharge (≥9)"
                    // Only 7 and 8 land here, because 9 and above were already taken by the branch
                    // before.
                    score in 7..8 -> "Close to Discharge (7-8) - Continue monitoring"
                    // This condition catches everything below 7, including any negative value, so
                    // the three branches cover all integers.
                    score <= 6 -> "Not Ready for Discharge (≤6) - Continue PACU care"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 9. NIHSS (NIH Stroke Scale) - Simplified ───
        ClinicalScore(
            id = "nihss",
            name = "NIHSS",
            description = "NIH Stroke Scale (Simplified)",
            components = listOf(
                ScoreComponent("Level of Consciousness", listOf(
                    "Alert" to 0, "Not alert, arousable" to 1,
                    "Not alert, repeated stimulation" to 2, "Unresponsive" to 3
                )),
                ScoreComponent("Best Gaze", listOf(
                    "Normal" to 0, "Partial gaze palsy" to 1, "Forced deviation" to 2
                )),
                ScoreComponent("Visual Fields", listOf(
                    "No visual loss" to 0, "Partial hemianopia" to 1,
                    "Complete hemianopia" to 2, "Bilateral hemianopia" to 3
                )),
                ScoreComponent("Facial Palsy", listOf(
                    "Normal" to 0, "Minor paralysis" to 1,
                    "Partial paralysis" to 2, "Complete paralysis" to 3
                )),
                ScoreComponent("Motor Arm - Left", listOf(
                    "No drift" to 0, "Drift before 10 seconds" to 1,
                    "Some effort against gravity" to 2,
                    "No effort against gravity" to 3,
                    "No movement" to 4
                )),
                ScoreComponent("Motor Arm - Right", listOf(
                    "No drift" to 0, "Drift before 10 seconds" to 1,
                    "Some effort against gravity" to 2,
                    "No effort against gravity" to 3,
                    "No movement" to 4
                )),
                ScoreComponent("Motor Leg - Left", listOf(
                    "No drift" to 0, "Drift before 5 seconds" to 1,
                    "Some effort against gravity" to 2,
                    "No effort against gravity" to 3,
                    "No movement" to 4
                )),
                ScoreComponent("Motor Leg - Right", listOf(
                    "No drift" to 0, "Drift before 5 seconds" to 1,
                    "Some effort against gravity" to 2,
                    "No effort against gravity" to 3,
                    "No movement" to 4
                )),
                ScoreComponent("Ataxia", listOf(
                    "Absent" to 0, "One limb" to 1, "Two limbs" to 2
                )),
                ScoreComponent("Sensory", listOf(
                    "Normal" to 0, "Mild-moderate loss" to 1,
                    "Severe or total loss" to 2
                )),
                ScoreComponent("Language", listOf(
                    "No aphasia" to 0, "Mild-moderate aphasia" to 1,
                    "Severe aphasia" to 2, "Mute/global aphasia" to 3
                )),
                ScoreComponent("Dysarthria", listOf(
                    "Normal" to 0, "Mild-moderate" to 1, "Severe/unintelligible" to 2
                )),
                ScoreComponent("Extinction/Inattention", listOf(
                    "No abnormality" to 0, "One modality" to 1,
                    "More than one modality" to 2
                ))
            ),
            interpret = { score ->
                when {
                    // Thirteen components, four of them limb motor items worth up to 4 each. Only
                    // all-zero answers give this label.
                    score == 0 -> "No Stroke Symptoms (0)"
                    score in 1..4 -> "Minor Stroke (1-4)"
                    // Example: Facial Palsy partial (2), Motor Arm - Left "Some effort against
                    // gravity" (2) and Mild-moderate aphasia (1) total 5, the first moderate
                    // value.
                    score in 5..15 -> "Moderate Stroke (5-15)"
                    score in 16..20 -> "Moderate-Severe Stroke (16-20)"
                    // The top options listed here add up to 3+2+3+3+4×4+2+2+3+2+2 = 38, which
                    // falls inside this 21..42 band. Values above 42 or below 0 get the plain
                    // score text.
                    score in 21..42 -> "Severe Stroke (21-42)"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 10. Wells Score (DVT) ───
        ClinicalScore(
            id = "wells_dvt",
            name = "Wells Score (DVT)",
            description = "Deep Vein Thrombosis probability assessment",
            components = listOf(
                ScoreComponent("Active cancer", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Bedridden >3 days or surgery within 12 wks", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Calf swelling >3 cm", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Collateral superficial veins", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Entire leg swollen", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Localized tenderness along deep veins", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Pitting edema (symptomatic leg)", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Paralysis/paresis/immobilization", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Previously documented DVT", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Alternative diagnosis as likely as DVT", listOf("No" to 0, "Yes" to -2))
            ),
            interpret = { score ->
                when {
                    // Every item adds 1 except the last, which subtracts 2, so totals run from -2
                    // to 9. Example: active cancer, calf swelling and pitting edema give 3 and
                    // read high probability.
                    score >= 3 -> "High Probability (≥3) - DVT likely"
                    // A high-probability picture drops a band when the last item is answered
                    // "Yes": 3 - 2 = 1 reads moderate.
                    score in 1..2 -> "Moderate Probability (1-2)"
                    // Negative totals land here. Ticking only "Alternative diagnosis as likely as
                    // DVT" gives -2, and adding one positive item gives -1. The three conditions
                    // cover every integer.
                    score <= 0 -> "Low Probability (≤0) - DVT unlikely"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 11. CURB-65 (Pneumonia Severity) ───
        ClinicalScore(
            id = "curb65",
            name = "CURB-65",
            description = "Community-Acquired Pneumonia Severity",
            components = listOf(
                ScoreComponent("Confusion (new onset)", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("BUN > 19 mg/dL", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Respiratory Rate ≥ 30", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("BP: Systolic <90 or Diastolic ≤60", listOf("No" to 0, "Yes" to 1)),
                ScoreComponent("Age ≥ 65", listOf("No" to 0, "Yes" to 1))
            ),
            interpret = { score ->
                when {
                    // Five yes/no items worth 1 each, so a total equals the count of "Yes"
                    // answers, 0 to 5.
                    score in 0..1 -> "Low Risk (0-1) - Outpatient treatment"
                    score == 2 -> "Moderate Risk (2) - Short inpatient or supervised outpatient"
                    // Scores 3, 4 and 5 all return the same string; the "ICU if 4-5" advice is
                    // carried in the text. Negative values and totals above 5 fall through to the
                    // plain score text.
                    score in 3..5 -> "High Risk (3-5) - Hospitalize, consider ICU if 4-5"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 12. MEWS (Modified Early Warning Score) ───
        ClinicalScore(
            id = "mews",
            name = "MEWS",
            description = "Modified Early Warning Score",
            components = listOf(
                ScoreComponent("Systolic BP", listOf(
                    "101-199" to 0, "81-100" to 1, "71-80 or >200" to 2, "≤70" to 3
                )),
                ScoreComponent("Heart Rate", listOf(
                    "51-100" to 0, "41-50 or 101-110" to 1,
                    "≤40 or 111-129" to 2, "≥130" to 3
                )),
                ScoreComponent("Respiratory Rate", listOf(
                    "9-14" to 0, "15-20" to 1, "<9 or 21-29" to 2, "≥30" to 3
                )),
                ScoreComponent("Temperature", listOf(
                    "35.0-38.4°C" to 0, "<35.0 or ≥38.5°C" to 2
                )),
                ScoreComponent("AVPU", listOf(
                    "Alert" to 0, "Responds to Voice" to 1,
                    "Responds to Pain" to 2, "Unresponsive" to 3
                ))
            ),
            interpret = { score ->
                when {
                    // Bands are tested top down; 0 and 1 both read as low risk.
                    score in 0..1 -> "Low Risk (0-1) - Continue monitoring"
                    // Temperature jumps from 0 to 2 with no 1 option, so an abnormal temperature
                    // alone gives 2 and lands in this band.
                    score in 2..3 -> "Medium Risk (2-3) - Increase monitoring frequency"
                    // Only exactly 4 matches here. Example: Heart Rate ≥130 (3) plus Responds to
                    // Voice (1).
                    score == 4 -> "High Risk (4) - Urgent assessment needed"
                    // The highest total is 3+3+3+2+3 = 14. Only negative values reach the fallback
                    // text.
                    score >= 5 -> "Critical (≥5) - Activate Rapid Response Team"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 13. FLACC Pain Assessment Scale ───
        ClinicalScore(
            id = "flacc",
            name = "FLACC Pain Scale",
            description = "Pediatric/non-verbal pain assessment",
            components = listOf(
                ScoreComponent("Face", listOf(
                    "No particular expression/smile" to 0,
                    "Occasional grimace/frown" to 1,
                    "Frequent jaw clench/quiver" to 2
                )),
                ScoreComponent("Legs", listOf(
                    "Normal position/relaxed" to 0,
                    "Uneasy/restless/tense" to 1,
                    "Kicking or legs drawn up" to 2
                )),
                ScoreComponent("Activity", listOf(
                    "Lying quietly/normal" to 0,
                    "Squirming/shifting/tense" to 1,
                    "Arched/rigid/jerking" to 2
                )),
                ScoreComponent("Cry", listOf(
                    "No cry (awake or asleep)" to 0,
                    "Moans/whimpers/occasional complaint" to 1,
                    "Crying steadily/screams/sobs" to 2
                )),
                ScoreComponent("Consolability", listOf(
                    "Content/relaxed" to 0,
                    "Reassured by touch/hugging/talking" to 1,
                    "Difficult to console/comfort" to 2
                ))
            ),
            interpret = { score ->
                when {
                    // Five behaviours scored 0 to 2 give totals of 0 to 10. Only all-zero answers
                    // return this label.
                    score == 0 -> "Relaxed & Comfortable (0)"
                    score in 1..3 -> "Mild Discomfort (1-3)"
                    // Example: Occasional grimace/frown (1), Kicking or legs drawn up (2) and
                    // Moans/whimpers (1) sum to 4, the lowest moderate value.
                    score in 4..6 -> "Moderate Pain (4-6)"
                    // The upper bound matches the 5×2 maximum; anything outside 0..10 uses the
                    // plain score text.
                    score in 7..10 -> "Severe Pain (7-10) - Intervene immediately"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 14. Norton Scale ───
        ClinicalScore(
            id = "norton",
            name = "Norton Scale",
            description = "Pressure injury risk assessment",
            components = listOf(
                ScoreComponent("Physical Condition", listOf(
                    "Good" to 4, "Fair" to 3, "Poor" to 2, "Very Bad" to 1
                )),
                ScoreComponent("Mental Condition", listOf(
                    "Alert" to 4, "Apathetic" to 3, "Confused" to 2, "Stupor" to 1
                )),
                ScoreComponent("Activity", listOf(
                    "Ambulant" to 4, "Walks with help" to 3,
                    "Chairbound" to 2, "Bedbound" to 1
                )),
                ScoreComponent("Mobility", listOf(
                    "Full" to 4, "Slightly limited" to 3,
                    "Very limited" to 2, "Immobile" to 1
                )),
                ScoreComponent("Incontinence", listOf(
                    "None" to 4, "Occasional" to 3,
                    "Usually urinary" to 2, "Doubly incontinent" to 1
                ))
            ),
            interpret = { score ->
                when {
                    // Here a higher score means lower risk, the reverse of the warning and pain
                    // scores above. Five items of 1 to 4 give totals of 5 to 20, so this band
                    // holds 15 to 20.
                    score > 14 -> "Low Risk (>14)"
                    // Example: Fair (3), Apathetic (3), Chairbound (2), Very limited (2) and
                    // Occasional (3) sum to 13 and read At Risk.
                    score in 13..14 -> "At Risk (13-14)"
                    // Dropping Physical Condition in that example from Fair to Poor makes 12,
                    // which lands here.
                    score in 11..12 -> "High Risk (11-12)"
                    // This condition also absorbs the lowest possible total of 5. The four
                    // conditions cover every integer.
                    score <= 10 -> "Very High Risk (≤10)"
                    else -> "Score: $score"
                }
            }
        ),

        // ─── 15. Waterlow Score ───
        ClinicalScore(
            id = "waterlow",
            name = "Waterlow Score",
            description = "Pressure injury risk assessment (Waterlow)",
            components = listOf(
                ScoreComponent("Build/Weight", listOf(
                    "Average" to 0, "Above average" to 1,
                    "Obese" to 2, "Below average" to 3
                )),
                ScoreComponent("Skin Type", listOf(
                    "Healthy" to 0, "Tissue paper" to 1, "Dry" to 1,
                    "Edematous" to 1, "Clammy/pyrexia" to 1,
                    "Discolored (Stage 1)" to 2, "Broken/spot (Stage 2-4)" to 3
                )),
                ScoreComponent("Sex", listOf("Male" to 1, "Female" to 2)),
                ScoreComponent("Age", listOf(
                    "14-49" to 1, "50-64" to 2, "65-74" to 3,
                    "75-80" to 4, "81+" to 5
                )),
                ScoreComponent("Continence", listOf(
                    "Complete/catheterized" to 0,
                    "Occasional incontinence" to 1,
                    "Catheter/continent of feces" to 2,
                    "Doubly incontinent" to 3
                )),
                ScoreComponent("Mobility", listOf(
                    "Fully mobile" to 0, "Restless/fidgety" to 1,
                    "Apathetic" to 2, "Restricted" to 3,
                    "Inert/traction" to 4, "Chairbound" to 5
                )),
                ScoreComponent("Tissue Malnutrition", listOf(
                    "Not present" to 0, "Terminal cachexia/cardiac failure" to 8
                )),
                ScoreComponent("Neurological Deficit", listOf(
                    "Not present" to 0, "Diabetes/MS/stroke/paraplegia" to 6
                )),
                ScoreComponent("Major Surgery/Trauma", listOf(
                    "Not present" to 0, "Orthopedic/spinal/on table >2 hrs" to 5
                )),
                ScoreComponent("Medication", listOf(
                    "Not present" to 0, "Steroids/cytotoxics/anti-inflammatory" to 4
                ))
            ),
            interpret = { score ->
                when {
                    // Sex and Age have no 0 option, so the smallest total is 1+1 = 2 with every
                    // other item at 0, and the highest is 3+3+2+5+3+5+8+6+5+4 = 44. Unlike the
                    // Norton Scale, a higher score here means higher risk.
                    score < 10 -> "Low Risk (<10)"
                    // Several Skin Type options share the value 1, so a total cannot show which of
                    // them was picked; only the sum drives the label.
                    score in 10..14 -> "At Risk (10-14)"
                    // Example: Female (2), 75-80 (4), Occasional incontinence (1), Restricted (3)
                    // and Dry skin (1) sum to 11. Adding a Neurological Deficit (6) gives 17,
                    // which lands here.
                    score in 15..19 -> "High Risk (15-19)"
                    // Tissue Malnutrition (8), Neurological Deficit (6) and Medication (4) already
                    // make 18. With the minimum 1 each for sex and age, the total reaches 20 and
                    // this band. The four conditions cover all integers.
                    score >= 20 -> "Very High Risk (≥20)"
                    else -> "Score: $score"
                }
            }
        )
    )

    /**
     * Find a score definition by its ID.
     */
    fun getById(id: String): ClinicalScore? {
        // Scans allScores in list order, comparing ids by exact, case-sensitive string equality.
        // It returns null when no id matches, which the nullable return type makes callers handle.
        // If two entries ever shared an id, the earlier one would always be returned.
        return allScores.find { it.id == id }
    }
}
