/*
 * Shows a modal card telling the user that a mini app's permission was permanently denied, with a
 * cancel button and a go-to-settings button. The companion's newInstance packs the MiniApp and
 * Permission into the arguments, and onViewCreated reads them back in parseArgument before
 * initView styles the buttons and picks the texts by permission code. Callers set onDismiss and
 * onGoToSettings before showing. show adds the fragment only when none with TAG exists, and
 * onDestroy clears both callbacks.
 */
package vn.dalriza.miniappsdk.service.permission.view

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
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.common.core.SdkConfig
import vn.dalriza.miniappsdk.common.extension.toColor
import vn.dalriza.miniappsdk.databinding.DialogPermanentlyDeniedBinding
import vn.dalriza.miniappsdk.service.permission.PermissionCode
import vn.dalriza.miniappsdk.v2.MiniAppSdk

/**
 * Dialog shown when a permission has been permanently denied.
 */
internal class PermanentlyDeniedDialog : DialogFragment() {

    /**
     * Invoked after the cancel button has already dismissed the dialog.
     */
    var onDismiss: (() -> Unit)? = null
    /**
     * Invoked by the settings button, which does not dismiss the dialog itself; closing it is left
     * to the callback's owner.
     */
    var onGoToSettings: (() -> Unit)? = null

    /**
     * Assigned in parseArgument from the arguments bundle; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permission: Permission

    /** view binding */
    private lateinit var viewBinding: DialogPermanentlyDeniedBinding

    /**
     * Resolved on first read through SdkConfigDelegate with no name qualifier.
     */
    private val sdkConfig: SdkConfig by SdkConfigDelegate(null)
    lateinit var miniApp: MiniApp

    /**
     * Runs on every start, once the dialog's window exists, so the layout is re-applied whenever
     * the dialog returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // Full screen width, with height following the content.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.dialog_background_inset_8dp
                    )
                )
                setGravity(Gravity.CENTER)
                attributes.dimAmount = 0.7f
                // OR-ing keeps any flags already set on the window while adding the dim behind it.
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                // Here this resolves to the DialogFragment's isCancelable, so back presses and
                // outside touches do not cancel the dialog.
                isCancelable = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates with no parent; the dialog attaches the returned root itself.
        viewBinding = DialogPermanentlyDeniedBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, because initView reads miniApp and setupContent reads
        // permission.
        parseArgument()
        initView()
    }

    /**
     * A missing bundle or a missing parcelable calls dismiss(), and the matching lateinit property
     * stays unassigned.
     */
    private fun parseArgument() {
        arguments?.apply {
            getParcelable<Permission>(ARGUMENT_PERMISSION)?.let {
                permission = it
            } ?: run { dismiss() }

            getParcelable<MiniApp>(ARGUMENT_MINI_APP)?.let {
                miniApp = it
            } ?: run { dismiss() }
        } ?: dismiss()
    }

    /**
     * Wires the buttons, tints them with the mini app's color, fills the texts and blocks the back
     * key.
     */
    private fun initView(): Unit = with(viewBinding) {
        btnCancel.setOnClickListener {
            // Dismisses first, so onDismiss runs with the dismissal already requested.
            this@PermanentlyDeniedDialog.dismiss()
            onDismiss?.invoke()
        }

        btnGoToSetting.setOnClickListener {
            onGoToSettings?.invoke()
        }

        // Uses the manifest's colorCode converted by toColor. If the attribute, the code or the
        // conversion yields null, the R.color.blue resource is used instead.
        val colorCode = miniApp.miniAppManifest.attribute?.colorCode?.toColor() ?: ContextCompat.getColor(requireContext(), R.color.blue)
        btnCancel.setTextColor(colorCode)
        btnGoToSetting.setTextColor(colorCode)

        setupContent()

        // Returns true for KEYCODE_BACK on both down and up events, so back never reaches the
        // dialog. Other keys return false and get default handling.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                event?.action
                // Consume the back button press event
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Chooses the title and reason strings by matching permission.code against the PermissionCode
     * entries. Each reason string receives the host app's name as its format argument.
     */
    private fun setupContent() {
        val hostAppAppName = MiniAppSdk.getInstance().hostAppApplicationName
        when (permission.code) {
            PermissionCode.CONTACTS_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_contact_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_contact_content),
                    hostAppAppName
                )
            }

            PermissionCode.CAMERA_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_camera_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_camera_content),
                    hostAppAppName
                )
            }

            PermissionCode.LOCATION_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_location_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_location_content),
                    hostAppAppName
                )
            }

            PermissionCode.PHONE_CALL_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_phone_call_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_phone_call_content),
                    hostAppAppName
                )
            }

            PermissionCode.RECORD_AUDIO_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_record_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_record_content),
                    hostAppAppName
                )
            }

            PermissionCode.VIDEOS_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_video_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_video_content),
                    hostAppAppName
                )
            }

            PermissionCode.AUDIO_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_audio_file_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_audio_file_content),
                    hostAppAppName
                )
            }

            PermissionCode.PHOTOS_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_image_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_image_content),
                    hostAppAppName
                )
            }

            PermissionCode.DOCUMENT_PERMISSION.code -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_document_title)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_document_content),
                    hostAppAppName
                )
            }

            else -> {
                viewBinding.tvPermissionTitle.text =
                    getString(R.string.permanently_denied_dialog_other_title, permission.name)
                viewBinding.tvPermissionReason.text = String.format(
                    getString(R.string.permanently_denied_dialog_other_content),
                    hostAppAppName,
                    permission.name
                )
            }
        }
    }

    /**
     * The passed tag is never used. TAG is always the lookup and add key, so a second show while
     * one is attached does nothing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Add only if no dialog with this tag is already added
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().apply {
                add(this@PermanentlyDeniedDialog, TAG)
                // Permits committing after the host has saved its state without throwing. The add
                // can then be lost if that state is restored.
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Clears the callbacks so the dialog keeps no reference to the caller's lambdas after it is
     * destroyed.
     */
    override fun onDestroy() {
        onDismiss = null
        onGoToSettings = null
        super.onDestroy()
    }

    companion object {

        /** Fragment tag used when showing the dialog */
        const val TAG = "DialogForceUpdateApp"
        private const val ARGUMENT_PERMISSION = "permission"
        /**
         * The argument keys are shared by newInstance and parseArgument and must stay identical in
         * both.
         */
        private const val ARGUMENT_MINI_APP = "MiniApp"

        /**
         * Preferred way to build the dialog, because the arguments bundle lets the fragment get
         * its data back after being recreated.
         */
        fun newInstance(
            miniApp: MiniApp, permission: Permission
        ): PermanentlyDeniedDialog {
            val dialog = PermanentlyDeniedDialog()
            Bundle().let {
                it.putParcelable(ARGUMENT_MINI_APP, miniApp)
                it.putParcelable(ARGUMENT_PERMISSION, permission)
                dialog.arguments = it
            }
            return dialog
        }
    }
}
