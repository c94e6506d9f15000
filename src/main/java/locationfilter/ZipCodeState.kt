package locationfilter

/**
 * zipCode keeps the input string; NotSet defaults it to empty.
 */
public sealed class ZipCodeState {
    public abstract val zipCode: String

    public data class Invalid(
        public override val zipCode: String,
    ) : ZipCodeState()

    public data class NotSet(
        public override val zipCode: String = "",
    ) : ZipCodeState()

    public data class Valid(
        public override val zipCode: String,
    ) : ZipCodeState()

    // The names the location screen and its fragment use for the same states
    typealias ZipCodeValid = Valid
    typealias ZipCodeInvalid = Invalid
    typealias ZipCodeNotSet = NotSet
}
