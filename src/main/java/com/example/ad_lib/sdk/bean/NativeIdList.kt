package com.example.ad_lib.sdk.bean

/** Gson type of the config's native id pairs: [[floorPrice, nativeId], ...]. */
class NativeIdList : ArrayList<ArrayList<String>>()
