package vn.dalriza.miniappsdk.common.core

interface BaseViewIntent
