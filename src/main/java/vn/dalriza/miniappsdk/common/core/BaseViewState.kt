package vn.dalriza.miniappsdk.common.core

/**
 * Marker interface for view state classes
 */
interface BaseViewState
