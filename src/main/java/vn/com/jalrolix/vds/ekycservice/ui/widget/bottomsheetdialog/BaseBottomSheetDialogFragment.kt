/*
 * Provides an abstract base for bottom-sheet dialog fragments that show a data-bound layout, full
 * size over a semi-transparent black backdrop, and open fully expanded. The layout id given to the
 * constructor is inflated once and kept in savedView, so later view creations reuse that same view
 * after detaching it from its old parent. onViewCreated then binds that view into viewBinding and
 * calls the subclass's init. show adds the fragment under a tag built from the class name and does
 * nothing once the manager's state is saved.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.bottomsheetdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.com.jalrolix.vds.ekycservice.R

/**
 * Base BottomSheetDialogFragment
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewDataBinding>(@LayoutRes val layoutId: Int) :
    BottomSheetDialogFragment() {

    /**
     * Holds the inflated layout across view re-creations and stays null until the first
     * onCreateView.
     */
    private var savedView: View? = null
    /**
     * Assigned only in onViewCreated, so reading it earlier throws.
     */
    lateinit var viewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogKeyboard)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val colorDrawable =
            ColorDrawable(Color.BLACK).also {
                // ColorDrawable alpha runs from 0 to 255, so the integer resource must fall in
                // that range.
                it.setAlpha(resources.getInteger(R.integer.tokenOpacity50))
            }
        dialog.window?.setBackgroundDrawable(colorDrawable)
        dialog.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the inflated layout instead of inflating it again
        if (this.savedView == null) {
            this.savedView = inflater.inflate(layoutId, container, false)
        } else {
            (savedView?.parent as? ViewGroup)?.removeView(this.savedView)
        }
        return savedView
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // The !! throws if the dialog has no material bottom-sheet view; wrapping its height
            // lets the sheet fit its content before it is expanded.
            bottomSheet!!.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind returns null when the view has no data-binding layout, and the !! then throws.
        viewBinding = DataBindingUtil.bind(view)!!
        viewBinding.lifecycleOwner = viewLifecycleOwner
        // Runs after viewBinding and its lifecycle owner are set, so subclasses may use both.
        init()
    }

    abstract fun init()

    override fun show(manager: FragmentManager, tag: String?) {
        // For example, a subclass named MyDialog with tag "x" gets "MyDialogx"; a null tag appends
        // "null".
        val newTag = javaClass.simpleName + tag
        // commit throws once state is saved, so the transaction is not attempted in that case.
        if (!manager.isStateSaved) {
            try {
                manager.beginTransaction()
                    .add(this, newTag)
                    .commit()
            } catch (ignored: IllegalStateException) {
                // Showing is skipped when the transaction cannot be committed
            }
        }
    }
}
