package com.music.player.net.model

/**
 * Names under which the search response's headers and endpoints refer to model classes that the
 * tree holds under their numbered names (the same shape, read by nothing else).
 */
typealias TextRunSeven = TextRun7
typealias TextRunEight = TextRun8
typealias TextRunNine = TextRun9
typealias TextRunTwelve = TextRun12
typealias TextHolder3 = TextRun3
typealias TextHolder4 = TextRun4
typealias TextHolder5 = TextRun5
typealias TextHolder6 = TextRun6
typealias TextHolder10 = TextRun10
typealias TextHolder11 = TextRun11
typealias EndpointBrowseEndpoint = BrowseEndpointXXX
typealias EndpointCommandMetadata = CommandMetadataXXXXXXXX
typealias MenuAccessibility = AccessibilityXXXX
