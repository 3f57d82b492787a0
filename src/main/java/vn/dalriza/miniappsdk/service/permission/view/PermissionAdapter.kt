/*
 * Shows a list of permissions in a RecyclerView, each row with an icon loaded through Glide, a
 * name, an optional reason and an optional toggle switch. The adapter passes its colour and layout
 * options into every view holder when it is created, and bind then fills the row from one
 * Permission and the state of its switch. Toggles are reported through onItemCheckChanged, which is read at bind time, so
 * replacing it affects only rows bound afterwards.
 */
package vn.dalriza.miniappsdk.service.permission.view

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.databinding.ItemPermissionBinding

class PermissionAdapter(
    val permissions: List<Permission>,
    private val primaryColor: Int? = null,
    private val secondaryColor: Int? = null,
    private val useSameReason: Boolean = false,
    var onItemCheckChanged: ((permission: Permission, checked: Boolean) -> Unit)? = null
) : ListAdapter<Permission, PermissionAdapter.ItemViewHolder>(PermissionDiffCallback()) {

    /**
     * The row count and the bound items come from the constructor list, not from the list held by
     * ListAdapter, so permissions alone decides what is shown.
     */
    override fun getItemCount(): Int = permissions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            ItemPermissionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The switch is shown only when there is more than one permission: a list of one gets no
        // toggle, while a list of two gets one on each row.
        return ItemViewHolder(binding, primaryColor, secondaryColor, permissions.size > 1, useSameReason)
    }

    /** Each permission's switch as last toggled; one never toggled is on, as the sheet counts it. */
    private val checkedStates = mutableMapOf<Permission, Boolean>()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = permissions[position]
        val onChecked = onItemCheckChanged
        holder.bind(item, checkedStates[item] ?: true) { permission, checked ->
            checkedStates[permission] = checked
            onChecked?.invoke(permission, checked)
        }
    }

    class ItemViewHolder(
        private val viewBinding: ItemPermissionBinding,
        private val primaryColor: Int? = null,
        private val secondaryColor: Int? = null,
        private val isShowSwitcher: Boolean = false,
        private val useSameReason: Boolean = false
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(item: Permission, checked: Boolean, onItemCheckChanged: ((Permission, Boolean) -> Unit)? = null) {
            viewBinding.apply {
                // Load icon
                Glide.with(root.context)
                    .load(item.icon)
                    .centerCrop()
                    .into(imgPermission)

                // Name
                tvPermissionName.text = when {
                    // If name is empty, defaultName is shown instead.
                    item.name.isNotEmpty() -> item.name
                    else -> item.defaultName
                }

                // Reason
                tvPermissionReason.visibility = if (useSameReason) View.GONE else View.VISIBLE
                tvPermissionReason.text = item.description

                // Switcher
                switcher.visibility = if (isShowSwitcher) View.VISIBLE else View.GONE

                // Clearing the listener before returning means a recycled holder whose switch is
                // hidden never reports changes for an item it showed earlier.
                if (!isShowSwitcher) {
                    switcher.setOnCheckedChangeListener(null)
                    return@apply
                }

                // Màu tuỳ chỉnh hoặc fallback
                val thumbColor = primaryColor ?: root.context.getColor(R.color.blue)
                val backColor = secondaryColor ?: root.context.getColor(R.color.lightBlue)
                val backOff = root.context.getColor(R.color.bg_switcher_off)

                switcher.setThumbColor(ColorStateList.valueOf(thumbColor))
                switcher.setBackColorChecked(ColorStateList.valueOf(backColor))
                switcher.setBackColorUnchecked(ColorStateList.valueOf(backOff))
                // Each bind replaces the listener, so a recycled row reports only the item it
                // currently shows; the old one is cleared first, so showing this item's state
                // reports nothing.
                switcher.setOnCheckedChangeListener(null)
                switcher.isChecked = checked
                switcher.setOnCheckedChangeListener { _, isChecked ->
                    onItemCheckChanged?.invoke(item, isChecked)
                }
            }
        }
    }
}
