/*
 * Describes one calculator input, by default a decimal number field with no hint, unit or options.
 */
package com.lorratix.app.data

import android.text.InputType

data class InputField(
    val id: String,
    val label: String,
    val hint: String = "",
    val unit: String = "",
    val inputType: Int = InputType.TYPE_CLASS_NUMBER or
        InputType.TYPE_NUMBER_FLAG_DECIMAL,
    val defaultValue: String = "",
    val options: List<String>? = null
)
