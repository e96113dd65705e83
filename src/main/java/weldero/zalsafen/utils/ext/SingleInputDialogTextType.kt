package weldero.zalsafen.utils.ext

/**
 * Kinds of input a single-input dialog accepts.
 */
enum class SingleInputDialogTextType {
    URL,
    TEXT,
    NUMBERS
}
