/*
 * Hosts a mini app inside a bare full-screen container and relays its traffic to
 * MiniAppPlugin.handler, tagging every relayed event with the appId taken from the launching
 * intent. Messages from the mini app are JSON strings. Payment requests get a JSON reply sent back
 * through the controller once the handler answers, and all other events are forwarded as a generic
 * map. Lifecycle callbacks are forwarded in the same way, and unloading also closes this activity.
 */
package com.example.mini_app_plugin

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ekyc.EkycMiniAppLauncher
import vn.dalriza.miniappsdk.event.MiniAppChannel
import vn.dalriza.miniappsdk.model.EventStatus
import vn.dalriza.miniappsdk.model.MiniAppEvent
import vn.dalriza.miniappsdk.model.PaymentResponse
import vn.dalriza.miniappsdk.model.Request
import vn.dalriza.miniappsdk.ui.BuildVariant
import vn.dalriza.miniappsdk.ui.MiniAppLifecycle

class SecondActivity : FragmentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Missing string extras become empty strings, so the launcher always receives non-null values.
    val appId = intent.getStringExtra("appId") ?: ""
    val url = intent.getStringExtra("url") ?: ""
    val title = intent.getStringExtra("title") ?: ""
    val initRequest = intent.getStringExtra("initRequest") ?: ""
    val bundle = intent.extras
    // Yields null when the extra is absent. A value of another type would throw a
    // ClassCastException here.
    val buildVariant = bundle?.get("build_variant") as BuildVariant?
    val eventSink = MiniAppPlugin.handler

    val mainLayout = FrameLayout(this@SecondActivity)
    // A generated id keeps this container from clashing with other view ids.
    mainLayout.id = View.generateViewId()
    setContentView(mainLayout)
    val channelDelegate = object : MiniAppChannel.Delegator() {
      override fun expireToken(miniAppController: MiniAppChannel.MiniAppController) {
        eventSink.onTokenExpired(appId)
      }

      override fun receive(miniAppController: MiniAppChannel.MiniAppController, data: String) {
        try {
          val parsedData = Gson().fromJson(data, Request::class.java)
          // Gson returns null for empty input, hence the safe call. Messages without an event
          // field are dropped silently.
          val event = parsedData?.event
          if(event != null) {
            if (event == MiniAppEvent.PAYMENT_REQUEST.name) {
              eventSink.onPaymentRequest(appId, data) {
                // Only the exact answer "success" maps to status SDK000; for example "failed" or
                // "" map to SDK030.
                val status: EventStatus =
                  if (it == "success") EventStatus("SDK000") else EventStatus("SDK030")
                val responseData = PaymentResponse.Data(it)
                val paymentResponse = PaymentResponse(eventStatus = status, data = responseData)
                val jsonResponse = Gson().toJson(paymentResponse)

                miniAppController.send(jsonResponse, callback = {

                })
              }
            } else {
              // TypeToken keeps the generic Map type through erasure. A JSON array or primitive
              // fails the cast and ends in the catch below.
              val type = object : TypeToken<Map<*, *>>() {}.type
              val dataMap = Gson().fromJson<Any>(
                data,
                type
              ) as Map<*, *>
              eventSink.onMessage(appId, dataMap)
            }
          }
        } catch (e: Exception) {
          // Parse failures are only printed, and no reply is sent to the mini app.
          println(e)
        }
      }
    }
    val lifecycleEventForwarder = object : MiniAppLifecycle() {
      override fun inError(msg: String) {
        eventSink.onError(appId, msg)
      }

      override fun initialization() {
        eventSink.onInitialization(appId)
      }

      override fun runningInBackground() {
        eventSink.onResignActive(appId)
      }

      override fun runningInForeground() {
        eventSink.onEnterForeground(appId)
      }

      override fun unloading() {
        eventSink.onUnloading(appId)
        this@SecondActivity.finish()
      }
    }
    // The launcher receives both delegates and draws the mini app into mainLayout on show.
    val miniAppLauncher = EkycMiniAppLauncher(this@SecondActivity, channelDelegate, url, title, appId,initRequest, buildVariant, lifecycleEventForwarder)
    miniAppLauncher.show(mainLayout)
  }
}
