package cymevan;

import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.retrofit.response.VoucherResponse;

/**
 * Retrofit endpoint declarations for the voucher service: one fetches the codex voucher list, the
 * other a single voucher by id; both return an ApiCall to enqueue.
 */
public interface VoucherApi {
    @retrofit2.http.GET("public/v2/vouchers/codex")
    ApiCall<ListCodexResponse> getCodexVouchers();

    /**
     * The voucherId value fills the {id} segment of the path.
     */
    @retrofit2.http.GET("public/v2/vouchers/{id}")
    ApiCall<VoucherResponse> getVoucher(@retrofit2.http.Path("id") String voucherId);
}
