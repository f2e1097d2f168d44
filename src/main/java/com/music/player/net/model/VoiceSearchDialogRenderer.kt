/*
 * Groups fifteen separately typed voice search dialog parts and a trackingParams string into one
 * immutable value.
 */
package com.music.player.net.model

/**
 * Every property is a non-null val, so all sixteen values must be given at construction; being a
 * data class, it gets field-wise equals, hashCode and copy.
 */
data class VoiceSearchDialogRenderer(
    val connectionErrorHeader: ConnectionErrorHeader,
    val connectionErrorMicrophoneLabel: ConnectionErrorMicrophoneLabel,
    val disabledHeader: DisabledHeader,
    val disabledSubtext: DisabledSubtext,
    val exampleQuery1: ExampleQuery1,
    val exampleQuery2: ExampleQuery2,
    val exitButton: ExitButton,
    val loadingHeader: LoadingHeader,
    val microphoneButtonAriaLabel: MicrophoneButtonAriaLabel,
    val microphoneOffPromptHeader: MicrophoneOffPromptHeader,
    val permissionsHeader: PermissionsHeader,
    val permissionsSubtext: PermissionsSubtext,
    val placeholderHeader: PlaceholderHeader,
    val promptHeader: PromptHeader,
    val promptMicrophoneLabel: PromptMicrophoneLabel,
    val trackingParams: String
)
