/*
 * Pairs bytes with an optional iv that callers can read but not reassign.
 */
package cymevan

class BytePair(val bytes: ByteArray, iv: ByteArray?) {
    var iv: ByteArray? = iv
        private set
}
