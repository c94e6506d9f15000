/*
 * Combines several unrelated roles in one class with no fields. It wraps annotated text in a
 * handler, applies a sign-preserving piecewise curve to doubles, reads one JSON object into a
 * BuildIdInfo, and offers static helpers for building strings and calling a composer. Since no
 * state is shared, the methods can be called in any order; read only advances the JsonReader it is
 * given.
 */
package app.buildid.json

import android.util.JsonReader
import boost.BoostListLambda
import colorspace.ColorModel.TransferCurve
import composenode.ComposeNodeApplyBlock
import jsonreader.JsonObjectReader
import androidx.compose.runtime.Composer
import nativelib.BuildIdInfo
import texthandling.AnnotatedTextHandler
import texthandling.Boost
import texthandling.LoadOrderDetailJob
import java.io.IOException

class BuildIdTypeAdapter() : JsonObjectReader,BoostListLambda,LoadOrderDetailJob,TransferCurve {


    /**
     * Each call builds a new handler over the given text with Boost.Defaults.DEFAULT, so the
     * caller cannot pass other boost options.
     */
    override fun createAdapter(text: richtext.AnnotatedText): AnnotatedTextHandler {
        return AnnotatedTextHandler(text, Boost.Defaults.DEFAULT)

    }


    override fun srgbEncode(u: Double): Double {
        // sRGB encoding of a linear value, keeping the sign of the input
        val abs = Math.abs(u)
        val srgb: Double
        // Magnitudes at or above this threshold take the power branch and smaller ones the linear
        // branch; for example u = -0.001 falls below it, 0.001 / 0.0774 ≈ 0.01292, and copySign
        // returns -0.01292.
        if (abs >= 0.0031308049535603718)
        {
            srgb = (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
        }
        else
        {
            srgb = abs / 0.07739938080495357
        }
        return Math.copySign(srgb, u)
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): Any {
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val nextName=jsonReader.nextName()
            when(nextName) {
                "arch"-> {
                    arch = jsonReader.nextString()
                    if (arch == null) {
                        throw NullPointerException("Null arch")
                    }
                }
                 "libraryName"-> {
                libraryName = jsonReader.nextString()
                if (libraryName == null) {
                    throw NullPointerException("Null libraryName")
                }
            }
            "buildId"-> {
                            buildId = jsonReader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
            else-> jsonReader.skipValue()
               }

    }

   jsonReader.endObject()
    var missing = ""
        if (arch == null) {
            missing +=" arch"
        }
        if (libraryName == null) {
            missing += " libraryName"
        }
        if (buildId == null) {
            missing += " buildId"
        }
        // Every absent name is collected before throwing, so an object holding only arch fails
        // with "Missing required properties: libraryName buildId".
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return BuildIdInfo(arch, libraryName, buildId)

 }
    companion object{
        @JvmStatic
        fun joinFour(
            stringBuilder: StringBuilder,
            s1: String?,
            s2: String?,
            s3: String?,
            s4: String?
        ): String
        {
            // Appends to the caller's builder, so any text already in it comes first in the
            // result; a null argument is appended as the text "null".
            stringBuilder.append(s1)
            stringBuilder.append(s2)
            stringBuilder.append(s3)
            stringBuilder.append(s4)
            return stringBuilder.toString()
        }
        @JvmStatic
        fun newStringBuilder(
            s1: String,
            s2: String?
        ): StringBuilder
        {
            val stringBuilder = StringBuilder()
            stringBuilder.append(s1)
            stringBuilder.append(s2)
            return stringBuilder
        }
        @JvmStatic
        fun setupSerializer(i: Int,
                                    composer: Composer,
                                    i2: Int, composeNodeApplyBlock: ComposeNodeApplyBlock)
        {
            composer.p(i)
            composer.k(i2, composeNodeApplyBlock)
        }

    }
}
