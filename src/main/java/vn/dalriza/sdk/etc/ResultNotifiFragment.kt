/*
 * Shows the final result screen for an operation. The caller must set the result type, notice text
 * and the text fields that type reads before the view is created, because unset lateinit fields
 * throw UninitializedPropertyAccessException when read. onViewCreated runs initView, which picks a
 * layout by comparing typeResult with ErrorCode.SUCCESS, FAIL or TIME_OUT, and then initControl
 * attaches the click handlers. The home button posts any stored response on the default EventBus
 * and then closes the host activity.
 */
package vn.dalriza.sdk.etc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.airbnb.lottie.LottieAnimationView
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import com.obritec.vtpay.fragment.etc.model.response.ErrorCode

import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.BaseFragment2
import vn.dalriza.sdk.ColorIds
import vn.dalriza.sdk.DrawableIds
import vn.dalriza.sdk.ViewIds
import vn.dalriza.sdk.ViewIds2

import org.greenrobot.eventbus.EventBus

@Keep
class ResultNotifiFragment : BaseFragment2() {
    /**
     * Any value other than the three ErrorCode constants leaves the layout's default state, and
     * the home button then never finishes the activity.
     */
    lateinit var typeResult: String
    lateinit var notifiText: String
    /**
     * Passed to LottieAnimationView.setAnimation only in the FAIL and TIME_OUT branches, so it
     * must be a valid raw animation resource there; the default of 0 is left unchecked.
     */
    var banner: Int = 0
    /**
     * Read only for SUCCESS and TIME_OUT; FAIL shows fixed text instead.
     */
    lateinit var contentText: String
    /**
     * Read only for FAIL, where it labels the action text view.
     */
    lateinit var buttonText: String
    /**
     * Stays null unless set; a null value means the home button posts nothing.
     */
    var result: ContractInfoResponse? = null
    fun setBannerResource(banner: Int) {
        this.banner = banner
    }

    fun setTypeNoti(typeResult: String) {
        this.typeResult = typeResult
    }

    fun setNotifi(notifiText: String) {
        this.notifiText = notifiText
    }

    fun setContent(content: String) {
        this.contentText = content
    }

    fun setButtonTxt(buttonText: String) {
        this.buttonText = buttonText
    }

    fun setResultResponse(result: ContractInfoResponse?) {
        this.result = result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(ViewIds2.FRAGMENT_RESULT_NOTIFI, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Runs only because initControl calls setHasOptionsMenu(true); the cast throws if the host is
     * not a BaseActivity, and the !! throws if the host has no support action bar.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        (activity as BaseActivity).supportActionBar!!.hide()
    }

    // Fills the result screen according to the result type (success, fail or time-out)
    fun initView() {
        requireView().findViewById<TextView>(ViewIds.tvNotifi).text = notifiText
        // SUCCESS is the only branch that shows the static image and hides the Lottie view; the
        // other two branches do the reverse.
        if (typeResult == ErrorCode.SUCCESS) {
            requireView().findViewById<TextView>(ViewIds.tvNotifi).setTextColor(resources.getColor(ColorIds.notifiNormal))
            requireView().findViewById<TextView>(ViewIds.tvContent).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvContent).text = contentText
            requireView().findViewById<Button>(ViewIds.btnHome).text = "Về ePass"
            requireView().findViewById<ImageView>(ViewIds.ivResult).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieResult).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.ivResult).setImageResource(DrawableIds.icSuccess)
        } else if (typeResult == ErrorCode.FAIL) {
            // FAIL is the only branch that shows the action text view and colours the notice with
            // the error colour.
            requireView().findViewById<TextView>(ViewIds.tvNotifi).setTextColor(resources.getColor(ColorIds.notifiError))
            requireView().findViewById<TextView>(ViewIds.tvContent).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvContent).text = "Giao dịch thất bại"
            requireView().findViewById<TextView>(ViewIds.tvAction).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvAction).text = buttonText
            requireView().findViewById<Button>(ViewIds.btnHome).text = "Về trang chủ"
            requireView().findViewById<ImageView>(ViewIds.ivResult).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieResult).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieResult).setAnimation(banner)
        } else if (typeResult == ErrorCode.TIME_OUT) {
            requireView().findViewById<TextView>(ViewIds.tvNotifi).setTextColor(resources.getColor(ColorIds.notifiNormal))
            requireView().findViewById<TextView>(ViewIds.tvContent).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.tvContent).text = contentText
            requireView().findViewById<Button>(ViewIds.btnHome).text = "Về trang chủ"
            requireView().findViewById<ImageView>(ViewIds.ivResult).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieResult).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieResult).setAnimation(banner)
        }
        // Handlers are attached after the views are filled, so typeResult is already known when
        // they run.
        initControl()
    }

    fun initControl() {
        setHasOptionsMenu(true)
        requireView().findViewById<TextView>(ViewIds.tvAction).setOnClickListener {
            // Only FAIL responds to this tap, by calling the inherited back(); for other types the
            // view is not made visible by initView anyway.
            if (typeResult == ErrorCode.FAIL) {
                back()
            }
        }

        // Posts the result (if any) and closes the host activity
        requireView().findViewById<Button>(ViewIds.btnHome).setOnClickListener {
            // The response is posted for every type, including unknown ones, before the finish
            // check.
            result?.let { it1 -> EventBus.getDefault().post(it1) }
            // Every branch that initView handles closes the host activity; an unrecognised type
            // stays on screen.
            if (typeResult == ErrorCode.SUCCESS || typeResult == ErrorCode.TIME_OUT || typeResult == ErrorCode.FAIL) {
                activity?.finish()
            }
        }
    }
}
