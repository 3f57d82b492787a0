package com.jalrolix.ekyc.ui.state

/** What the camera frame shows, as judged for the card or face guide. */
enum class CaptureState {
    UNKNOWN, VALID, LIMITED, NOTICE, TOO_SMALL, TOO_BIG, WRONG_TYPE, NOT_PORTRAIT, TOO_MANY_OBJECT,
    KEEP_STRAIGHT, MOVE_OUT;

    fun isUnknown() = this == UNKNOWN
    fun isValid() = this == VALID
    fun isLimited() = this == LIMITED
    fun isNotice() = this == NOTICE
    fun isTooSmall() = this == TOO_SMALL
    fun isTooBig() = this == TOO_BIG
    fun isWrongType() = this == WRONG_TYPE
    fun isNotPortrait() = this == NOT_PORTRAIT
    fun isTooManyObject() = this == TOO_MANY_OBJECT
    fun isKeepStraight() = this == KEEP_STRAIGHT
    fun isMoveOut() = this == MOVE_OUT

    /** The face (or card) sits well in the guide frame. */
    fun isCardInsideFrame() = this == VALID
}
