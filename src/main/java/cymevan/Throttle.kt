/*
 * Runs a block only when more than intervalMillis have passed since the last run finished;
 * otherwise it returns null.
 */
package cymevan

class Throttle(private val intervalMillis: Int) {
    private var lastRunTime: Long = 0

    fun <T> runIfDue(block: () -> T): T? {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastRunTime > intervalMillis) {
            block().also {
                lastRunTime = System.currentTimeMillis()
            }
        } else
            null
    }
}
