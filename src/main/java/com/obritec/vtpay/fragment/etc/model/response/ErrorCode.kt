/*
 * Holds result code constants and three helpers that show a ResultNotifiFragment as the result
 * screen. Each helper fills the fragment with a title, a notification type, the optional response
 * and a banner resource. It then adds the fragment through BaseActivity.addFragment. The Context
 * passed in must be a BaseActivity, or the cast throws ClassCastException.
 */
package com.obritec.vtpay.fragment.etc.model.response

import android.content.Context

import androidx.annotation.Keep

import vn.dalriza.sdk.BaseActivity
import vn.dalriza.sdk.StringIds
import vn.dalriza.sdk.StringIds2
import vn.dalriza.sdk.etc.ResultNotifiFragment

@Keep
class ErrorCode{
    @Keep
    companion object{
        @JvmStatic
        val SUCCESS_ETC = "00"

        @JvmStatic
        val TIMEOUT_ETC = "ES6000"

        @JvmStatic
        val TIMEOUT_INTENAL = "EL0009"

        @JvmStatic
        val WRONG_OTP = "EL0003"

        @JvmStatic
        val WRONG_PIN = "CS0101"

        @JvmStatic
        val EXIST_TICKET_PAYMENT = "EL0027"

        @JvmStatic
        val EXIST_TICKET_EXTENDS = "EL0029"

        @JvmStatic
        val DUPLICATE_TICKET = "EL0028" // duplicated ticket


        @JvmStatic
        val INFO_RENEW_NOT_CORRECT = "EL0035"

        @JvmStatic
        val WRONG_PIN_LOGIN_SDK = "AUT0001"

        @JvmStatic
        val WRON_PIN_CONFIRM = "EL0005"

        @JvmStatic
        val DUPLICATE_TICKET_INPUT = "EL0030"
        @JvmStatic
        val CANCELLED_CONTRACT = "EL0019"
        @JvmStatic
        val TIMEOUT_MM = "EL0064"
        @JvmStatic
        val FAILSE_MM = "EL0063"
        /**
         * SUCCESS, FAIL and TIME_OUT are the notification types the helpers below pass to
         * setTypeNoti.
         */
        @JvmStatic
        val SUCCESS = "SUCCESS"
        @JvmStatic
        val FAIL = "FAIL"
        @JvmStatic
        val TIME_OUT = "TIME_OUT"

        /**
         * The title is the fixed etcLinkFail string and txtButton labels the button; no content
         * text is set.
         */
        fun fail(activity: Context, txtButton: String, result: ContractInfoResponse?) {
            val fragment = ResultNotifiFragment()
            fragment.setNotifi(activity.getString(StringIds2.etcLinkFail))
            fragment.setButtonTxt(txtButton)
            fragment.setTypeNoti(ErrorCode.FAIL)
            fragment.setResultResponse(result)
            fragment.setBannerResource(StringIds.BANNER_FAIL)
            (activity as BaseActivity).addFragment(fragment)
        }

        /**
         * The caller supplies both title and content; no button text is set.
         */
        fun success(activity: Context, title:String, content: String, result: ContractInfoResponse?) {
            val fragment = ResultNotifiFragment()
            fragment.setNotifi(title)
            fragment.setContent(content)
            fragment.setTypeNoti(ErrorCode.SUCCESS)
            fragment.setResultResponse(result)
            fragment.setBannerResource(StringIds.BANNER_SUCCESS)
            (activity as BaseActivity).addFragment(fragment)
        }

        /**
         * The title is the fixed etcLinkProcessing string, and the caller's content is shown
         * beneath it.
         */
        fun timeOut(activity: Context, content: String, result: ContractInfoResponse? ) {
            val fragment = ResultNotifiFragment()
            fragment.setTypeNoti(TIME_OUT)
            fragment.setContent(content)
            fragment.setNotifi(activity.getString(StringIds2.etcLinkProcessing))
            fragment.setResultResponse(result)
            fragment.setBannerResource(StringIds.BANNER_TIMEOUT)
            (activity as BaseActivity).addFragment(fragment)
        }
    }
}
