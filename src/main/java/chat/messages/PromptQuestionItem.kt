package chat.messages

data class PromptQuestionItem(
    override val timestamp: Long,
    override val chatId: String,
    override val content: String,
) : ContentItem() {

    // Hashes the fields in their declared order, not the constructor order.
    override fun hashCode(): Int {
        // With chatId first, timestamp then content, the result is chatId.hashCode() × 961 +
        // timestamp.hashCode() × 31 + content.hashCode().
        var result = chatId.hashCode()
        result = 31 * result + timestamp.hashCode()
        return 31 * result + content.hashCode()
    }

    override fun toString(): String = "PromptQuestionItem(chatId=$chatId, timestamp=$timestamp, content=$content)"
}
