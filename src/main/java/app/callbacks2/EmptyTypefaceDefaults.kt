package app.callbacks2

/** LoadingButton's primary outline style (styleable value 2), written from LoadingButton's use. */
object EmptyTypefaceDefaults : LoadingButtonStyle()
