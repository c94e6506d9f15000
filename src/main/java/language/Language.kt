package language

//just a models of a language option
data class Language(val code: String, val name: String)
