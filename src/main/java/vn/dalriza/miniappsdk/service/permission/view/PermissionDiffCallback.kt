/*
 * Tells the permission list which rows are the same permission (by id) and whether a row's
 * content changed.
 */
package vn.dalriza.miniappsdk.service.permission.view

import androidx.recyclerview.widget.DiffUtil
import vn.dalriza.miniappsdk.common.core.Permission

class PermissionDiffCallback : DiffUtil.ItemCallback<Permission>() {
    override fun areItemsTheSame(oldItem: Permission, newItem: Permission): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Permission, newItem: Permission): Boolean = oldItem == newItem
}
