package app.notification.download

/** Handed to DownloadNotifierImpl (written from its constructor and its definition, which builds it with no arguments). */
class DownloadNotificationBuilderProvider
