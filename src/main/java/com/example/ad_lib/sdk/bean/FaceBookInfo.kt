/*
 * Holds a Facebook user's id, display name and avatar image URL as plain data.
 */
package com.example.ad_lib.sdk.bean

data class FaceBookInfo(var id: String, var name: String, var avatarUrl: String)
