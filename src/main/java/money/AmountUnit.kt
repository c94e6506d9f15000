package money

/**
 * The unit a money value is written in: whole cents (a JSON number) or francs (a decimal string).
 */
enum class AmountUnit {
    CENTS,
    FRANCS,
}
