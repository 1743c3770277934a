package com.lorratix.app.data

data class InputField(
    val id: String,
    val label: String,
    val hint: String = "",
    val unit: String = "",
    val inputType: Int = android.text.InputType.TYPE_CLASS_NUMBER or
        android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL,
    val defaultValue: String = "",
    val options: List<String>? = null
)
