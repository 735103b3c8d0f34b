package chat.messages

data class TypingItem(
    override val timestamp: Long,
    override val chatId: String,
    val hexColor: String,
) : ChatItem() {

    // Hashes the fields in their declared order, not the constructor order.
    override fun hashCode(): Int {
        // Starts from chatId; changing this order changes every hash value.
        var result = chatId.hashCode()
        result = 31 * result + timestamp.hashCode()
        return 31 * result + hexColor.hashCode()
    }

    override fun toString(): String = "TypingItem(chatId=$chatId, timestamp=$timestamp, hexColor=$hexColor)"
}
