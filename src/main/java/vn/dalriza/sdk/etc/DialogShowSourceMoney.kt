/*
 * Shows money sources in a bottom sheet, marks the tapped one as checked, reports it to a listener
 * and closes. attachListener and updateSourceMoneyList must be called before the dialog is built.
 * setupDialog binds the views, opens the sheet at full screen height and fills the RecyclerView
 * from listSourceMoney, and a tap reads myListener. With skipCollapsed and the sheet callback,
 * hiding the sheet dismisses the dialog with no collapsed step in between.
 */
package vn.dalriza.sdk.etc

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.dalriza.sdk.R
import vn.dalriza.sdk.StyleIds
import vn.dalriza.sdk.ViewIds2
import vn.dalriza.sdk.adapter.ChooseSourceMoneyAdapter
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.MoneySourcesETC

class DialogShowSourceMoney : BottomSheetDialogFragment() {

    /**
     * This is lateinit, so a tap before attachListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myListener: SourceSelectListener
    /**
     * The list is held by reference, so the isChecked flags changed on a tap also show in the
     * caller's list.
     */
    lateinit var listSourceMoney: MutableList<MoneySourcesETC>

    interface SourceSelectListener {
        fun onSourceSelected(customerSourceETC: MoneySourcesETC)
    }
    @BindView(R.id.rv_source_money)
    lateinit var rvSourceMoney: RecyclerView

    private fun setupRecyclerView() {
        // reverseLayout is true, so index 0 sits at the bottom and later items stack above it.
        rvSourceMoney.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        val chooseSourceMoneyAdapter = ChooseSourceMoneyAdapter(listSourceMoney)
        rvSourceMoney.adapter = chooseSourceMoneyAdapter
        chooseSourceMoneyAdapter.setSelectionListener(object : ChooseSourceMoneyAdapter.OnSourceSelectedListener {
            override fun onSourceSelected(position: Int, customerSourceETC: MoneySourcesETC) {
                // Only a real money source becomes the checked one
                if (customerSourceETC.isShowFindMore == false) {
                    // Clears every other entry so only one source is checked. For example, tapping
                    // position 2 of four entries leaves index 2 true and indices 0, 1 and 3 false.
                    for (i in 0 until listSourceMoney.size) {
                        val moneySource = listSourceMoney.get(i)
                        if (i == position) {
                            moneySource.isChecked = true
                        } else {
                            moneySource.isChecked = false
                        }
                    }
                }
                // The listener hears of every tap, including a find-more entry that changed no
                // check marks.
                myListener.onSourceSelected(customerSourceETC)
                chooseSourceMoneyAdapter.notifyDataSetChanged()
                dismiss()
            }
        })
    }
    fun attachListener(listener:SourceSelectListener){
        this.myListener = listener
    }
    fun updateSourceMoneyList(list: MutableList<MoneySourcesETC>){
        this.listSourceMoney = list
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, StyleIds.BOTTOM_SHEET)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This is set in setupDialog, and onStart dereferences it with !!, so setupDialog must run
     * first.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    // Dismisses the dialog once the sheet has been hidden
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback(){
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    override fun onStart() {
        super.onStart()
        // Skipping the collapsed state lets the sheet go straight from expanded to hidden, and
        // bottomSheetCallback turns that into dismiss().
        bottomSheetBehavior!!.setSkipCollapsed(true)
    }

    @SuppressLint("RestrictedApi", "UseRequireInsteadOfGet")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val view: View = View.inflate(context, ViewIds2.DIALOG_SHOW_SOURCE_MONEY, null)
        dialog.setContentView(view)
        setStyle(STYLE_NORMAL, 0)
        // The inflated view's parent is the sheet container, whose CoordinatorLayout params carry
        // the BottomSheetBehavior.
        val mContentView = view.parent as View
        val layoutParams = mContentView.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            (behavior as BottomSheetBehavior<*>).setBottomSheetCallback(bottomSheetCallback)
        }
        val parent = view.parent as View
        parent.fitsSystemWindows = true
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // The peek height is the full display height in pixels, so the sheet first appears fully
        // open. For example, a 2340-pixel display gives a 2340-pixel peek.
        bottomSheetBehavior!!.setPeekHeight(height)
        if(layoutParams.behavior is BottomSheetBehavior<*>){
            val sheetBehavior = layoutParams.behavior as BottomSheetBehavior<*>
            sheetBehavior.setBottomSheetCallback(bottomSheetCallback)
        }
        parent.layoutParams = layoutParams
        // Binding must come before setupRecyclerView, which reads rvSourceMoney.
        ButterKnife.bind(this, view)
        setupRecyclerView()
    }
}
