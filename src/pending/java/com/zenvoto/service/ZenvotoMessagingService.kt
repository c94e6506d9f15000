/*
 * Receives Firebase messages and token refreshes and hands each to a CoreSdkHandler looked up by
 * class name from c_2.a().e(). A message is wrapped by tb.a_2 together with a Boolean holder
 * starting at false and a latch, and the service thread waits on that latch. A new token is
 * wrapped in the nested runnable a, which passes it to h8.a_2.a().a only when DeviceInfo's p_4 is
 * true.
 */
package com.zenvoto.service

import com.zenvoto.core.device.DeviceInfo
import com.zenvoto.core.handler.CoreSdkHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import f2.c_2
import kotlin.TypeCastException
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import v5.j_2
import v5.k_2
import v9.b_2

class ZenvotoMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val latch = CountDownLatch(1)
        // If the cast fails with TypeCastException, the code builds an Exception with the same
        // cause and stack trace, passes it to k_2.a with b_2.h, and then throws it.
        val handler =
            try {
                c_2.a().e()["" + CoreSdkHandler::class.java.name] as CoreSdkHandler
            } catch (e: TypeCastException) {
                val exception = Exception(
                    j_2.a(CoreSdkHandler::class.java, StringBuilder(), "", StringBuilder(), " has not been found in DependencyContainer"),
                    e.cause
                )
                exception.stackTrace = e.stackTrace
                k_2.a(exception, b_2.h)
                throw exception
            }
        val result = Ref.BooleanRef()
        result.element = false
        handler.a(tb.a_2(result, this, remoteMessage, latch))
        // This blocks the calling thread with no timeout until the latch handed to tb.a_2 reaches
        // zero.
        latch.await()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val handler =
            try {
                c_2.a().e()["" + CoreSdkHandler::class.java.name] as CoreSdkHandler
            } catch (e: TypeCastException) {
                val exception = Exception(
                    j_2.a(CoreSdkHandler::class.java, StringBuilder(), "", StringBuilder(), " has not been found in DependencyContainer"),
                    e.cause
                )
                exception.stackTrace = e.stackTrace
                k_2.a(exception, b_2.h)
                throw exception
            }
        handler.a(
            a(token)
        )
    }

    /**
     * One is built per token in onNewToken and passed to handler.a. It resolves DeviceInfo with
     * the same lookup and failure path as the handler.
     */
    internal class a(private val token: String) : Runnable {
        override fun run() {
            val deviceInfo =
                try {
                    c_2.a().e()["" + DeviceInfo::class.java.name] as DeviceInfo
                } catch (e: TypeCastException) {
                    val exception = Exception(
                        j_2.a(DeviceInfo::class.java, StringBuilder(), "", StringBuilder(), " has not been found in DependencyContainer"),
                        e.cause
                    )
                    exception.stackTrace = e.stackTrace
                    k_2.a(exception, b_2.h)
                    throw exception
                }
            if (deviceInfo.p_4) {
                h8.a_2.a().a(token)
            }
        }
    }
}
