/*
 * Shows a modal dialog with a title and a reason that asks the user to open settings, and colors
 * its buttons with the mini app's color. Callers build it through newInstance, which packs the
 * title, reason and MiniApp into arguments. onViewCreated reads those arguments back before it
 * wires the buttons and text. The host sets onDismiss and onGoToSettings before showing the
 * dialog. onDestroy clears both, and they are not kept in the arguments, so a recreated dialog has
 * neither until they are set again.
 */
package vn.dalriza.miniappsdk.service.permission.localauth

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.extension.toColor
import vn.dalriza.miniappsdk.databinding.DialogBiometricGoToSettingBinding

class OpenRequestSettingDialog : DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws an
     * uninitialized-property exception.
     */
    private lateinit var viewBinding: DialogBiometricGoToSettingBinding
    private var title: String = ""
    private var reason: String = ""
    private var miniApp: MiniApp? = null
    var onDismiss: (() -> Unit)? = null
    var onGoToSettings: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.dialog_background_inset_8dp
                )
            )
            setGravity(Gravity.CENTER)
            attributes.apply {
                dimAmount = 0.7f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
            // Window has no isCancelable, so this sets the DialogFragment's flag, and neither a
            // back press nor a tap outside cancels the dialog.
            isCancelable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogBiometricGoToSettingBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, which reads title, reason and miniApp.
        parseArgument()
        initView()
    }

    /**
     * Missing arguments or a missing MiniApp dismisses the dialog, so a dialog built with the
     * default null miniApp closes as soon as its view is created; a missing title or reason
     * becomes an empty string.
     */
    private fun parseArgument() {
        if (arguments != null) {
            title = requireArguments().getString(BUNDLE_TITLE, "")
            reason = requireArguments().getString(BUNDLE_REASON, "")
            val bundleMiniApp = requireArguments().getParcelable<MiniApp>(BUNDLE_MINIAPP)
            if (bundleMiniApp != null) {
                this.miniApp = bundleMiniApp
            } else {
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    private fun initView() {
        viewBinding.run {
            btnCancel.setOnClickListener {
                dismiss()
                // The dialog is dismissed first and then the host is told, so the callback runs
                // while the fragment is still attached.
                onDismiss?.invoke()
            }
            btnGoToSetting.setOnClickListener {
                // The dialog stays open here; closing it is left to the host's callback.
                onGoToSettings?.invoke()
            }
            // Null at any link, or a null result from toColor, falls back to R.color.blue.
            val colorCode = miniApp?.miniAppManifest?.attribute?.colorCode?.toColor()
                ?: ContextCompat.getColor(requireContext(), R.color.blue)
            btnCancel.setTextColor(colorCode)
            btnGoToSetting.setTextColor(colorCode)
            tvTitle.text = title
            tvReason.text = reason
        }
        // Consume the back key so the dialog cannot be closed with it
        dialog?.setOnKeyListener(
            DialogInterface.OnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent? ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event?.action == KeyEvent.ACTION_UP) {

                    }
                    // Every back event is consumed, whether down or up.
                    return@OnKeyListener true
                }
                return@OnKeyListener false
            }
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The tag argument is ignored in favor of TAG; if a dialog is already registered under TAG
        // the call does nothing, so repeated requests never stack.
        if (manager.findFragmentByTag(TAG) == null) {
            val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, TAG)
            // Allows showing even after the host's state is saved, at the cost of the add being
            // lost if state is restored.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Drops references to the host's lambdas so they are not kept beyond the fragment's life.
        onDismiss = null
        onGoToSettings = null
        super.onDestroy()
    }

    companion object {
        const val TAG: String = "OpenSecuritySettingDialog"
        private const val BUNDLE_TITLE = "title"
        private const val BUNDLE_REASON = "reason"
        private const val BUNDLE_MINIAPP = "MiniApp"
        fun newInstance(title: String, reason: String, miniApp: MiniApp? = null): OpenRequestSettingDialog {
            val dialog = OpenRequestSettingDialog()
            val args = Bundle()
            args.putParcelable(BUNDLE_MINIAPP, miniApp)
            args.putString(BUNDLE_TITLE, title)
            args.putString(BUNDLE_REASON, reason)
            dialog.arguments = args
            return dialog
        }
    }

}
