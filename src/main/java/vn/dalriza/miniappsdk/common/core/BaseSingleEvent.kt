/*
 * Marker type for one-off events that BaseFragment hands to handleSingleEvent.
 */
package vn.dalriza.miniappsdk.common.core

interface BaseSingleEvent
