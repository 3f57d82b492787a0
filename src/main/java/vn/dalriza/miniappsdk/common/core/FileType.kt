package vn.dalriza.miniappsdk.common.core

/**
 * Enumeration of supported file types for miniapp file handling.
 *
 * Each file type is associated with its corresponding MIME type.
 */
enum class FileType(val mimeType: String) {

    /**
     * Video in any format (e.g., MP4, AVI)
     */
    Video("video/*"),

    /**
     * Audio in any format (e.g., MP3, WAV)
     */
    Audio("audio/*"),

    /**
     * Images in any format (e.g., JPEG, PNG)
     */
    Image("image/*"),

    /**
     * Application documents and files (e.g., PDF, DOCX)
     */
    ApplicationDoc("application/*"),

    /**
     * Plain text files
     */
    TextPlain("text/plain"),

    /**
     * Comma-separated values files
     */
    TextCsv("text/csv"),
}
