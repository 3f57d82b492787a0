/*
 * Two-value enum that tells HTML resources apart from file resources.
 */
package vn.dalriza.miniappsdk.common.eventmodel

/**
 * Enum để xác định loại resource
 */
enum class ResourceType {
    HTML, FILE
}
