/*
 * Sent when the language is not Italian; it reveals the phone number section.
 */
package customerservice

object NonItalianLocaleEvent : CustomerServiceEvent()
