/*
 * Holds one user profile record as an immutable data class whose property names keep their
 * snake_case spelling; equality, hashing and copy cover all 32 constructor properties.
 */
package com.music.player.net.model

/**
 * city, country_code, description, reposts_count and visuals are typed Any, so callers must check
 * or cast them before use.
 */
data class User(
    val avatar_url: String,
    val badges: Badges,
    val city: Any,
    val comments_count: Int,
    val country_code: Any,
    val created_at: String,
    val creator_subscription: CreatorSubscription,
    val creator_subscriptions: List<CreatorSubscription>,
    val description: Any,
    val first_name: String,
    val followers_count: Int,
    val followings_count: Int,
    val full_name: String,
    val groups_count: Int,
    val id: Int,
    val kind: String,
    val last_modified: String,
    val last_name: String,
    val likes_count: Int,
    val permalink: String,
    val permalink_url: String,
    val playlist_count: Int,
    val playlist_likes_count: Int,
    val reposts_count: Any,
    val station_permalink: String,
    val station_urn: String,
    val track_count: Int,
    val uri: String,
    val urn: String,
    val username: String,
    val verified: Boolean,
    val visuals: Any
)
