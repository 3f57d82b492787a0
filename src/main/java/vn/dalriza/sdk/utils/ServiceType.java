/*
 * Names each service and ties it to the code string passed to its constructor, which getCode
 * returns.
 */
package vn.dalriza.sdk.utils;

public enum ServiceType {
	TRANSFER_TO_BANK_ACCOUNT("TRANSACC"),
	TRANSFER_TO_BANK_NUMBER("TRANSCARD"),
	CAR_TICKET("VEXERE"),
	TRANSFER_TO_PHONE("TRANSMOBILE"),
	BILL_SHARING("BILLSHARING"),
	FUNDIN("FUNDIN"),
	FUNDOUT("FUNDOUT"),
	PAY_WATER("NUOC"),
	PAY_ELECTRICITY("EVN"),
	VIETTEL_INTERNET("TELCO2"),
	PAY_PHONE("STCBILLING"),
	PAY_VIETTEL_PHONE_LANDLINE("000004"),
	PAY_VIETTEL_PHONE("200000"),
	VIETTEL_TV("DIGITAL3"),
	TOP_UP_PHONE("TELCOPHONE"),
	PAY_CREDIT("TRANSVISA"),
	PRUDENTIAL("PRUDENTIAL"),
	CINEMA("123PHIM"),
	GO_VIET(""),
	SCHOOL_FEE("STUDY7"),
	JUPVIEC("JUPVIEC"),
	FOODIZI("NOW"),
	EASY_VAY("EASYREG"),
	VINMEC("VINMEC"),
	TRANSFER_MONEY("TRANSCASH"),
	TOYOTA("TOYOTA"),
	BUY_DATA("DATAVT");

	private String code;
	private String label;

	ServiceType(String code) {
		this.code = code;
		this.label = label;
	}

	/**
	 * Returns the code exactly as declared, so PAY_ELECTRICITY gives EVN.
	 */
	public String getCode() {
		return code;
	}
}
