package com.lorratix.app

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout

/** A user's tap, and the time it takes the screen to answer. */
fun View.tap() {
    performClick()
    Launcher.idle(1000)
}

fun Activity.tap(id: Int) = findViewById<View>(id).tap()

/** The screen that the main activity's fragment container shows. */
val Activity.screen: Fragment
    get() = (this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)!!

fun Activity.texts() = Launcher.texts(window.decorView)

/** The calculator detail screen's fields, in order. */
fun Activity.fields() = findViewById<LinearLayout>(R.id.inputContainer).let { box ->
    (0 until box.childCount).map { box.getChildAt(it) as TextInputLayout }
}
