package ch.ricardo.firebase

import android.os.Parcelable

/**
 * A parsed push: its type (a PushNotificationType value), title and message. It travels to
 * MainActivity as a Parcelable extra under PushKey.NOTIFICATION_TYPE_KEY.
 */
abstract class NotificationType(
    open val type: String,
    open val title: String,
    open val message: String,
) : Parcelable
