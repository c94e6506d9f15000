/*
 * Immutable record for one question, with the same seven fields and value semantics as Answer. The
 * constructor and copy send each String through NullChecks before building, and equals, hashCode
 * and toString each walk the fields in declaration order. QuestionJsonAdapter creates instances
 * through this constructor after confirming that every JSON key was present.
 */
package ch.ricardo.data.models.response.product;

import androidx.recyclerview.widget.u_2;

import com.squareup.moshi.JsonClass;

import text.StringBuilders;

import hashing.Hashing;

import json.JsonName;

import checks.NullChecks;

@JsonClass(generateAdapter = true)
public final class Question {
  public final String id;
  public final String text;
  public final String date;
  public final String userId;
  public final String nickname;
  public final boolean isPublic;
  public final boolean isBlocked;

  public Question(String id, String text, String date, @JsonName(name = "user_id") String userId, String nickname, @JsonName(name = "is_public") boolean isPublic, @JsonName(name = "is_blocked") boolean isBlocked) {
    NullChecks.checkNotNullParam(id, "id");
    NullChecks.checkNotNullParam(text, "text");
    NullChecks.checkNotNullParam(date, "date");
    NullChecks.checkNotNullParam(userId, "userId");
    NullChecks.checkNotNullParam(nickname, "nickname");
    this.id = id;
    this.text = text;
    this.date = date;
    this.userId = userId;
    this.nickname = nickname;
    this.isPublic = isPublic;
    this.isBlocked = isBlocked;
  }

  /**
   * Reads none of this instance's fields; each argument, changed or not, must be supplied, and the
   * same String checks apply.
   */
  public final Question copy(String id, String text, String date, @JsonName(name = "user_id") String userId, String nickname, @JsonName(name = "is_public") boolean isPublic, @JsonName(name = "is_blocked") boolean isBlocked) {
    NullChecks.checkNotNullParam(id, "id");
    NullChecks.checkNotNullParam(text, "text");
    NullChecks.checkNotNullParam(date, "date");
    NullChecks.checkNotNullParam(userId, "userId");
    NullChecks.checkNotNullParam(nickname, "nickname");
    return new Question(id, text, date, userId, nickname, isPublic, isBlocked);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Question)) {
      return false;
    }
    Question question = (Question) obj;
    // All seven fields must match; an Answer carrying identical values is never equal, because the
    // instanceof check fails for the other final class.
    return NullChecks.areEqual(this.id, question.id) && NullChecks.areEqual(this.text, question.text) && NullChecks.areEqual(this.date, question.date) && NullChecks.areEqual(this.userId, question.userId) && NullChecks.areEqual(this.nickname, question.nickname) && this.isPublic == question.isPublic && this.isBlocked == question.isBlocked;
  }

  @Override
  public int hashCode() {
    // Starts from id.hashCode() * 31 and folds in the remaining Strings; each flag adds 1 or 0
    // around a final multiply by 31, so result2 = 10 with isPublic false and isBlocked true gives
    // (10 + 0) * 31 + 1 = 311.
    int result = Hashing.combine(this.date, Hashing.combine(this.text, this.id.hashCode() * 31, 31), 31);
    int result2 = Hashing.combine(this.nickname, Hashing.combine(this.userId, result, 31), 31);
    int result3 = (result2 + (this.isPublic ? 1 : 0)) * 31;
    return result3 + (this.isBlocked ? 1 : 0);
  }

  @Override
  public String toString() {
    // Yields Question(id=..., text=..., ..., isBlocked=...), with fields in declaration order.
    StringBuilder builder = StringBuilders.create("Question(id=");
    builder.append(this.id);
    builder.append(", text=");
    builder.append(this.text);
    builder.append(", date=");
    builder.append(this.date);
    builder.append(", userId=");
    builder.append(this.userId);
    builder.append(", nickname=");
    builder.append(this.nickname);
    builder.append(", isPublic=");
    builder.append(this.isPublic);
    builder.append(", isBlocked=");
    return u_2.a(builder, this.isBlocked, ')');
  }
}
