/*
 * Nested records describe a search request: YoutubeSearch holds a Context, a query and one more
 * string, and Context groups ad signals, click tracking, client, request and user records. Client
 * nests ConfigInfo and MainAppWebInfo, while Request and AdSignalsInfo hold lists of token jars
 * and key-value params. The types hold data only, so no call order applies.
 */
package com.music.player.net.model

/**
 * Only query is a var, so an instance can be reused for a new search term; as a plain class, it
 * compares by reference.
 */
class YoutubeSearch(
    val context: Context,
    var query: String,
    val webSearchboxStatsUrl: String
) {
    /**
     * As data classes, the nested types compare by value and change only through copy, which
     * builds a new instance.
     */
    data class Context(
        val adSignalsInfo: AdSignalsInfo,
        val clickTracking: ClickTracking,
        val client: Client,
        val request: Request,
        val user: User
    )

    data class AdSignalsInfo(
        val params: List<Param>
    )

    data class ClickTracking(
        val clickTrackingParams: String
    )

    data class Client(
        val browserName: String,
        val browserVersion: String,
        val clientFormFactor: String,
        val clientName: String,
        val clientVersion: String,
        val configInfo: ConfigInfo,
        val deviceMake: String,
        val deviceModel: String,
        val gl: String,
        val hl: String,
        val mainAppWebInfo: MainAppWebInfo,
        val memoryTotalKbytes: String,
        val originalUrl: String,
        val osName: String,
        val osVersion: String,
        val platform: String,
        val remoteHost: String,
        val screenDensityFloat: Int,
        val screenHeightPoints: Int,
        val screenPixelDensity: Int,
        val screenWidthPoints: Int,
        val timeZone: String,
        val userAgent: String,
        val userInterfaceTheme: String,
        val utcOffsetMinutes: Int,
        val visitorData: String
    )

    /**
     * Typed List<Any>, this list accepts non-null elements of any type.
     */
    data class Request(
        val consistencyTokenJars: List<ConsistencyTokenJar>,
        val internalExperimentFlags: List<Any>,
        val useSsl: Boolean
    )

    data class User(
        val lockedSafetyMode: Boolean
    )

    data class Param(
        val key: String,
        val value: String
    )

    data class ConfigInfo(
        val appInstallData: String
    )

    data class MainAppWebInfo(
        val graftUrl: String,
        val isWebNativeShareAvailable: Boolean,
        val pwaInstallabilityStatus: String,
        val webDisplayMode: String
    )

    data class ConsistencyTokenJar(
        val encryptedTokenJarContents: String,
        val expirationSeconds: String
    )
}
