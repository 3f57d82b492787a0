/*
 * Shows a policy document from a URL argument in a full-screen white dialog, using either a PDF
 * view or a WebView. The URL is read in onCreate and held in policyUrl. setupViews picks the view
 * by file extension and sends a LoadPdf or GetHtmlAndLoad intent to the view model. render wraps
 * changed HTML content in a styled page for the WebView. An OpenWebView event switches to the
 * WebView and loads the URL directly. viewBinding is set in onCreateView, so setupViews, render
 * and event handling must run after it.
 */
package vn.dalriza.miniappsdk.service.permission.view.policy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import java.io.InputStream
import java.net.URLEncoder
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.BaseDialogFragment
import vn.dalriza.miniappsdk.common.core.ViewModelFactory
import vn.dalriza.miniappsdk.databinding.FragmentPolicyBinding

class PolicyFragment : BaseDialogFragment<
        ViewIntent,
        ViewState,
        DiffViewState,
        SingleEvent,
        PolicyViewModel>() {

    private lateinit var viewBinding: FragmentPolicyBinding
    /**
     * Null when the argument is missing; setupViews treats null as an empty string.
     */
    private var policyUrl: String? = null

    override val viewModel: PolicyViewModel by viewModels {
        ViewModelFactory {
            PolicyViewModel()
        }
    }

    companion object {
        const val TAG = "PolicyFragment"
        private const val ARG_POLICY_URL = "policy_url"

        /**
         * The URL, even null, goes into the arguments Bundle, so it comes back with the fragment
         * after recreation.
         */
        fun newInstance(policyUrl: String? = null): PolicyFragment {
            val fragment = PolicyFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_POLICY_URL, policyUrl)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.App_FullScreenDialog_WhiteStatusBar)
        policyUrl = arguments?.getString(ARG_POLICY_URL)
    }

    override fun onStart() {
        super.onStart()
        // The safe calls skip all of this while the dialog or its window is absent.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setBackgroundDrawable(ColorDrawable(Color.WHITE)) // Fullscreen white background
            statusBarColor = Color.WHITE
            // OR-ing keeps the flags already set; the light-status-bar flag draws dark icons on
            // the white bar.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // The light-navigation-bar flag only exists from API 26, so older devices keep only
            // the white colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                navigationBarColor = Color.WHITE

                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; touching the lateinit binding before this line throws.
        viewBinding = FragmentPolicyBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun setupViews() {
        viewBinding.toolbarHeader.setNavigationOnClickListener { dismiss() }
        setupWebView()

        // A null URL becomes "", which does not end in .pdf, so it takes the HTML branch with an
        // empty URL.
        val url = policyUrl ?: ""
        // Matching is case-insensitive, so "Terms.PDF" counts as a PDF, but "a.pdf?v=1" does not
        // and goes to the HTML branch.
        if (url.lowercase().endsWith(".pdf")) {
            viewBinding.webViewPolicy.visibility = View.GONE
            viewBinding.pdfView.visibility = View.VISIBLE
            viewModel.processIntent(ViewIntent.LoadPdf(url))
        } else {
            viewBinding.pdfView.visibility = View.GONE
            viewBinding.webViewPolicy.visibility = View.VISIBLE
            viewModel.processIntent(ViewIntent.GetHtmlAndLoad(url))
        }
    }

    /**
     * Each part of the state is acted on only when the diff marks it as changed.
     */
    override fun render(diffViewState: DiffViewState) {
        if (diffViewState.isLoading.isChanged) {
            viewModel.viewStateValue.isLoading
        }

        if (diffViewState.pdfStream.isChanged) {
            viewModel.viewStateValue.pdfStream?.let { displayPdf(it) }
        }

        if (diffViewState.htmlContent.isChanged) {
            // A null htmlContent loads nothing, so the WebView keeps what it showed before.
            viewModel.viewStateValue.htmlContent?.let { htmlContent ->
                val html =
                    String.format(
                        "<html> \n" +
                                "<head> \n" +
                                "<style type=\"text/css\"> \n" +
                                "body {padding-top:0px; padding-left:0px; padding-right:0px; padding-bottom:0px; font-family: -apple-system; font-size: 14px; text-align: justify;}\n" +
                                "a {color: #009688}\n" +
                                "</style> \n" +
                                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" +
                                "</head> \n" +
                                "<body>%s</body> \n" +
                                "</html>", htmlContent
                    )

                // With a null base URL, relative links and images in the content have no page
                // address to resolve against.
                viewBinding.webViewPolicy.loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }

    override fun handleSingleEvent(event: SingleEvent) {
        when (event) {
            is SingleEvent.OpenWebView -> {
                // Hide PDF view and show WebView
                viewBinding.pdfView.visibility = View.GONE
                viewBinding.webViewPolicy.visibility = View.VISIBLE
                // The settings are applied again before the direct load, so the WebView is set up
                // the same way on both paths.
                setupWebView()
                loadWebViewSingleEvent()
            }
        }
    }

    /**
     * Does nothing when policyUrl is null or empty.
     */
    private fun loadWebViewSingleEvent() {
        viewBinding.webViewPolicy.let { webView ->
            policyUrl?.let { pUrl ->
                if (pUrl.isNotEmpty()) {
                    var finalUrl = pUrl
                    // Wrap with Google Docs Viewer if it's an Office or PDF document on WebView
                    val officeAndPdfExtensions =
                        listOf(".doc", ".docx", ".xls", ".xlsx", ".pdf")
                    if (officeAndPdfExtensions.any {
                            pUrl.lowercase().endsWith(it)
                        }) {
                        finalUrl = (System.getProperty("miniapp.policyViewerUrl") ?: "https://docs.google.com/viewerng/viewer?embedded=true&url=") +
                                URLEncoder.encode(pUrl, "UTF-8")
                    }
                    webView.loadUrl(finalUrl)
                }
            }
        }
    }

    private fun displayPdf(inputStream: InputStream) {
        viewBinding.pdfView.visibility = View.VISIBLE
        context?.let { ctx ->
            val grayColor = ContextCompat.getColor(ctx, R.color.color_policy_background)
            viewBinding.policyLayoutView.setBackgroundColor(grayColor)
            viewBinding.pdfView.setBackgroundColor(grayColor)
        }
        viewBinding.pdfView.setClipToPadding(false)
    }

    /**
     * Called from setupViews and again on OpenWebView; calling it twice just sets the same values
     * again. JavaScript and DOM storage stay enabled. File and content access stay off. Wide
     * viewport with overview mode makes wide pages fit the screen width.
     */
    private fun setupWebView() {
        viewBinding.webViewPolicy.apply {
            setBackgroundColor(Color.WHITE)
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = false
                allowContentAccess = false
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                userAgentString =
                    "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/100.0.4896.127 Mobile Safari/537.36"
            }
        }
    }

    override fun init() {}

}
