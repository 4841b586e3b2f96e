package com.example.ad_lib.sdk.bean

/** Gson type of the config's splash id pairs: [[floorPrice, splashId], ...]. */
class SplashIdList : ArrayList<ArrayList<String>>()
