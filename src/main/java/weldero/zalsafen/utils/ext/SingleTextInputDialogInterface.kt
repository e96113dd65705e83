package weldero.zalsafen.utils.ext

interface SingleTextInputDialogInterface {
    /**
     * Receives the entered text once validation has passed.
     */
    fun validationComplete(text: String)
}
