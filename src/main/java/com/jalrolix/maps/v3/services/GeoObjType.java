/*
 * Maps place-category integer codes, as sent to the search service, to enum constants and back;
 * toType scans every constant and falls back to ALL when no code matches.
 */
package com.jalrolix.maps.v3.services;

public enum GeoObjType {
	ALL(0),
	GAS_STATION(1),
	CAR_SERVICE(2),
	ATM(3),
	BANK(4),
	EDUCATION(5),
	HEALTHCARE(6),
	ENTERTAINMENT(7),
	GOVERNMENT(8),
	SERVICE(9),
	RECREATION(10),
	BUILDING(11),
	SHOPPING(12),
	SIGHT(13),
	TRANSPORTATION(14),
	COMMITTEE(15),
	ROAD(16),
	OTHER(17);


	private int type;
	private static final String mUnknowTypeName = "Không rõ kiểu đối tượng";
	private static final String mTypeNames[] = {

	};

	private GeoObjType(int type) {
		this.type = type;
	}

	public int toInt() {
		return type;
	}

	/**
	 * Linear scan comparing codes; an unknown code such as 99 yields ALL rather than null, so
	 * callers never get null back.
	 */
	public static GeoObjType toType(int type) {
		for (GeoObjType t : new GeoObjType[]{GeoObjType.ALL, GeoObjType.GAS_STATION, GeoObjType.CAR_SERVICE, GeoObjType.ATM, GeoObjType.BANK, 
				GeoObjType.EDUCATION, GeoObjType.HEALTHCARE, GeoObjType.ENTERTAINMENT, GeoObjType.GOVERNMENT, GeoObjType.SERVICE, 
				GeoObjType.RECREATION, GeoObjType.BUILDING, GeoObjType.SHOPPING, GeoObjType.SIGHT, GeoObjType.TRANSPORTATION,
				GeoObjType.COMMITTEE, GeoObjType.ROAD, GeoObjType.OTHER}) {
			if (t.toInt() == type)
				return t;
		}
		return GeoObjType.ALL;
	}

	@Override
	public String toString() {
		// The code doubles as the table index; any code outside the table gives the fixed fallback
		// text.
		if (type >= 0 && type < mTypeNames.length)
			return mTypeNames[type];
		return mUnknowTypeName;
	}
}
