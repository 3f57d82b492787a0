/*
 * String identifiers for error messages, one for file-choosing failures and one for
 * message-parsing failures.
 */
package vn.dalriza.miniappsdk.common.core

/**
 *
 * Utility class containing constants for error message identifiers.
 *
 * This class centralizes error message IDs for different types of errors
 * that can occur during processing operations.
 */
object ErrorMessagesId {
    const val CHOOSE_FILE_ERROR_MESSAGE_ID = "1000"

    const val PARSE_MESSAGE_ERROR_MESSAGE_ID = "2000"
}
