/*
 * Gathers page-load and Web Vitals timings from a WebView's page and writes them to the Android
 * log. The constructor enables JavaScript and registers a bridge object under a fixed name. It
 * then runs a script in the page that watches LCP, CLS and first-input entries and sends one JSON
 * snapshot back through that bridge. The bridge method parses the snapshot, turns the absolute
 * navigation timestamps into durations and logs the result. Nothing is returned to Kotlin code;
 * the only output is the debug log.
 */
package vn.dalriza.miniappsdk.runtime.display.webview

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

class WebViewPerformanceMonitor(private val webView: WebView) {

    companion object {
        private const val TAG = "WebViewPerformance"
        /**
         * Must match the `window.PerformanceMonitor` name that the injected script checks before
         * reporting; otherwise the script only logs that the interface is not available.
         */
        private const val JS_INTERFACE_NAME = "PerformanceMonitor"
    }

    /**
     * Setup runs once, at construction, against whatever page the WebView holds at that moment.
     */
    init {
        setup()
    }

    private fun setup() {
        // Both the bridge and evaluateJavascript need JavaScript enabled, so this is set before
        // either is used.
        webView.settings.javaScriptEnabled = true

        // Only methods marked @JavascriptInterface can be called from page script. The call
        // arrives on a thread owned by the WebView, not on the main thread.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun reportPerformance(json: String) {
                // Malformed JSON throws JSONException, which is caught below and logged instead of
                // crashing the bridge thread.
                try {
                    val metrics = JSONObject(json)
                    // optDouble returns 0.0 when a key is missing or not numeric, so absent
                    // metrics are logged as 0. Paint, LCP and FID values are already relative to
                    // navigation start and are logged unchanged.
                    val ttfp = metrics.optDouble("firstPaint", 0.0)
                    val fcp = metrics.optDouble("firstContentfulPaint", 0.0)
                    val lcp = metrics.optDouble("lcp", 0.0)
                    val fid = metrics.optDouble("fid", 0.0)
                    val cls = metrics.optDouble("cls", 0.0)
                    val domContentLoaded = metrics.optDouble("domContentLoaded", 0.0)
                    val plt = metrics.optDouble("loadEventEnd", 0.0)
                    val navStart = metrics.optDouble("navigationStart", 0.0)

                    // navigationStart and the event-end fields are epoch milliseconds, so
                    // subtracting gives a duration; for example 1000350 − 1000000 = 350 ms.
                    // loadEventEnd is 0 until the load event finishes.
                    val dcl = if (domContentLoaded > 0) domContentLoaded - navStart else 0.0
                    val pltValue = if (plt > 0) plt - navStart else 0.0

                    Log.d(
                        TAG,
                        """
                    WebView Performance Metrics:
                    - TTFP: $ttfp ms
                    - FCP: $fcp ms
                    - LCP: $lcp ms
                    - FID: $fid ms
                    - CLS: $cls
                    - DOMContentLoaded: $dcl ms
                    - Page Load Time (PLT): $pltValue ms
                """.trimIndent()
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing performance data", e)
                }
            }
        }, JS_INTERFACE_NAME)

        injectPerformanceScript()
    }

    private fun injectPerformanceScript() {
        // Self-invoking script that keeps running totals in closure variables. The reported flag
        // ensures one send: whichever comes first of the first pointerdown, the first keydown or
        // the 500 ms timer triggers it. Each listener is deferred with setTimeout so the input's
        // own entries can be processed first.
        val js = """
        (function () {
            let lcp = 0;
            let fid = 0;
            let cls = 0;
            let reported = false;

            // LCP
            new PerformanceObserver((entryList) => {
                const entries = entryList.getEntries();
                const lastEntry = entries[entries.length - 1];
                if (lastEntry) {
                    lcp = lastEntry.startTime;
                }
            }).observe({ type: 'largest-contentful-paint', buffered: true });

            // CLS
            new PerformanceObserver((entryList) => {
                for (const entry of entryList.getEntries()) {
                    if (!entry.hadRecentInput) {
                        cls += entry.value;
                    }
                }
            }).observe({ type: 'layout-shift', buffered: true });

            // FID
            new PerformanceObserver((entryList) => {
                const firstInput = entryList.getEntries()[0];
                if (firstInput) {
                    fid = firstInput.processingStart - firstInput.startTime;
                }
            }).observe({ type: 'first-input', buffered: true });

            function sendPerf() {
                if (reported) return;
                reported = true;

                try {
                    const timing = performance.timing;
                    const paints = performance.getEntriesByType('paint');
                    const firstPaint = paints.find(p => p.name === 'first-paint')?.startTime || 0;
                    const fcp = paints.find(p => p.name === 'first-contentful-paint')?.startTime || 0;

                    const data = {
                        navigationStart: timing.navigationStart,
                        loadEventEnd: timing.loadEventEnd,
                        domContentLoaded: timing.domContentLoadedEventEnd,
                        firstPaint: firstPaint,
                        firstContentfulPaint: fcp,
                        lcp: lcp,
                        fid: fid,
                        cls: cls,
                        plt: timing.loadEventEnd - timing.navigationStart
                    };

                    if (window.PerformanceMonitor && window.PerformanceMonitor.reportPerformance) {
                        window.PerformanceMonitor.reportPerformance(JSON.stringify(data));
                    } else {
                        console.log("PerformanceMonitor interface not available");
                    }
                } catch (err) {
                    console.error("Error collecting performance data:", err);
                }
            }

            // Trigger sendPerf after first interaction
            window.addEventListener('pointerdown', () => setTimeout(sendPerf, 0), { once: true });
            window.addEventListener('keydown', () => setTimeout(sendPerf, 0), { once: true });

            // Fallback in case of no interaction
            setTimeout(sendPerf, 500);
        })();
    """.trimIndent()

        // No callback is passed, so the script's return value is ignored.
        webView.evaluateJavascript(js, null)
    }

}
