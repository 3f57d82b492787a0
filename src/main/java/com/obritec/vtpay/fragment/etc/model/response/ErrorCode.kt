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
         * These three are result types passed to ResultNotifiFragment as typeNoti, not server
         * codes like the ones above.
         */
        @JvmStatic
        val SUCCESS = "SUCCESS"
        @JvmStatic
        val FAIL = "FAIL"
        @JvmStatic
        val TIME_OUT = "TIME_OUT"

        /**
         * Callers must pass a BaseActivity. Any other Context throws ClassCastException when the
         * fragment is added. The message comes from resources, and only the button label comes
         * from the caller.
         */
        fun fail(activity: Context, txtButton: String, result: ContractInfoResponse?) {
            val fragment = ResultNotifiFragment()
            fragment.notifi = activity.getString(StringIds2.etcLinkFail)
            fragment.buttonTxt = txtButton
            fragment.typeNoti = ErrorCode.FAIL
            fragment.resultResponse = result
            fragment.bannerResource = StringIds.BANNER_FAIL
            (activity as BaseActivity).addFragment(fragment)
        }

        /**
         * Both title and body come from the caller. Only the banner is fixed.
         */
        fun success(activity: Context, title:String, content: String, result: ContractInfoResponse?) {
            val fragment = ResultNotifiFragment()
            fragment.notifi = title
            fragment.content = content
            fragment.typeNoti = ErrorCode.SUCCESS
            fragment.resultResponse = result
            fragment.bannerResource = StringIds.BANNER_SUCCESS
            (activity as BaseActivity).addFragment(fragment)
        }

        /**
         * This also needs a BaseActivity. Unlike fail, it sets no button text.
         */
        fun timeOut(activity: Context, content: String, result: ContractInfoResponse? ) {
            val fragment = ResultNotifiFragment()
            fragment.typeNoti = TIME_OUT
            fragment.content = content
            fragment.notifi = activity.getString(StringIds2.etcLinkProcessing)
            fragment.resultResponse = result
            fragment.bannerResource = StringIds.BANNER_TIMEOUT
            (activity as BaseActivity).addFragment(fragment)
        }
    }
}
