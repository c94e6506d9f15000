@file:JvmName("TorlazoResponseKt")

package ch.ricardo.data.models.response.torlaZo

fun TorlazoResponse.beneficiary(): String {
  return buildString {
    // The additional name appears in brackets only when it differs ignoring case, e.g. "Shop
    // (SHOP2)".
    if (additionalName != null && !additionalName.equals(name, ignoreCase = true)) {
      append("$name ($additionalName)\n")
    } else {
      append("$name\n")
    }

    // With no lines, the result ends with the name's newline.
    append(
      lines.joinToString("\n") {
        it
      }
    )

  }
}

// The response's names for the beneficiary: the seller's full name, company name and address lines.
private val TorlazoResponse.name: String get() = fullName
private val TorlazoResponse.additionalName: String? get() = companyName
private val TorlazoResponse.lines: List<String> get() = addressInputs
