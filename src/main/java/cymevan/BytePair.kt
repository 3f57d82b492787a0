package cymevan

class BytePair(val bytes: ByteArray, secondary: ByteArray?) {
    /**
     * Readable from outside but settable only inside this class.
     */
    var secondary: ByteArray? = secondary
        private set
}
