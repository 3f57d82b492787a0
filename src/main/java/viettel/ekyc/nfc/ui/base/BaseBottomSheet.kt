/*
 * Base of the SDK's bottom sheets: inflates getLayoutId(), binds it to the binding class named as
 * the type argument (through its generated static bind(View)), sizes the sheet to
 * getBottomSheetSize() of the screen height and opens it expanded. initComponents runs once the
 * view exists, clearComponents when it goes.
 */
package viettel.ekyc.nfc.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.reflect.ParameterizedType

abstract class BaseBottomSheet<T : ViewBinding> : BottomSheetDialogFragment() {

    lateinit var viewDataBinding: T

    abstract fun getBottomSheetSize(): ApolloBottomSheetSize

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initComponents()

    abstract fun clearComponents()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        @Suppress("UNCHECKED_CAST")
        viewDataBinding = bindingClass().getMethod("bind", View::class.java).invoke(null, view) as T
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initComponents()
    }

    override fun onStart() {
        super.onStart()
        val sheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams = sheet.layoutParams.apply {
            height = (resources.displayMetrics.heightPixels * getBottomSheetSize().heightRatio).toInt()
        }
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        clearComponents()
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindingClass(): Class<T> {
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType || type.rawType != BaseBottomSheet::class.java) {
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        return type.actualTypeArguments[0] as Class<T>
    }
}
