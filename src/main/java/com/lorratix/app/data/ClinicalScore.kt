/*
 * Scored assessment whose interpret function maps an integer score to text.
 */
package com.lorratix.app.data

data class ClinicalScore(
    val id: String,
    val name: String,
    val description: String,
    val components: List<ScoreComponent>,
    val interpret: (Int) -> String
)
