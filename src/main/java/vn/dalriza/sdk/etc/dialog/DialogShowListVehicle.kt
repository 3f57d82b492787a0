/*
 * Shows the vehicle list in a bottom sheet as a three-column grid of plates, with their count.
 * setVehicle must be called before the dialog is set up, because setupDialog inflates the layout,
 * binds the views and calls initViews, which reads arrVehicle. onStart then uses the behavior
 * stored during setupDialog to skip the collapsed state. Dragging the sheet to hidden dismisses
 * the fragment.
 */
package vn.dalriza.sdk.etc.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.obritec.vtpay.fragment.etc.model.`object`.Vehicle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.dalriza.sdk.StyleIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.adapter.PlateLinkedAdapter

@Keep
class DialogShowListVehicle : BottomSheetDialogFragment() {
    @BindView(4085)
    lateinit var rcvLstPlate: RecyclerView

    @BindView(4270)
    lateinit var tvCountPlate: TextView

    /**
     * Reading this before setVehicle throws UninitializedPropertyAccessException.
     */
    lateinit var arrVehicle: ArrayList<Vehicle>

    fun setVehicle(arrVehicle: ArrayList<Vehicle>) {
        this.arrVehicle = arrVehicle
    }

    fun initViews() {
        // Three columns per row: for example, 7 plates fill rows of 3, 3 and 1, and tvCountPlate
        // shows "7".
        rcvLstPlate.layoutManager = GridLayoutManager(this.context, 3)
        val adapter = PlateLinkedAdapter(arrVehicle)
        rcvLstPlate.adapter = adapter
        // With nested scrolling off, the grid does not pass its scrolls to the bottom sheet as
        // nested scroll events.
        rcvLstPlate.isNestedScrollingEnabled = false
        tvCountPlate.text = arrVehicle.size.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NORMAL, StyleIds.BOTTOM_SHEET_DIALOG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // With the collapsed state skipped, a downward drag from expanded goes straight to hidden,
        // and the callback turns that into a dismiss.
        bottomSheetBehavior!!.setSkipCollapsed(true)
    }

    /**
     * Assigned in setupDialog and null until then, so onStart depends on setupDialog having run
     * first.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    @SuppressLint("RestrictedApi", "UseRequireInsteadOfGet")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        //inflate the content layout
        val view = View.inflate(context, ViewIds2.DIALOG_SHOW_LIST_VEHICLE, null)
        //set it to dialog
        dialog.setContentView(view)
        setStyle(DialogFragment.STYLE_NORMAL, 0)
        //get layout params for this view
        //we will use this later to get the behavior linked to this view
        val params: ViewGroup.LayoutParams = (view.parent as View).layoutParams
        val bParam = params as CoordinatorLayout.LayoutParams
        //get the behavior from the layout params
        val behavior = bParam.behavior
        (behavior as? BottomSheetBehavior<*>)?.setBottomSheetCallback(mBottomSheetBehaviorCallback)
        //get the BottomSheetBehavior
        //first get the parent view of the passed view
        val parent = view.parent as View
        //make sure fitsSystemWindow is true
        parent.setFitsSystemWindows(true)
        //get the BottomSheetBehavior from this parent
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        // Measures with unspecified size specs (0, 0), so the view takes its natural size.
        view.measure(0, 0)
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val screenHeight = dm.heightPixels
        // Peek height is the full screen height in pixels, for example 1920 on a 1080x1920
        // display, so the sheet opens as tall as the screen allows.
        bottomSheetBehavior!!.setPeekHeight(screenHeight)
        if (bParam.behavior is BottomSheetBehavior<*>)
            (bParam.behavior as BottomSheetBehavior<*>).setBottomSheetCallback(mBottomSheetBehaviorCallback)
        //set the layout params back on the parent
        parent.layoutParams = bParam
        // Binding must come after setContentView and before initViews, which reads the bound
        // RecyclerView and TextView.
        ButterKnife.bind(this, view)
        initViews()

    }

    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 5 is the hidden state
                if (newState == 5) this@DialogShowListVehicle.dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

}
