/*
 * Hosts a single MiniAppFragment for the mini app key that the launching intent passes in. Setup
 * runs in a fixed order: init inflates the binding and reads the key, and setupViews then places
 * the fragment into fragment_container. The activity closes when the key is missing.
 */
package vn.dalriza.miniappsdk.runtime.display.main

import androidx.activity.viewModels
import vn.dalriza.miniappsdk.R
import vn.dalriza.miniappsdk.common.core.BaseActivity
import vn.dalriza.miniappsdk.databinding.VdoActivityMiniAppBinding

class MiniAppActivity : BaseActivity<
        ViewIntent,
        ViewState,
        DiffViewState,
        SingleEvent,
        MiniAppViewModel>(){

    private lateinit var viewBinding: VdoActivityMiniAppBinding

    override val viewModel: MiniAppViewModel by viewModels { provideMiniAppViewModelFactory() }

    var miniAppKey = ""

    override fun init() {
        viewBinding = VdoActivityMiniAppBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        parseArgument()
    }

    override fun setupViews() {
        addMiniAppFragment()
    }

    override fun render(diffViewState: DiffViewState) {
    }

    override fun handleSingleEvent(event: SingleEvent) {
    }

    /**
     * This method reads miniAppKey, so it relies on parseArgument having already run in init.
     */
    private fun addMiniAppFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = MiniAppFragment.newInstance(miniAppKey, true)
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    private fun parseArgument() {
        // If the "mini_app_key" extra is absent, the code calls finish() and returns from
        // parseArgument, so miniAppKey stays an empty string.
        miniAppKey = this.intent.extras?.getString("mini_app_key").let {
            it ?: run {
                finish()
                return
            }
        }
    }

}
