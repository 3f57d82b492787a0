/*
 * Provides a base DialogFragment that inflates its view binding by reflection from the subclass's
 * type argument and styles the dialog window from its constructor options. The fragment lifecycle
 * sets the order: onCreate applies the style, onCreateDialog shapes the window, onCreateView
 * inflates the binding and calls initDataBinding, and then onViewCreated calls the subclass's
 * init. viewBinding is usable only from onCreateView on. Dismissal is recorded in a flag and
 * reported to the single listener registered with checkDismissDialog.
 */
package vn.com.jalrolix.vds.ekycservice.ui.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import vn.com.jalrolix.vds.ekycservice.R
import vn.com.jalrolix.vds.ekycservice.util.screenWidth

abstract class BaseDialog<B : ViewBinding>(
    private val layoutId: Int,
    var cancelOnTouchOutside: Boolean = true,
    var disableBack: Boolean = false,
    var extraTag: String = "",
    var positionDialog: Int = Gravity.CENTER,
    var animationId: Int = 0,
    var isUseMargin: Boolean = true
) : DialogFragment() {
    /**
     * Set in onCreateView and read through viewBinding; it stays null until then, which is what
     * hasInflated reports.
     */
    private var _binding: B? = null
    /**
     * Only ever set to true, so once this instance has been dismissed, isDismissDialog keeps
     * returning true.
     */
    private var isDismiss = false
    private var onDismissDialog: ((Boolean) -> Unit)? = null

    private val margin by lazy {
        resources.getDimension(R.dimen.tokenFontSize16).toInt()
    }

    /**
     * Throws a NullPointerException if read before onCreateView has inflated the binding, so
     * subclasses should use it only from initDataBinding, init or later.
     */
    protected val viewBinding: B
        get() = _binding!!

    val hasInflated: Boolean
        get() = _binding != null


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismiss = true
        // The callback always receives true, because this is the only place it is invoked.
        onDismissDialog?.invoke(isDismiss)
    }

    fun checkDismissDialog(onDismissDialog: (Boolean) -> Unit) {
        // Replaces any earlier callback, since only one listener is kept.
        this.onDismissDialog = onDismissDialog
    }


    val isDismissDialog: Boolean get() = isDismiss

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, for the theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Set cancellable on touch outside
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)

        // Set background color for dialog
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // Width comes from the context's screenWidth() and height wraps the content.
        dialog.window?.setLayout(
            dialog.context.screenWidth(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // Set animation start/stop for dialog
        val params = dialog.window?.attributes
        // Dims the content behind the dialog by 0.6; the dim shows only because the next line adds
        // FLAG_DIM_BEHIND.
        params?.dimAmount = 0.6f
        params?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND }
        //Check position for dialog
        params?.gravity = positionDialog
        // Zero means no custom animation, so the theme's window animations stay in place.
        if (animationId != 0) {
            params?.windowAnimations = animationId
        }
        dialog.window?.attributes = params


        // Check disable back button
        isCancelable = !disableBack
        return dialog
    }

    open fun initDataBinding() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate binding immediately
        _binding = inflateBinding(inflater, container)
        // Initialize data binding
        initDataBinding()
        // Return the root view of the inflated binding
        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize other aspects of the fragment
        init()
    }

    abstract fun init()

    override fun show(manager: FragmentManager, tag: String?) {
        val name = this::class.java.simpleName
        // Returns without showing if the manager is destroyed. Otherwise the dialog is added with
        // commitAllowingStateLoss, so it can still be shown after state has been saved. An
        // IllegalStateException from the transaction is swallowed and leaves the dialog unshown.
        if (manager.isDestroyed) return  // Don't show dialog
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (_: IllegalStateException) {
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B {
        // Reads the binding class from the first type argument of the direct superclass; for
        // ConfirmationDialog that is VdoViewsDialogConfirmationEkycBinding. A class that extends a
        // subclass of BaseDialog gets that subclass as its genericSuperclass, and if that is not
        // parameterized this throws IllegalStateException.
        val bindingClass: Class<*> =
            ((javaClass.genericSuperclass as? ParameterizedType)
                ?: throw IllegalStateException("No generic superclass found")) // Get the generic superclass of the current class
                .actualTypeArguments[0] as Class<*> // Get the first type argument of the generic superclass

        val inflateMethod: Method = bindingClass.getMethod(
            "inflate", // Get the method to inflate the binding
            LayoutInflater::class.java, // Pass the LayoutInflater
            ViewGroup::class.java, // Pass the ViewGroup
            Boolean::class.javaPrimitiveType // Pass whether to attach to root or not
        )
        // Calls the static generated inflate(inflater, container, false). attachToRoot is false
        // because the DialogFragment adds the returned root to the dialog itself.
        return inflateMethod.invoke(null, inflater, container, false) as B // Invoke the inflate method and cast it to the binding type
    }
}
