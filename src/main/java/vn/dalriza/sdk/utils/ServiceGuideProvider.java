/*
 * Supplies fixed help content for payment service screens as lists of GuideItem rows. Each public
 * method builds a fresh ArrayList, adds three or four GuideItem entries in a set order, and
 * returns it; nothing is read from input, cached or shared between calls. Each entry pairs an icon
 * key, a Vietnamese title and a body string, and many bodies embed inline HTML for bold,
 * underline, italic or line breaks. Two methods pass a fourth key through a wider GuideItem
 * constructor.
 */
package vn.dalriza.sdk.utils;

import app.peltarix.model.GuideItem;
import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no fields, so instances carry no state, the methods can be called in any
 * order, and every call allocates new GuideItem objects.
 */
public class ServiceGuideProvider {

    // VÉ XE
    public List<GuideItem> getBusTicketGuide() {
        // A new mutable list is built on every call, so a caller can add, remove or reorder rows
        // without changing what the next call returns. The three rows follow the common
        // introduction, usage, result pattern keyed by ic_introduct, ic_charge_1 and ic_result_1.
        List<GuideItem> guideItems = new ArrayList<>();
        // Underline markup wraps the booking website name inside the body text, so the body holds
        // markup as well as prose.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ hỗ trợ thanh toán vé xe khi đặt trên trên hệ thống Vexere.com, là hệ thống vé xe uy tín và lớn nhất Việt Nam."));
        guideItems.add(new GuideItem("ic_charge_1", "Cách sử dụng", "Nhập mã số vé sau khi đã đặt vé xe khách tại website <u>Vexere.com</u> để kiểm tra thông tin và xác nhận thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Quý khách sẽ nhận được tin nhắn thông báo kết quả giao dịch."));
        return guideItems;
    }

    // DATA
    public List<GuideItem> getDataPackageGuide() {
        // Same three-row pattern with no fee row. The 20% discount figure exists only as display
        // text; nothing here computes or applies it.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Mua Data trên SamplePay nhận ngay 20% chiết khấu với những gói cước được gợi ý phù hợp nhu cầu của Quý khách."));
        guideItems.add(new GuideItem("ic_charge_1", "Thao tác đơn giản", "Chọn gói cước Data theo danh sách gợi ý sau đó xác nhận bằng mật khẩu thẻ điện tử để hoàn thành giao dịch"));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        return guideItems;
    }

    // NẠP TIỀN
    public List<GuideItem> getCardTopUpGuide() {
        // Three rows; the usage step mentions confirming with the card password and an OTP, but
        // only as text for the reader.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Nạp tiền miễn phí từ thẻ, tài khoản ngân hàng nội địa đã liên kết hoặc nạp trực tiếp tại hơn 200.000 điểm SamplePay."));
        guideItems.add(new GuideItem("ic_charge_1", "Thao tác đơn giản", "Nhập số tiền cần nạp, chọn hình thức nạp tiền, nhập mật khẩu thẻ điện tử và mã OTP được gửi đến SĐT để hoàn thành giao dịch."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Quý khách sẽ nhận được tin nhắn thông báo kết quả giao dịch."));
        return guideItems;
    }

    // GIÚP VIỆC GIA ĐÌNH
    public List<GuideItem> getHousekeeperGuide() {
        // Four rows: a fee row keyed ic_money_guide sits between the introduction and the usage
        // step, so the result row ends up at index 3.
        List<GuideItem> guideItems = new ArrayList<>();
        // The escaped quotes put literal double quotes around the service name, and the body keeps
        // its trailing space exactly as written.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ hỗ trợ thuê người giúp việc được cung cấp bởi đối tác JupViec.vn, là công ty uy tín chuyên cung cấp dịch vụ \" Giúp Việc Gia Đình\" . "));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_charge_1", "Cách sử dụng", "Lựa Chọn dịch vụ, nhập thông tin địa điểm, ngày làm, ca làm,…"));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Công ty JupViec.vn sẽ liên lạc với quý khách để xác nhận thông tin lịch hẹn."));
        return guideItems;
    }

    // KHÁM SỨC KHỎE
    public List<GuideItem> getHealthCheckGuide() {
        // Three rows in the introduction, usage, result order.
        List<GuideItem> guideItems = new ArrayList<>();
        // The body ends with two spaces, which are stored as part of the string.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ hỗ trợ khách hàng đặt mua gói khám sức khỏe toàn diện do bệnh viện quốc tế Vinmec cung cấp với mức giá ưu đãi vô cùng hấp dẫn lên tới 70%.  "));
        guideItems.add(new GuideItem("ic_charge_1", "Cách sử dụng", "Chọn số lượng, nhập thông tin ( họ tên, số điện thoại, email ) và xác nhận thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Quý khách sẽ nhận được mã E-voucher qua email, vui lòng mang mã evoucher đến quầy thanh toán khi sử dụng dịch vụ."));
        return guideItems;
    }

    // ĐẶT ĐỒ ĂN NOW
    public List<GuideItem> getFoodDeliveryGuide() {
        // Three rows in the introduction, usage, result order, with no fee row.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ đặt đồ ăn Now tiện lợi, bảo đảm giao hàng trong tích tắc."));
        guideItems.add(new GuideItem("ic_charge_1", "Cách sử dụng", "Lựa chọn khu vực, chọn sản phẩm và số lượng theo nhu cầu, nhập địa chỉ giao hàng, số điện thoại."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Hệ thống Now sẽ liên hệ để xác nhận đơn hàng và giao hàng cho quý khách."));
        return guideItems;
    }

    // MUA VÉ XEM PHIM
    public List<GuideItem> getMovieTicketGuide() {
        // Three rows in the introduction, usage, result order.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Hệ thống đặt vé xem phim siêu tiện lợi do đối tác 123Phim cung cấp, chỉ với các thao tác đơn giản ngay trên ứng dụng SamplePay."));
        guideItems.add(new GuideItem("ic_charge_1", "Cách sử dụng", "Lựa chọn khu vực, chọn phim, suất chiếu và số lượng vé đặt mua."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Quý khách sẽ nhận mã vé xem phim bằng tin nhắn, vui lòng mang mã vé tới quầy bán vé tại rạp chiếu phim để nhận vé."));
        return guideItems;
    }

    // NẠP TIỀN ĐIỆN THOẠI
    public List<GuideItem> getMobileTopUpGuide() {
        // Three rows, but the usage step here is keyed ic_money_guide rather than ic_charge_1, so
        // its icon key matches the fee rows of other guides.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Nạp tiền điện thoại cho bạn hoặc người thân với SamplePay để tiết kiệm lên tới 5% số tiền nạp."));
        guideItems.add(new GuideItem("ic_money_guide", "Thao tác đơn giản", "Nhập số điện thoại nhận, số tiền muốn nạp và xác nhận để hoàn thành giao dịch."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        return guideItems;
    }

    // THANH TOÁN THẺ TÍN DỤNG
    public List<GuideItem> getVisaPaymentGuide() {
        // Four rows: introduction at index 0, fee at 1, usage at 2, result at 3.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ sử dụng để thanh toán nợ thẻ tín dụng Visa/Mastercard phát hành tại Việt Nam."));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_charge_1", "Thao tác đơn giản", "Nhập số thẻ tín dụng và số tiền cần thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        return guideItems;
    }

    // CHUYỂN TIỀN ĐẾN THẺ ATM
    public List<GuideItem> getAtmTransferGuide() {
        // This guide has no result row; after the introduction come a fee row and a
        // supported-banks row, keyed ic_transfer_charge and ic_bank_guide. getBankTransferGuide
        // uses the same three keys in the same order.
        List<GuideItem> guideItems = new ArrayList<>();
        // The body adds two line breaks and then an italic note with an underlined label. The note
        // gives a reconciliation window of 4 working days, with Saturday, Sunday and holidays not
        // counted.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu chuyển tiền", "Dịch vụ chuyển tiền nhanh, an toàn đến số thẻ ATM của 40 ngân hàng tại Việt Nam.<BR><BR><i><u>Lưu ý:</u> Người nhận sẽ nhận được tiền ngay sau khi Quý khách thực hiện thành công giao dịch. Trường hợp giao dịch chưa có kết quả hoặc đang được xử lý mà người nhận chưa nhận được tiền, SampleTel sẽ thực hiện đối soát với các đối tác và trả kết quả cho Quý khách trong vòng 4 ngày làm việc (không tính ngày thứ 7, chủ nhật, ngày lễ) theo quy định chung của Liên minh Napas.</i>"));
        guideItems.add(new GuideItem("ic_transfer_charge", "Phí chuyển tiền", "SamplePay <b>miễn phí</b> khi thanh toán."));
        // The body passed here is empty, so this row supplies only its icon key and title.
        guideItems.add(new GuideItem("ic_bank_guide", "Các ngân hàng hỗ trợ", ""));
        return guideItems;
    }

    // THANH TOÁN BẢO HIỂM
    public List<GuideItem> getInsurancePaymentGuide() {
        // Three rows in the introduction, usage, result order.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ giúp thanh toán phí bảo hiểm Prudential nhanh chóng, an toàn, giảm thiểu rủi ro."));
        guideItems.add(new GuideItem("ic_charge_1", "Thao tác đơn giản", "Nhập số hợp đồng hoặc số CMT để tra cứu và thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Quý khách sẽ nhận được tin nhắn thông báo kết quả giao dịch."));
        return guideItems;
    }

    // RÚT TIỀN
    public List<GuideItem> getCashWithdrawGuide() {
        // Three rows in the introduction, usage, result order.
        List<GuideItem> guideItems = new ArrayList<>();
        // The service hours of 8h to 20h, every day including weekends and holidays, appear only
        // as text.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Khách hàng có thể rút tiền tại hơn 200.000 điểm SamplePay. Thời gian phục vụ từ 8h-20h tất cả các ngày trong tuần, kể cả thứ 7, chủ nhật, ngày lễ."));
        // The double space inside the body is kept verbatim.
        guideItems.add(new GuideItem("ic_charge_1", "Thao tác đơn giản", "Nhập số tiền cần rút, nhập mật khẩu thẻ điện tử  và mã OTP được gửi đến SĐT để hoàn thành giao dịch."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "SampleTel sẽ gửi tới bạn mã rút tiền bằng tin nhắn. Vui lòng mang theo CMTND/ hộ chiếu đến điểm giao dịch SampleTel gần nhất để nhận tiền mặt."));
        return guideItems;
    }

    // TRUYỀN HÌNH
    public List<GuideItem> getTvBillGuide() {
        // Four rows, with the promotion row added after the result row, so the indexes run
        // introduction 0, fee 1, result 2, promotion 3. getInternetBillGuide and
        // getTvDiscountGuide use the same order.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "<b>Chiết khấu 3%</b> khi thanh toán tiền cước truyền hình SampleTel qua SamplePay, chỉ cần thông tin Số hợp đồng/CMND/Số điện thoại/Số tài khoản đã đăng ký sử dụng dịch vụ này."));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> giao dịch."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được <b>gửi tới quý khách.</b>"));
        // The promotion row reuses the ic_charge_1 key that other guides use for their usage step.
        guideItems.add(new GuideItem("ic_charge_1", "Khuyến mại", "Khuyến mại lên tới <b>03 tháng</b> dành cho khách hàng đóng trước tiền cước dịch vụ"));
        return guideItems;
    }

    // CHIA HÓA ĐƠN
    public List<GuideItem> getBillSplitGuide() {
        // Three rows in the introduction, usage, result order.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Tính năng chia hóa đơn giúp quý khách tạo yêu cầu chia tiền với người thân, bạn bè."));
        guideItems.add(new GuideItem("ic_charge_1", "Thao tác đơn giản", "Nhập số tiền cần chia, chọn người mà bạn muốn gửi yêu cầu chia tiền."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Những thành viên trong danh sách chia tiền sẽ nhận được tin nhắn thông báo yêu cầu chia hóa đơn."));
        return guideItems;
    }

    // ĐIỆN
    public List<GuideItem> getElectricityBillGuide() {
        // Three rows; the third reuses the ic_result_1 key but carries a supported-area title
        // instead of a result.
        List<GuideItem> guideItems = new ArrayList<>();
        // Only this method and getWaterBillGuide call the four-argument GuideItem constructor,
        // which adds the extra key ic_pay_notice_2 to the introduction row.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ hỗ trợ tra cứu và thanh toán hóa đơn tiền điện nhanh chóng, tiện lợi, chỉ cần thông tin mã hóa đơn hoặc mã khách hàng.", "ic_pay_notice_2"));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Khu vực hỗ trợ", "Khắp toàn quốc"));
        return guideItems;
    }

    // NƯỚC
    public List<GuideItem> getWaterBillGuide() {
        // Built the same way as getElectricityBillGuide, with the same keys, the same fourth
        // constructor argument and the same fee and area rows. Only the service word in the
        // introduction differs.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ hỗ trợ tra cứu và thanh toán hóa đơn tiền nước nhanh chóng, tiện lợi, chỉ cần thông tin mã hóa đơn hoặc mã khách hàng.", "ic_pay_notice_2"));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Khu vực hỗ trợ", "Khắp toàn quốc"));
        return guideItems;
    }

    // CHUYỂN TIỀN ĐẾN TÀI KHOẢN NGÂN HÀNG
    public List<GuideItem> getBankTransferGuide() {
        // Three rows with the same keys and order as getAtmTransferGuide: introduction, fee,
        // supported banks.
        List<GuideItem> guideItems = new ArrayList<>();
        // The italic note states transfer within 1 working day at the latest and a return to the
        // sender within 1 to 2 working days if the transfer is not received.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu chuyển tiền", "Dịch vụ chuyển tiền nhanh, an toàn đến số tài khoản của 40 ngân hàng tại Việt Nam.<BR><BR><i><u>Lưu ý:</u> Tùy thuộc vào Ngân hàng thụ hưởng, số tiền sẽ được chuyển chậm nhất trong 1 ngày làm việc. Trường hợp người nhận không nhận được, số tiền sẽ được hoàn trả lại người gửi từ 1 đến 2 ngày làm việc.</i>"));
        guideItems.add(new GuideItem("ic_transfer_charge", "Phí chuyển tiền", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_bank_guide", "Các ngân hàng hỗ trợ", ""));
        return guideItems;
    }

    // TRUYỀN HÌNH (CHIẾT KHẤU 5%)
    public List<GuideItem> getTvDiscountGuide() {
        // Four rows in the same order as getTvBillGuide, with the promotion last.
        List<GuideItem> guideItems = new ArrayList<>();
        // Two rates appear as text: 5% when paying for one's own account and 3% when paying for
        // someone else.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Chiết khấu 5% khi thanh toán tiền cước truyền hình của SampleTel TV cho chính mình và 3% khi thanh toán cho người khác qua SamplePay, chỉ cần thông tin mã hợp đồng hoặc số tài khoản sử dụng dịch vụ Internet SampleTel."));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> giao dịch."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        // Line breaks split the promotion into three prepayment tiers. For example, 18 months
        // prepaid gives 3 extra months, 12 gives 2 and 6 gives 1. These values are only shown, not
        // computed.
        guideItems.add(new GuideItem("ic_charge_1", "Khuyến mại", "Khi đóng cước trước:<BR>- 18 tháng - tặng 3 tháng<BR>- 12 tháng - tặng 2 tháng<BR>- 06 tháng - tặng 1 tháng"));
        return guideItems;
    }

    // INTERNET
    public List<GuideItem> getInternetBillGuide() {
        // Mirrors getTvBillGuide row for row, including the bold markup in the introduction and
        // result bodies. Only the service named in the introduction differs.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "<b>Chiết khấu 3%</b> khi thanh toán tiền cước Internet SampleTel qua SamplePay, chỉ cần thông tin Số hợp đồng/CMND/Số điện thoại/Số tài khoản đã đăng ký sử dụng dịch vụ này."));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> giao dịch."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được <b>gửi tới quý khách.</b>"));
        guideItems.add(new GuideItem("ic_charge_1", "Khuyến mại", "Khuyến mại lên tới <b>03 tháng</b> dành cho khách hàng đóng trước tiền cước dịch vụ"));
        return guideItems;
    }

    // HỌC PHÍ
    public List<GuideItem> getTuitionFeeGuide() {
        // Four rows: introduction, fee, usage, result.
        List<GuideItem> guideItems = new ArrayList<>();
        // Escaped quotes put a quoted program name inside the body text.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ Thu hộ học phí chương trình \" Ngoại ngữ không chuyên\" của ĐH NN (ĐH Huế) thông qua ứng dụng SamplePay."));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_charge_1", "Cách sử dụng", "Nhập mã học sinh/sinh viên để tra cứu thông tin học phí và xác nhận thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        return guideItems;
    }

    // TOYOTA FINANCE
    public List<GuideItem> getToyotaFinanceGuide() {
        // Three rows in the introduction, usage, result order.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Toyota Finance cho phép khách hàng thanh toán tiền vay mua xe cho đối tác Toyota Finance trên app SamplePay."));
        guideItems.add(new GuideItem("ic_charge_1", "Cách sử dụng", "Khách hàng nhập Mã khách hàng do Toyota Finance cung cấp để thực hiện truy vấn và xác nhận thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Quý khách thanh toán thành công và nhận được tin nhắn thông báo kết quả giao dịch."));
        return guideItems;
    }

    // CHUYỂN TIỀN QUA SỐ ĐIỆN THOẠI
    public List<GuideItem> getPhoneTransferGuide() {
        // Three rows, with the fee row in the middle keyed ic_charge_1.
        List<GuideItem> guideItems = new ArrayList<>();
        // The double space inside the body is kept verbatim.
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Chỉ cần nhập số điện thoại người nhận, số tiền  sẽ được chuyển đến người nhận trong tíc tắc một cách an toàn."));
        guideItems.add(new GuideItem("ic_charge_1", "Phí", "SamplePay <b>miễn phí</b> giao dịch."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        return guideItems;
    }

    // ĐIỆN THOẠI CỐ ĐỊNH KHÔNG DÂY
    public List<GuideItem> getWirelessLandlineGuide() {
        // Three rows: introduction, fee, result.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Chiết khấu 3% khi thanh toán tiền cước điện thoại cố định (không dây) của SampleTel qua SamplePay."));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        return guideItems;
    }

    // ĐIỆN THOẠI CỐ ĐỊNH CÓ DÂY
    public List<GuideItem> getWiredLandlineGuide() {
        // Same rows and keys as getWirelessLandlineGuide. The only difference is the parenthesised
        // word in the introduction that marks the wired line.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Chiết khấu 3% khi thanh toán tiền cước điện thoại cố định (có dây) của SampleTel qua SamplePay."));
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "SamplePay <b>miễn phí</b> khi thanh toán."));
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Tin nhắn thông báo giao dịch thành công sẽ được gửi tới quý khách."));
        return guideItems;
    }

    // CHUYỂN TIỀN TẬN NHÀ
    public List<GuideItem> getHomeTransferGuide() {
        // Four rows: introduction, fee, usage, result.
        List<GuideItem> guideItems = new ArrayList<>();
        guideItems.add(new GuideItem("ic_introduct", "Giới thiệu", "Dịch vụ hỗ trợ chuyển đến tận nhà trên toàn lãnh thổ Việt Nam trong vòng tối đa 24h."));
        // Unlike most fee rows here, this body does not say the service is free; it points to a
        // fee schedule, with the schedule's name in bold.
        guideItems.add(new GuideItem("ic_money_guide", "Phí", "Tính theo <b>biểu phí dịch vụ</b> chuyển tiền của SamplePay."));
        guideItems.add(new GuideItem("ic_charge_1", "Thao tác đơn giản", "Quý khách chỉ cần nhập Số điện thoại, Họ tên người nhận và Số tiền chuyển. Trong trường hợp chuyển tiền tận nhà quý khách vui lòng cung cấp thêm địa chỉ."));
        // The result text says the recipient gets a secret code by message and needs an ID card or
        // passport to collect the money at home or at a counter.
        guideItems.add(new GuideItem("ic_result_1", "Kết quả", "Người nhận sẽ nhận được tin nhắn chứa mã bí mật, Quý khách vui lòng chuẩn bị sẵn CMT/Hộ chiếu để thực hiện nhận tiền tại nhà hoặc ra quầy SampleTel <b>gần nhất.</b>"));
        return guideItems;
    }
}
