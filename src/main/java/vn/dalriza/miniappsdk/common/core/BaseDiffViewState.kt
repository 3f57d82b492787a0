/*
 * Marker interface with no members, used to bound a view's diff-state type.
 */
package vn.dalriza.miniappsdk.common.core

interface BaseDiffViewState
