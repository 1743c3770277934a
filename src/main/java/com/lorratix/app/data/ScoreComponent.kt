package com.lorratix.app.data

/**
 * One item of a ClinicalScore, listing its choices and their points.
 */
data class ScoreComponent(
    val name: String,
    val options: List<Pair<String, Int>>  // label to point value
)
