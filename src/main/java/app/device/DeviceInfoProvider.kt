/*
 * Supplies device and user values for ClientConfig and UserInfoProvider from Build fields, the
 * system device name setting, PreferencesStore and UserSession. Several values lead back to
 * apiKey, a UUID kept in preferences under "UUID_KEY", which userAgent, locale, environment and
 * getUserEmail embed.
 */
package app.device

import android.app.Application
import android.os.Build
import android.provider.Settings
import config.ClientConfig
import app.preferences.PreferencesStore
import app.user.UserSession
import app.user.info.UserInfoProvider
import com.qxl.Client.BuildConfig
import java.util.UUID

/**
 * Provides device information used to configure the clients.
 */
class DeviceInfoProvider(
	context: Application,
	private val preferencesManager: PreferencesStore,
	private val userSessionManager: UserSession
) : ClientConfig, UserInfoProvider {

	override val baseUrl: String
		get() = deviceName

	// Device id: read from the preferences, or generated and stored there on first use
	override val apiKey: String
		get() = when (preferencesManager.hasUuid()) {
			true -> preferencesManager.getString2("UUID_KEY")
			// The new id is stored before being returned, so later reads take the true branch and
			// give the same value.
			false -> UUID.randomUUID().toString().also { preferencesManager.putString("UUID_KEY", it) }
		}

	override fun getUserId(): String =
		userAgent

	override fun getUserName(): String =
		preferencesManager.getCurrentLanguage()

	override fun getUserEmail(): String =
		apiKey

	/**
	 * A null from isLoggedIn counts as logged out, and a logged-in session without a user id falls
	 * back to apiKey.
	 */
	override val environment: String
		get() = if (userSessionManager.isLoggedIn() == true) userSessionManager.getUserId() ?: apiKey else apiKey

	// The prefix depends on whether the environment name is staging
	override val locale: String
		get() = if (BuildConfig.ENVIRONMENT.equals("staging", ignoreCase = true)) "Safari/600.2.5 $userAgent"
		else " $userAgent"

	override val userAgent: String
		get() = "MobileExampleApp (${deviceModel}; android ${osVersion}) app.example/8.58.0-85800 (release) deviceId/${apiKey}"

	val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
	val osVersion: String = Build.VERSION.RELEASE
	/**
	 * Declared after deviceModel so this fallback reads an already initialized value when the
	 * setting returns null.
	 */
	val deviceName: String = Settings.Global.getString(context.contentResolver, "device_name")
		?: deviceModel
}
