package app.callbacks2

/** LoadingButton's primary style (styleable value 0), written from LoadingButton's use. */
object EmptyAccountDefaults : LoadingButtonStyle()
