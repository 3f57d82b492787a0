package cymevan;

import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.retrofit.response.VoucherResponse;

public interface VoucherApi {
    @mo.f_2("public/v2/vouchers/codex")
    ApiCall<ListCodexResponse> getCodexVouchers();

    @mo.f_2("public/v2/vouchers/{id}")
    ApiCall<VoucherResponse> getVoucher(@mo.s_2("id") String voucherId);
}
