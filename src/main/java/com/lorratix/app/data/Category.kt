/*
 * Fixed set of calculator categories, each pairing a display label with a color resource.
 */
package com.lorratix.app.data

import com.lorratix.app.R

enum class Category(val displayName: String, val colorRes: Int) {
    DOSAGE("Dosage", R.color.cat_dosage),
    INFUSION("Infusion", R.color.cat_infusion),
    BODY("Body Metrics", R.color.cat_body),
    /**
     * LABS reuses the clinical color resource, so LABS and CLINICAL are drawn in the same color.
     */
    LABS("Labs & Vitals", R.color.cat_clinical),
    CONVERSION("Conversions", R.color.cat_conversion),
    CLINICAL("Clinical Scores", R.color.cat_clinical),
    PEDIATRIC("Pediatric", R.color.cat_pediatric),
    NUTRITION("Nutrition", R.color.cat_nutrition)
}
