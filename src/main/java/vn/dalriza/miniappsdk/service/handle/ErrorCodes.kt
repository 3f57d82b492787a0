/*
 * Groups error descriptions. InitMiniApp exposes code, key and message by reading them from a held
 * InitMiniAppError, and its companion finds an error by its code.
 */
package vn.dalriza.miniappsdk.service.handle

internal sealed class ErrorCodes {
     open val code: String? = null
     open val key: String? = null
     open val message: String? = null

    internal class InitMiniApp : ErrorCodes() {
        companion object Companion {
            /**
             * This returns null for any code that has no InitMiniAppError entry.
             */
            fun getError(code: String): InitMiniAppError? {
               return InitMiniAppError.fromCode(code)
            }
        }

       /**
        * Each overriding property yields null while error is null.
        */
       override val code: String?
            get() = error?.code

        override val key: String?
            get() = error?.key

        override val message: String?
            get() = error?.message

        private var error: InitMiniAppError? = null
    }

}
