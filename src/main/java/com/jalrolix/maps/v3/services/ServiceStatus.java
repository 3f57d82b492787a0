/*
 * Maps service status codes to enum constants and to readable messages; toStatus turns a numeric
 * code from a response into a constant.
 */
package com.jalrolix.maps.v3.services;

public enum ServiceStatus {
    OK(0),
    INVALID_REQUEST (1),
    REQUEST_DENIED (2),
    UNKNOWN_ERROR (3),
    ZERO_RESULTS (4),
    ERROR (5),
    MAX_POINTS_EXCEEDED (6);

    private int status;
    private static final String mUnknowStatusName = "Trạng thái này chưa được định nghĩa";
    private static final String mStatusNames[] = {
        "Thành công", "Request không hợp lệ", "Request bị từ chối. Có thể do không có quyền truy cập dịch vụ", 
        "Không rõ lỗi, có thể thành công nếu gửi lại", "Không có kết quả", "Có lỗi xảy ra trong quá trình xử lý",
        "Số điểm truyền vào quá nhiều"
    };
    
    private ServiceStatus(int status) {
        this.status = status;
    }
    
    public int toInt() {
        return status;
    }
    
    /**
     * Unrecognized codes map to UNKNOWN_ERROR, e.g. toStatus(9), so a response never yields null.
     */
    public static ServiceStatus toStatus(int status) {
        for (ServiceStatus s : new ServiceStatus[]{
                ServiceStatus.OK, 
                ServiceStatus.INVALID_REQUEST, 
                ServiceStatus.REQUEST_DENIED, 
                ServiceStatus.UNKNOWN_ERROR, 
                ServiceStatus.ZERO_RESULTS,
                ServiceStatus.ERROR, 
                ServiceStatus.MAX_POINTS_EXCEEDED
        }) {
            if (s.toInt() == status)
                return s; 
        }
        return UNKNOWN_ERROR;
    }
    
    @Override
    public String toString() {
    	// Messages are indexed by code, so codes 0 to 6 must stay aligned with the seven messages
    	// in declaration order; a new constant needs its message at the same index.
    	if (status >= 0 && status < mStatusNames.length)
    		return mStatusNames[status];
    	return mUnknowStatusName;
    }
}
