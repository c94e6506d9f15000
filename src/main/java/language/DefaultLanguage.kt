/*
 * Singleton LanguageOption; being an object, every reference is the same instance.
 */
package language

object DefaultLanguage : LanguageOption()
