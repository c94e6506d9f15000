/*
 * Converts a user JSON object to and from UserResponse with Moshi. Construction asks the given
 * Moshi for one delegate adapter per value type. fromJson matches each incoming key against the
 * options table by index and fills local variables. Only after the object closes does it check
 * that the seven required fields were seen, and then it builds the result. toJson writes the same
 * seventeen keys in a fixed order through the same delegates. The String delegates are shared by
 * several fields each, so the delegate a field uses follows its type and nullability, not its
 * name.
 */
package ch.ricardo.shared.data.models.response.user

import ch.ricardo.shared.data.models.BillingStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.user.mapping.AccountStatus
import app.user.mapping.UserRole

public class UserResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserResponse>() {
  /**
   * The key order here fixes the numbers selectName returns: "activation_code" is 0, "email" is 6
   * and "account_status" is 16. Each branch in fromJson depends on that index, so inserting a key
   * means renumbering every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activation_code", "addresses", "user_id", "first_name",
      "last_name", "nickname", "email", "country", "number_of_bought_articles",
      "profile_picture_url", "billing_status", "is_ato_flagged", "permissions", "seq_feedback",
      "iban_info", "role", "account_status")

  /**
   * This non-null String delegate is shared by all seven required text fields (activation code,
   * user id, first and last name, nickname, email), for both reading and writing.
   */
  private val activationCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "activationCode")

  private val addressesAdapter: JsonAdapter<List<Address>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(),
      "addresses")

  /**
   * This nullable String delegate is shared by country and profilePictureUrl.
   */
  private val countryAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "country")

  /**
   * javaObjectType selects the boxed Integer, so a JSON null for the article count reads as null
   * instead of failing.
   */
  private val articlesBoughtAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "articlesBought")

  private val billingStatusAdapter: JsonAdapter<BillingStatus?> = moshi.adapter(BillingStatus::class.java,
      emptySet(), "billingStatus")

  private val isFlaggedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isFlagged")

  private val permissionsAdapter: JsonAdapter<Permissions?> = moshi.adapter(Permissions::class.java,
      emptySet(), "permissions")

  private val feedbacksAdapter: JsonAdapter<SeqFeedback?> = moshi.adapter(SeqFeedback::class.java,
      emptySet(), "feedbacks")

  private val ibanInfoAdapter: JsonAdapter<IbanInfo?> = moshi.adapter(IbanInfo::class.java,
      emptySet(), "ibanInfo")

  private val roleAdapter: JsonAdapter<UserRole?> = moshi.adapter(UserRole::class.java, emptySet(),
      "role")

  private val accountStatusAdapter: JsonAdapter<AccountStatus?> = moshi.adapter(AccountStatus::class.java,
      emptySet(), "accountStatus")

  /**
   * Builds a UserResponse in one pass over the object's members. If a key appears twice, the later
   * value replaces the earlier one.
   */
  public override fun fromJson(reader: JsonReader): UserResponse {
    // Each local stays null until its key is read. For optional fields, null therefore means
    // either an absent key or an explicit JSON null.
    var activationCode: String? = null
    var addresses: List<Address>? = null
    var userId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var nickname: String? = null
    var email: String? = null
    var country: String? = null
    var articlesBought: Int? = null
    var profilePictureUrl: String? = null
    var billingStatus: BillingStatus? = null
    var isFlagged: Boolean? = null
    var permissions: Permissions? = null
    var feedbacks: SeqFeedback? = null
    var ibanInfo: IbanInfo? = null
    var role: UserRole? = null
    var accountStatus: AccountStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A required field sent as an explicit null fails at once through unexpectedNull, and
          // the error names both the Kotlin property and the JSON key.
          activationCode = activationCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activationCode",
              "activation_code", reader)
        }
        1 -> {
          addresses = addressesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addresses",
              "addresses", reader)
        }
        2 -> {
          userId = activationCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "user_id", reader)
        }
        3 -> {
          firstName = activationCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
              "first_name", reader)
        }
        4 -> {
          lastName = activationCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
              "last_name", reader)
        }
        5 -> {
          nickname = activationCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
              "nickname", reader)
        }
        6 -> {
          email = activationCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
              "email", reader)
        }
        7 -> {
          // Optional fields accept null here and never throw. The value is stored as read.
          country = countryAdapter.fromJson(reader)
        }
        8 -> {
          articlesBought = articlesBoughtAdapter.fromJson(reader)
        }
        9 -> {
          profilePictureUrl = countryAdapter.fromJson(reader)
        }
        10 -> {
          billingStatus = billingStatusAdapter.fromJson(reader)
        }
        11 -> {
          isFlagged = isFlaggedAdapter.fromJson(reader)
        }
        12 -> {
          permissions = permissionsAdapter.fromJson(reader)
        }
        13 -> {
          feedbacks = feedbacksAdapter.fromJson(reader)
        }
        14 -> {
          ibanInfo = ibanInfoAdapter.fromJson(reader)
        }
        15 -> {
          role = roleAdapter.fromJson(reader)
        }
        16 -> {
          accountStatus = accountStatusAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the reader would stay on that value
          // and the next selectName would misread it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared throw missingProperty here, which keeps "absent" apart
    // from "explicit null" in the error. For example, an object that has every required key except
    // "email" gets as far as the email argument and fails there. Optional fields pass through as
    // null.
    return UserResponse(
        activationCode = activationCode ?: throw Util.missingProperty("activationCode",
            "activation_code", reader),
        addresses = addresses ?: throw Util.missingProperty("addresses", "addresses", reader),
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        country = country,
        articlesBought = articlesBought,
        profilePictureUrl = profilePictureUrl,
        billingStatus = billingStatus,
        isFlagged = isFlagged,
        permissions = permissions,
        feedbacks = feedbacks,
        ibanInfo = ibanInfo,
        role = role,
        accountStatus = accountStatus
    )
  }

  /**
   * Writes all seventeen keys in the same order as the options table. For an optional field
   * holding null, the nullable delegate emits a null value, and Moshi's writer drops that value
   * together with its name unless serializeNulls is enabled.
   */
  public override fun toJson(writer: JsonWriter, value_: UserResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activation_code")
    activationCodeAdapter.toJson(writer, value_.activationCode)
    writer.name("addresses")
    addressesAdapter.toJson(writer, value_.addresses)
    writer.name("user_id")
    activationCodeAdapter.toJson(writer, value_.userId)
    writer.name("first_name")
    activationCodeAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    activationCodeAdapter.toJson(writer, value_.lastName)
    writer.name("nickname")
    activationCodeAdapter.toJson(writer, value_.nickname)
    writer.name("email")
    activationCodeAdapter.toJson(writer, value_.email)
    writer.name("country")
    countryAdapter.toJson(writer, value_.country)
    writer.name("number_of_bought_articles")
    articlesBoughtAdapter.toJson(writer, value_.articlesBought)
    writer.name("profile_picture_url")
    countryAdapter.toJson(writer, value_.profilePictureUrl)
    writer.name("billing_status")
    billingStatusAdapter.toJson(writer, value_.billingStatus)
    writer.name("is_ato_flagged")
    isFlaggedAdapter.toJson(writer, value_.isFlagged)
    writer.name("permissions")
    permissionsAdapter.toJson(writer, value_.permissions)
    writer.name("seq_feedback")
    feedbacksAdapter.toJson(writer, value_.feedbacks)
    writer.name("iban_info")
    ibanInfoAdapter.toJson(writer, value_.ibanInfo)
    writer.name("role")
    roleAdapter.toJson(writer, value_.role)
    writer.name("account_status")
    accountStatusAdapter.toJson(writer, value_.accountStatus)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length of "GeneratedJsonAdapter(UserResponse)": 21 characters for
   * the prefix with its parenthesis, 12 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UserResponse").append(')') }
}
