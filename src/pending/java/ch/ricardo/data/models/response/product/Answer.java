/*
 * Immutable record for one answer: five String fields and two flags, all final. The constructor
 * and copy pass each String through NullChecks before an object is built, and equals, hashCode and
 * toString each cover the seven fields in declaration order. AnswerJsonAdapter in this package
 * builds instances through this constructor once every JSON key has been read.
 */
package ch.ricardo.data.models.response.product;

import androidx.recyclerview.widget.u_2;

import com.squareup.moshi.JsonClass;

import text.StringBuilders;

import hashing.Hashing;

import json.JsonName;

import checks.NullChecks;

@JsonClass(generateAdapter = true)
public final class Answer {
  public final String id;
  public final String text;
  public final String date;
  public final String userId;
  public final String nickname;
  public final boolean isPublic;
  public final boolean isBlocked;

  public Answer(String id, String text, String date, @JsonName(name = "user_id") String userId, String nickname, @JsonName(name = "is_public") boolean isPublic, @JsonName(name = "is_blocked") boolean isBlocked) {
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
   * Builds a new Answer purely from its arguments and reads none of this instance's fields, so
   * every value must be passed, even unchanged ones.
   */
  public final Answer copy(String id, String text, String date, @JsonName(name = "user_id") String userId, String nickname, @JsonName(name = "is_public") boolean isPublic, @JsonName(name = "is_blocked") boolean isBlocked) {
    NullChecks.checkNotNullParam(id, "id");
    NullChecks.checkNotNullParam(text, "text");
    NullChecks.checkNotNullParam(date, "date");
    NullChecks.checkNotNullParam(userId, "userId");
    NullChecks.checkNotNullParam(nickname, "nickname");
    return new Answer(id, text, date, userId, nickname, isPublic, isBlocked);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Answer)) {
      return false;
    }
    Answer answer = (Answer) obj;
    // Equal only when all seven fields match; both classes are final, so an Answer never equals a
    // Question holding the same values.
    return NullChecks.areEqual(this.id, answer.id) && NullChecks.areEqual(this.text, answer.text) && NullChecks.areEqual(this.date, answer.date) && NullChecks.areEqual(this.userId, answer.userId) && NullChecks.areEqual(this.nickname, answer.nickname) && this.isPublic == answer.isPublic && this.isBlocked == answer.isBlocked;
  }

  @Override
  public int hashCode() {
    // Starts from id.hashCode() * 31 and folds in the other Strings with 31; each flag then adds 1
    // or 0, e.g. result2 = 5 with isPublic true and isBlocked false gives (5 + 1) * 31 + 0 = 186.
    int result = Hashing.combine(this.date, Hashing.combine(this.text, this.id.hashCode() * 31, 31), 31);
    int result2 = Hashing.combine(this.nickname, Hashing.combine(this.userId, result, 31), 31);
    int result3 = (result2 + (this.isPublic ? 1 : 0)) * 31;
    return result3 + (this.isBlocked ? 1 : 0);
  }

  @Override
  public String toString() {
    // Produces text like Answer(id=..., text=..., ..., isBlocked=...), with fields in declaration
    // order.
    StringBuilder builder = StringBuilders.create("Answer(id=");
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
