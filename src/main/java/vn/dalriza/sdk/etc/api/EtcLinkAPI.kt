package vn.dalriza.sdk.etc.api

import androidx.annotation.Keep

import com.obritec.vtpay.fragment.etc.model.request.ContractInfoRequest
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse

import mo.a_2
import mo.o_2
import mo.y_2

import zk.i_2

@Keep
interface EtcLinkAPI {
    @o_2
    fun getETCSocket(
        @y_2 url: String?,
        @a_2 body: ContractInfoRequest?
    ): i_2<ContractInfoResponse>
}
