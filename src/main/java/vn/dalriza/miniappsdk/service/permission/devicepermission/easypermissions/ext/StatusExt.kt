/*
 * Predicates that report which DevicePermissionStatus subtype a value is, so callers can branch
 * without writing their own is-checks.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.ext

import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

/**
 * Each predicate uses an is-check, so it also matches any subclass of the type it tests.
 */
fun DevicePermissionStatus.isGranted() =
    this is DevicePermissionStatus.Granted

fun DevicePermissionStatus.isDenied() =
    this is DevicePermissionStatus.Denied

fun DevicePermissionStatus.isServiceDisabled() =
    this is DevicePermissionStatus.ServiceDisabled

fun DevicePermissionStatus.isServiceEnabled() =
    this is DevicePermissionStatus.ServiceEnabled

fun DevicePermissionStatus.isServiceNotApplicable() =
    this is DevicePermissionStatus.ServiceNotApplicable

fun DevicePermissionStatus.isPermanentlyDenied() =
    this is DevicePermissionStatus.PermanentlyDenied

fun DevicePermissionStatus.isRestricted() =
    this is DevicePermissionStatus.Restricted

fun DevicePermissionStatus.isLimited() =
    this is DevicePermissionStatus.Limited
