/*
 * Immutable description of one calculator: its inputs, category, formula text and result unit.
 */
package com.lorratix.app.data

data class CalculatorDef(
    val id: String,
    val name: String,
    val description: String,
    val category: Category,
    val inputs: List<InputField>,
    val formula: String,
    val resultUnit: String
)
