package language

/**
 * What LanguageHolder's items carry: a language choice or notice (DefaultLanguage: the default
 * language is in use because no system language matched).
 */
abstract class LanguageOption
