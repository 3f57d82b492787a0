package cymevan

/** Receives what BarcodeAnalyzer reads: the first QR code's text, or a failed detection. */
interface BarcodeListener {
    fun onResult(result: String)

    fun onFailure()
}
