package com.example.ad_lib.sdk.bean

/** Gson type of the config's promotion pairs: [[weight, packName], ...]. */
class PromotionWeightList : ArrayList<ArrayList<String>>()
