package com.lorratix.app.util

/**
 * Sonuç data class'ı.
 */
data class CalcResult(
    val value: Double,
    val displayValue: String,
    val unit: String,
    val interpretation: String = "",
    val steps: String = ""
)
