/*
 * Shows one AcceptRule passed under the "RULE_DATA" extra, with its title in the action bar, an
 * image and a message. When the user presses Accept, it stores true under the rule's tag in
 * PrefsStore, returns result code 10002 and closes.
 */
package vn.dalriza.sdk.activities

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.R
import vn.dalriza.sdk.model.AcceptRule
import vn.dalriza.sdk.utils.PrefsStore

class AcceptRuleActivity : BaseActivity() {
    private var rule: AcceptRule? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_rule)
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)

        // A missing extra, or one that is not an AcceptRule, leaves rule null. The screen then
        // keeps its layout defaults, and Accept finishes without writing a preference.
        if (intent.getExtras() != null) {
            val serializable = intent.getExtras()!!.getSerializable("RULE_DATA")
            rule = if (serializable is AcceptRule) {
                serializable
            } else {
                null
            }
        }

        populateRule()
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<Button>(R.id.btnAccept).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The preference write is issued before the result is set and the screen finishes.
                markRuleAccepted()
                setResult(10002)
                finish()
            }
        })
    }

    private fun markRuleAccepted() {
        if (rule != null) {
            PrefsStore.setBooleanPref(rule!!.tag, true)
        }
    }

    /**
     * Title, image and message are each applied only when non-null, so a rule may leave out any of
     * them.
     */
    private fun populateRule() {
        if (rule != null) {
            val title: String? = rule!!.title
            if (title != null) {
                setActionBarTitle(title)
            }

            val drawableInt = rule!!.drawableInt
            if (drawableInt != null) {
                findViewById<ImageView>(R.id.imgRule)
                    .setImageResource(drawableInt)
            }


            val message: String? = rule!!.message
            if (message != null) {
                findViewById<TextView>(R.id.tvRuleContent).setText(message)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Runs for the setContentView call in onCreate. It hides the up arrow only when both a toolbar
     * and a support action bar exist.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        if (this.toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar()?.setDisplayHomeAsUpEnabled(false)
        }
    }

    companion object
}
