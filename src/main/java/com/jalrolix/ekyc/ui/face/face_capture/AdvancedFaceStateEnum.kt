package com.jalrolix.ekyc.ui.face.face_capture

/** The pose asked for during the advanced liveness check. */
enum class AdvancedFaceState { LEFT, RIGHT, PORTRAIT }
