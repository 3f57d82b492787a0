/*
 * Shows a bottom sheet asking the user to grant a mini app a set of permissions, with a switch per
 * permission before Accept or Deny. newInstance packs the permissions, the MiniApp and the
 * useSameReason flag into the fragment arguments. onCreateView reads them into listPermission,
 * with every entry starting as true, then builds the title, policy link, reason, logo, list and
 * buttons in the mini app's color. The adapter writes each toggle back into listPermission, and
 * Accept passes a snapshot of that map to onAccept. Any other close calls onDismiss, and every
 * callback is cleared in onDestroy.
 */
package vn.dalriza.miniappsdk.service.permission.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.MiniApp
import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.common.extension.blendColors
import vn.dalriza.miniappsdk.common.extension.toColor
import vn.dalriza.miniappsdk.databinding.BottomSheetRequestSdkPermissionBinding
import vn.dalriza.miniappsdk.service.permission.PermissionCode
import vn.dalriza.miniappsdk.service.permission.PermissionType

class RequestSDKPermissionBottomSheet : BottomSheetDialogFragment() {

    private lateinit var viewBinding: BottomSheetRequestSdkPermissionBinding

    /**
     * Overwritten from the "MiniApp" argument in parseArgument whenever arguments exist, so a
     * value set directly before showing is replaced by the argument, or by null if that key is
     * absent.
     */
    var miniApp: MiniApp? = null
    /**
     * Stays 0 until setupViews derives it from the manifest color code, falling back to
     * R.color.blue.
     */
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0
    /**
     * When true, one shared reason (the first permission's description) is shown in tvReason, and
     * the flag is also passed to PermissionAdapter.
     */
    var useSameReason = false


    /**
     * The callbacks default to empty lambdas and are set to null in onDestroy, which is why every
     * call site uses ?.invoke.
     */
    var onAccept: ((Map<Permission, Boolean>) -> Unit)? = {}
    var onDenied: (() -> Unit)? = {}
    var onClickPolicy: (() -> Unit)? = {}
    var onDismiss: (() -> Unit)? = {}

    private var permissionAdapter: PermissionAdapter? = null
    /**
     * Set before dismiss() on Accept, so the onDismiss override skips the onDismiss callback. Deny
     * leaves it false, so Deny fires both onDenied and onDismiss.
     */
    private var isClickAccept = false

    /**
     * Maps each requested permission to its checked state. associateWith collapses duplicate
     * permissions into one key and keeps the request order, and setupTitle and setupReasonText
     * rely on that order through the first entry.
     */
    private var listPermission = mutableMapOf<Permission, Boolean>()



    override fun getTheme(): Int {
        return R.style.App_BottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before parseArgument and setupViews, and parseArgument must run
        // first because setupViews reads miniApp, useSameReason and listPermission.
        viewBinding = BottomSheetRequestSdkPermissionBinding.inflate(inflater, container, false)
        parseArgument()
        setupViews()
        return viewBinding.root
    }

    private fun parseArgument() {
        arguments?.apply {
            listPermission =
                getParcelableArrayList<Permission>("permissions")
                    ?.associateWith { true }
                    ?.toMutableMap() ?: mutableMapOf()
            // dismiss() only asks for the sheet to close, and onCreateView still goes on to
            // setupViews with the empty map.
            if (listPermission.isEmpty()) dismiss()
            miniApp = getParcelable("MiniApp")
            useSameReason = getBoolean("useSameReason")
        }
    }

    /**
     * Fills the format string with the mini app name, or an empty string when the manifest or name
     * is missing.
     */
    private fun createTitle(): String {
        return String.format(
            getString(R.string.bottom_sheet_request_sdk_user_data_permission_title),
            miniApp?.miniAppManifest?.miniAppName.orEmpty()
        )
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens here rather than in onCreateView because the dialog and the fragment's
        // view both exist by onStart.
        setLayoutWrapContentBottomSheet(dialog, view, requireActivity())
    }

    private fun setupViews() {
        val colorCode = miniApp?.miniAppManifest?.attribute?.colorCode
        // Uses R.color.blue when there is no color code or toColor yields null.
        primaryColor = colorCode?.toColor()
            ?: ContextCompat.getColor(requireContext(), R.color.blue)
        secondaryColor = primaryColor.blendColors(Color.WHITE, 0.85f)
        // This generic title is replaced by setupTitle whenever listPermission has at least one
        // entry.
        viewBinding.tvTitle.text = createTitle()

        setupPolicyText()
        setupReasonText()

        loadLogo()
        showPermissions()
        setupTitle()

        viewBinding.btnAccept.setOnClickListener {
            isClickAccept = true
            onAccept?.invoke(listPermission.toMap())
            dismiss()
        }

        // Only onDenied is called here, so onAccept never runs and the onDismiss callback follows
        // from the dismiss.
        viewBinding.btnDeny.setOnClickListener {
            onDenied?.invoke()
            dismiss()
        }

        val drawableBtnDeny: Drawable? =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_btn_deny)
        // The stroke, background and text color are only restyled when the drawable is a
        // GradientDrawable; otherwise the button keeps its layout styling.
        if (drawableBtnDeny is GradientDrawable) {
            val strokeWidth =
                resources.getDimensionPixelSize(R.dimen.btn_deny_stroke_width)
            drawableBtnDeny.setStroke(strokeWidth, primaryColor)
            viewBinding.btnDeny.background = drawableBtnDeny
            viewBinding.btnDeny.setTextColor(primaryColor)
        }

        val drawableBtnAccept: Drawable? =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_btn_accept)
        if (drawableBtnAccept is GradientDrawable) {
            drawableBtnAccept.setColor(primaryColor)
            viewBinding.btnAccept.background = drawableBtnAccept
        }
    }

    // The title is chosen by the first requested permission only.
    private fun setupTitle() {
        // Each branch compares key.code with a PermissionCode code. For example, if
        // CAMERA_PERMISSION comes first, the title becomes the camera string filled with the mini
        // app name.
        listPermission.forEach { (key, _) ->
            when (key.code) {
                PermissionCode.CONTACTS_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_contact),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.CAMERA_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_camera_title),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.LOCATION_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_location),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.PHONE_CALL_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_phone_call),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.RECORD_AUDIO_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_record),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.VIDEOS_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_video),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.AUDIO_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_audio_file),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.PHOTOS_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_image),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.DOCUMENT_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_document),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }

                PermissionCode.LOCAL_AUTHENTICATION_PERMISSION.code -> {
                    viewBinding.tvTitle.text = String.format(
                        getString(R.string.bottom_sheet_request_biometric),
                        miniApp?.miniAppManifest?.miniAppName.orEmpty()
                    )
                }
                else -> {
                    // Unknown codes of USER_DATA type get the generic user-data title. Any other
                    // type gets the "other" title, with key.name as a second format argument.
                    if (key.type == PermissionType.USER_DATA.type) {
                        viewBinding.tvTitle.text = String.format(
                            getString(R.string.bottom_sheet_request_sdk_user_data_permission_title),
                            miniApp?.miniAppManifest?.miniAppName.orEmpty()
                        )
                    } else {
                        viewBinding.tvTitle.text = String.format(
                            getString(R.string.bottom_sheet_request_other),
                            miniApp?.miniAppManifest?.miniAppName.orEmpty(),
                            key.name
                        )
                    }

                }
            }
            // A non-local return out of setupTitle from the inline forEach, so only the first
            // entry is ever examined.
            return
        }
    }

    private fun loadLogo() {
        // Passes an empty string when the manifest has no logo.
        viewBinding.imgMiniAppLogo.loadIcon(miniApp?.miniAppManifest?.logo.orEmpty())
    }

    private fun showPermissions() {
        viewBinding.rcPermissions.apply {
            val colorCode = miniApp?.miniAppManifest?.attribute?.colorCode
            // Repeats the primaryColor derivation, so the list accent matches the buttons.
            val colorButton = colorCode?.toColor()
                ?: ContextCompat.getColor(requireContext(), R.color.blue)
            // The adapter receives the permissions in request order, without their checked flags.
            val data = listPermission.map {
                it.key
            }
            permissionAdapter = PermissionAdapter(
                data,
                colorButton,
                colorButton.blendColors(Color.WHITE, 0.85f),
                useSameReason
            )

            // Writes each toggle back into the map, so Accept reports the latest state, and
            // entries never toggled stay true.
            permissionAdapter?.onItemCheckChanged = { permission, isChecked ->
                listPermission[permission] = isChecked
            }

            adapter = permissionAdapter
            layoutManager = LinearLayoutManager(viewBinding.root.context)
        }
    }

    private fun setupReasonText() {
        // When the flag is false, tvReason keeps whatever visibility the layout gives it.
        if (useSameReason) {
            viewBinding.tvReason.visibility = View.VISIBLE
            viewBinding.tvReason.text =
                listPermission.map { it.key }.firstOrNull()?.description
        }
    }

    private fun setupPolicyText() {
        var highlightText = miniApp?.miniAppManifest?.attribute?.highlightText.orEmpty()
        var checkTerms = miniApp?.miniAppManifest?.attribute?.termAndConditionsText.orEmpty()
        // Blank terms hide the view and clear both strings, so no span is created below.
        if (checkTerms.isBlank()) {
            viewBinding.tvPolicy.visibility = View.GONE
            highlightText = ""
            checkTerms = ""
        }
        val spannablePhone = SpannableString(checkTerms)
        val colorLink = requireContext().getColor(R.color.color_policy_text_link)

        if (highlightText.isNotEmpty() && highlightText.length <= checkTerms.length &&
            checkTerms.contains(highlightText)
        ) {
            val start = checkTerms.indexOf(highlightText)
            val end = start + highlightText.length
            spannablePhone.setSpan(
                initClickCheckTerms(colorLink),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        viewBinding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvPolicy.text = spannablePhone
    }

    /**
     * The span draws its text in the given link color without an underline, and a tap forwards to
     * onClickPolicy.
     */
    private fun initClickCheckTerms(color: Int): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                onClickPolicy?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color
                ds.isUnderlineText = false
            }
        }
    }

    override fun onDestroyView() {
        // Detaches and drops the adapter together with the view, and showPermissions builds a new
        // one if the view is created again.
        viewBinding.rcPermissions.adapter = null
        permissionAdapter = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Fires for every close except Accept, including Deny.
        if (!isClickAccept) {
            onDismiss?.invoke()
        }
        super.onDismiss(dialog)
    }

    // Wraps the sheet to its content and lets it expand to the full screen height.
    private fun setLayoutWrapContentBottomSheet(
        dialog: Dialog?,
        rootView: View?,
        activity: Activity
    ) {
        // Only when the dialog exists, the inflated root is switched to WRAP_CONTENT height.
        dialog?.apply {
            val parentLayout =
                viewBinding.rootBottomSheet
            parentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        rootView?.apply {
            val view = this
            // post defers the work until the view is attached, so its parent is the sheet
            // container whose CoordinatorLayout params hold the BottomSheetBehavior.
            post {
                val parent = view.parent as View
                parent.fitsSystemWindows = true
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
                val bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<*>?
                if (bottomSheetBehavior != null) {
                    val displayMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // A peek height equal to the full display height makes the sheet open at its
                    // whole wrapped height instead of a partial peek.
                    bottomSheetBehavior.peekHeight = displayMetrics.heightPixels
                }
                // Clearing the container background leaves only the inflated layout's own
                // background visible.
                parent.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }


    companion object {
        /**
         * Tag meant for use with show() or findFragmentByTag.
         */
        const val TAG = "RequestSDKPermissionBottomSheet"

        /**
         * Only the permissions, the mini app and the flag go into the arguments that the fragment
         * manager restores. The callbacks are plain properties that the caller assigns after
         * newInstance.
         */
        fun newInstance(
            permissions: ArrayList<Permission>,
            miniApp: MiniApp,
            useSameReason: Boolean
        ): RequestSDKPermissionBottomSheet {
            val permissionBottomSheet = RequestSDKPermissionBottomSheet()
            val args = Bundle()
            args.putParcelableArrayList("permissions", permissions)
            args.putParcelable("MiniApp", miniApp)
            args.putBoolean("useSameReason", useSameReason)
            permissionBottomSheet.arguments = args
            return permissionBottomSheet
        }
    }

    override fun onDestroy() {
        // Clearing the callbacks drops the fragment's references to the caller's lambdas, and any
        // later ?.invoke becomes a no-op.
        onAccept = null
        onDismiss = null
        onDenied = null
        onClickPolicy = null
        super.onDestroy()
    }
}
