/*
 * Layout helpers for ConstraintLayout: one adds a view and pins all four edges to the parent, and
 * the others set margins on layout params. The margin setters return the same params object, so
 * calls can be chained before the params are assigned.
 */
package vn.dalriza.miniappsdk.common.extension

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

fun ConstraintLayout.fillWithView(view: View) {
    view.layoutParams = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    addView(view)

    val constraintSet = ConstraintSet()
    // Cloning copies the existing constraints of every child, so applyTo keeps the other views'
    // constraints.
    constraintSet.clone(this)
    // Constraints are keyed by view.id, so the view needs an id that is unique within this layout.
    constraintSet.connect(view.id, START, PARENT_ID, START, 0)
    constraintSet.connect(view.id, END, PARENT_ID, END, 0)
    constraintSet.connect(view.id, TOP, PARENT_ID, TOP, 0)
    constraintSet.connect(view.id, BOTTOM, PARENT_ID, BOTTOM, 0)
    constraintSet.applyTo(this)
}

fun ConstraintLayout.LayoutParams.setTopMargin(margin: Int): ConstraintLayout.LayoutParams {
    this.topMargin = margin
    return this
}

fun ConstraintLayout.LayoutParams.setBottomMargin(margin: Int): ConstraintLayout.LayoutParams {
    this.bottomMargin = margin
    return this
}

fun ConstraintLayout.LayoutParams.setStartMargin(margin: Int): ConstraintLayout.LayoutParams {
    this.marginStart = margin
    return this
}

fun ConstraintLayout.LayoutParams.setEndMargin(margin: Int): ConstraintLayout.LayoutParams {
    this.marginEnd = margin
    return this
}
