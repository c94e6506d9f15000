/*
 * Moshi adapter turning a JSON object into an Answer and an Answer back into JSON. The constructor
 * fetches one String adapter and one primitive boolean adapter, and both directions share them.
 * fromJson matches each key against a fixed Options list, keeps values in nullable locals, and
 * builds the Answer only after the object closes and all seven keys were seen; toJson writes the
 * same seven keys in the same order.
 */
package ch.ricardo.data.models.response.product;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import json.JsonOutput;

import jsonerrors.JsonErrors;

import kotlin.collections.EmptySet;

import checks.NullChecks;

public final class AnswerJsonAdapter extends JsonAdapter {
  /**
   * The order of these keys sets the indexes selectName returns, 0 for id through 6 for
   * is_blocked, and must stay in step with the switch cases in fromJson.
   */
  public final JsonReader.Options options = JsonReader.Options.of("id", "text", "date", "user_id", "nickname", "is_public", "is_blocked");
  public final JsonAdapter<String> stringAdapter;
  public final JsonAdapter<Boolean> booleanAdapter;

  public AnswerJsonAdapter(Moshi moshi) {
    NullChecks.checkNotNullParam(moshi, "moshi");
    EmptySet emptySet = EmptySet.INSTANCE;
    // One String adapter, requested with no qualifier annotations, serves all five String fields.
    this.stringAdapter = moshi.adapter(String.class, emptySet, "id");
    // Boolean.TYPE requests the primitive boolean adapter; it handles both is_public and
    // is_blocked.
    this.booleanAdapter = moshi.adapter(Boolean.TYPE, emptySet, "isPublic");
  }

  @Override
  public Object fromJson(JsonReader jsonReader) {
    NullChecks.checkNotNullParam(jsonReader, "reader");
    jsonReader.beginObject();
    String id = null;
    String text = null;
    String date = null;
    String userId = null;
    String nickname = null;
    // Boxed so that null can mean the key has not been seen yet, which the checks after endObject
    // depend on.
    Boolean isPublic = null;
    Boolean isBlocked = null;
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(this.options)) {
        // selectName leaves an unmatched name unconsumed, so skipName must run before skipValue;
        // unknown keys are thereby ignored rather than rejected.
        case -1:
          jsonReader.skipName();
          jsonReader.skipValue();
          break;
        case 0:
          // A repeated key overwrites the earlier value; an explicit JSON null throws at once,
          // naming both the Java property and the JSON key.
          id = this.stringAdapter.fromJson(jsonReader);
          if (id != null) {
            break;
          } else {
            throw JsonErrors.unexpectedNull("id", "id", jsonReader);
          }
        case 1:
          text = this.stringAdapter.fromJson(jsonReader);
          if (text != null) {
            break;
          } else {
            throw JsonErrors.unexpectedNull("text", "text", jsonReader);
          }
        case 2:
          date = this.stringAdapter.fromJson(jsonReader);
          if (date != null) {
            break;
          } else {
            throw JsonErrors.unexpectedNull("date", "date", jsonReader);
          }
        case 3:
          userId = this.stringAdapter.fromJson(jsonReader);
          if (userId != null) {
            break;
          } else {
            throw JsonErrors.unexpectedNull("userId", "user_id", jsonReader);
          }
        case 4:
          nickname = this.stringAdapter.fromJson(jsonReader);
          if (nickname != null) {
            break;
          } else {
            throw JsonErrors.unexpectedNull("nickname", "nickname", jsonReader);
          }
        case 5:
          Boolean publicValue = this.booleanAdapter.fromJson(jsonReader);
          if (publicValue != null) {
            isPublic = publicValue;
            break;
          } else {
            throw JsonErrors.unexpectedNull("isPublic", "is_public", jsonReader);
          }
        case 6:
          Boolean blockedValue = this.booleanAdapter.fromJson(jsonReader);
          if (blockedValue != null) {
            isBlocked = blockedValue;
            break;
          } else {
            throw JsonErrors.unexpectedNull("isBlocked", "is_blocked", jsonReader);
          }
      }
    }
    jsonReader.endObject();
    // Missing keys are reported in declaration order, so an object lacking both text and
    // is_blocked fails on text.
    if (id == null) {
      throw JsonErrors.missingProperty("id", "id", jsonReader);
    } else if (text == null) {
      throw JsonErrors.missingProperty("text", "text", jsonReader);
    } else if (date == null) {
      throw JsonErrors.missingProperty("date", "date", jsonReader);
    } else if (userId == null) {
      throw JsonErrors.missingProperty("userId", "user_id", jsonReader);
    } else if (nickname == null) {
      throw JsonErrors.missingProperty("nickname", "nickname", jsonReader);
    } else if (isPublic == null) {
      throw JsonErrors.missingProperty("isPublic", "is_public", jsonReader);
    } else if (isBlocked != null) {
      // Reached only when all seven locals are non-null.
      return new Answer(id, text, date, userId, nickname, isPublic.booleanValue(), isBlocked.booleanValue());
    } else {
      throw JsonErrors.missingProperty("isBlocked", "is_blocked", jsonReader);
    }
  }

  @Override
  public void toJson(JsonOutput jsonWriter, Object obj) {
    Answer answer = (Answer) obj;
    NullChecks.checkNotNullParam(jsonWriter, "writer");
    // A null Answer throws instead of being written as JSON null; the message points to nullSafe()
    // for nullable values.
    if (answer != null) {
      jsonWriter.beginObject();
      jsonWriter.name("id");
      this.stringAdapter.toJson(jsonWriter, answer.id);
      jsonWriter.name("text");
      this.stringAdapter.toJson(jsonWriter, answer.text);
      jsonWriter.name("date");
      this.stringAdapter.toJson(jsonWriter, answer.date);
      jsonWriter.name("user_id");
      this.stringAdapter.toJson(jsonWriter, answer.userId);
      jsonWriter.name("nickname");
      this.stringAdapter.toJson(jsonWriter, answer.nickname);
      jsonWriter.name("is_public");
      this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(answer.isPublic));
      jsonWriter.name("is_blocked");
      this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(answer.isBlocked));
      jsonWriter.endObject();
      return;
    }
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @Override
  public String toString() {
    NullChecks.checkNotNullValue("GeneratedJsonAdapter(Answer)", "StringBuilder(capacity).…builderAction).toString()");
    // Returns the same fixed label for every adapter instance.
    return "GeneratedJsonAdapter(Answer)";
  }
}
