package connection

import concurrent.NamedTask

class SettingsHandler(name: String, val owner: BaseState.ReaderLoop, val settings: Settings) : NamedTask(name, true) {
    val merge = false
    override fun handleSettings(): Long {
        // Applies the settings without merging, then acks; -1 is returned.
        owner.applyAndAckSettings(merge, settings)
        return -1L
    }
}
