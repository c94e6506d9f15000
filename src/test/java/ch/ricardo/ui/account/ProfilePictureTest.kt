/*
 * Signs in through the shared helpers and checks the account's avatar. In the first test, the
 * gallery pick is answered by hand with a PNG written to the cache directory. The app must then
 * post it to the avatar endpoint and show a bitmap. In the second test, a seeded user's picture
 * must show without any upload.
 */
package ch.ricardo.ui.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URI

/** The signed-in user picks a new profile picture from the gallery; it is uploaded as the user's avatar and shown. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfilePictureTest : AppTest() {

    @Test
    fun aPictureFromTheGalleryBecomesTheAvatar() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the application's started-activity queue, so that the next entry taken is the
        // picker's intent.
        while (application.nextStartedActivity != null) Unit // the notification permission asked at sign-in
        activity.findViewById<View>(R.id.uploadAvatar)!!.performClick()
        Screen.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue(Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Account_ChooseExistingPhoto)))
        Screen.idleUntil { application.peekNextStartedActivity() != null }
        val pick = application.nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val picture = File(activity.cacheDir, "picked.png")
        // A 40 by 40 ARGB bitmap compressed to PNG at quality 100 gives a real image file for the
        // app to read and upload.
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivers RESULT_OK with the file's URI to the activity as the answer to that exact
        // picker intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        Screen.idleUntil { backend.log.any { it.startsWith("POST /m/users/self/avatar") } }

        assertTrue(backend.log.any { it.startsWith("POST /m/users/self/avatar") })
        // The app loads the new picture from the user's new address into the account's avatar.
        val avatar = activity.findViewById<ImageView>(R.id.avatarImage)!!
        Screen.idleUntil { avatar.drawable is BitmapDrawable }
        assertTrue(avatar.drawable is BitmapDrawable)
        // After the upload, the store holds the user's new profile_picture_url. Only its path is
        // compared, because the log records method and path.
        assertTrue("GET " + URI(backend.store.find("users", "1001")!!["profile_picture_url"].toString()).path in backend.log)
    }

    /** A seeded user's picture (seller_anna's) is the account's avatar, loaded from the stand-in. */
    @Test
    fun aSeededPictureIsTheAvatar() {
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        val avatar = activity.findViewById<ImageView>(R.id.avatarImage)!!
        // No upload happens here; the bitmap can come only from the picture address already stored
        // for this user.
        Screen.idleUntil { avatar.drawable is BitmapDrawable }
        assertTrue(avatar.drawable is BitmapDrawable)
    }
}
