package util.signatures

/** A named marker value, compared by identity; prints as its name in angle brackets. */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
