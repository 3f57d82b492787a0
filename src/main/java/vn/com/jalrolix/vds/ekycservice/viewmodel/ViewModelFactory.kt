package vn.com.jalrolix.vds.ekycservice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import vn.com.jalrolix.vds.ekycservice.repository.EkycServiceRepository
import vn.com.jalrolix.vds.ekycservice.repository.VDOAdjustTrackingRepository

/**
 * Factory for creating [EkycServiceViewModel] with dependencies.
 *
 * @param repository Repository for backend API calls (required)
 * @param trackingRepository Repository for VDO Adjust Tracking events (optional)
 */
internal class ViewModelFactory(
    private val repository: EkycServiceRepository,
    private val trackingRepository: VDOAdjustTrackingRepository? = null
) : ViewModelProvider.Factory {
    
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EkycServiceViewModel::class.java)) {
            return EkycServiceViewModel(repository, trackingRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
