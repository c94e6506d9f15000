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
