/*
 * Stores an Instant as whole epoch seconds, so 1.5 s after the epoch is written as 1.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

class DateAdapter {
  @FromJson fun fromJson(json: Long): Instant = Instant.ofEpochSecond(json)
  @ToJson fun toJson(date: Instant): Long = date.epochSecond
}
