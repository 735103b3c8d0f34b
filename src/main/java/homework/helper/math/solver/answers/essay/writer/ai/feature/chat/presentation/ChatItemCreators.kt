/*
 * Rebuilds the ChatItem variants from a Parcel. Each createFromParcel reads its values in a fixed
 * order that must match the order in which the matching writeToParcel wrote them; if the two drift
 * apart, every later read picks up the wrong bytes. Booleans travel as ints, where any non-zero
 * value means true. Nested objects come back through readParcelable with their own class's loader.
 * A string or object that is missing makes the !! throw a NullPointerException. The file-wide
 * suppression covers the deprecated readParcelable overload that takes only a class loader.
 */
@file:Suppress("DEPRECATION")

package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PodSolution

// The creators of ChatItem's parcelable items; each reads the fields in the order its writeToParcel writes them.

class GreetItemCreator : Parcelable.Creator<ChatItem.GreetItem> {
    /**
     * Reads a string and then a long, in the constructor's order.
     */
    override fun createFromParcel(parcel: Parcel) = ChatItem.GreetItem(parcel.readString()!!, parcel.readLong())
    /**
     * newArray gives Parcel the typed array it needs when reading arrays of this item; every entry
     * starts as null.
     */
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.GreetItem>(size)
}

class TypingProgressCreator : Parcelable.Creator<ChatItem.TypingProgressItem> {
    override fun createFromParcel(parcel: Parcel): ChatItem.TypingProgressItem {
        // The parcel holds the timestamp before the string, while the constructor takes the string
        // first, so the timestamp is read into a local before the call.
        val timestamp = parcel.readLong()
        return ChatItem.TypingProgressItem(parcel.readString()!!, timestamp)
    }
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.TypingProgressItem>(size)
}

class NameBlocCreator : Parcelable.Creator<ChatItem.NameBlocItem> {
    /**
     * Arguments are evaluated left to right, so the parcel holds a long, a string and then two
     * booleans written as ints.
     */
    override fun createFromParcel(parcel: Parcel) =
        ChatItem.NameBlocItem(parcel.readLong(), parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.NameBlocItem>(size)
}

class PoweredByBlocCreator : Parcelable.Creator<ChatItem.MathChatMessageItem.PoweredByBlocMessageItem> {
    override fun createFromParcel(parcel: Parcel): ChatItem.MathChatMessageItem.PoweredByBlocMessageItem {
        // The text is read through TextUtils.CHAR_SEQUENCE_CREATOR, which brings back the spans
        // written with TextUtils.writeToParcel. The timestamp follows it.
        val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
        return ChatItem.MathChatMessageItem.PoweredByBlocMessageItem(text, parcel.readLong())
    }
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.MathChatMessageItem.PoweredByBlocMessageItem>(size)
}

class VisualisationBlocCreator : Parcelable.Creator<ChatItem.MathChatMessageItem.VisualisationBlocMessageItem> {
    /**
     * The bitmap is parcelled whole and read with Bitmap's own loader, followed by the timestamp.
     */
    override fun createFromParcel(parcel: Parcel) = ChatItem.MathChatMessageItem.VisualisationBlocMessageItem(
        parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)!!, parcel.readLong()
    )
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.MathChatMessageItem.VisualisationBlocMessageItem>(size)
}

class PodBlocCreator : Parcelable.Creator<ChatItem.MathChatMessageItem.PodBlocMessageItem> {
    /**
     * Reads the pod solution, then isLikeDislikeAvailable stored as an int, then the timestamp.
     */
    override fun createFromParcel(parcel: Parcel) = ChatItem.MathChatMessageItem.PodBlocMessageItem(
        parcel.readParcelable<PodSolution>(PodSolution::class.java.classLoader)!!, parcel.readInt() != 0, parcel.readLong()
    )
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.MathChatMessageItem.PodBlocMessageItem>(size)
}

class MathjaxUserMessageItemCreator : Parcelable.Creator<ChatItem.MathChatMessageItem.MathjaxUserMessageItem> {
    override fun createFromParcel(parcel: Parcel): ChatItem.MathChatMessageItem.MathjaxUserMessageItem {
        // Both strings come before the timestamp in the parcel but after it in the constructor,
        // which is why they are held in locals first.
        val mathExpression = parcel.readString()!!
        val hexColor = parcel.readString()!!
        return ChatItem.MathChatMessageItem.MathjaxUserMessageItem(parcel.readLong(), mathExpression, hexColor)
    }
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.MathChatMessageItem.MathjaxUserMessageItem>(size)
}

class BotMessageCreator : Parcelable.Creator<ChatItem.ChatMessageItem.BotMessageItem> {
    /**
     * Reads a BotMessage followed by one boolean stored as an int.
     */
    override fun createFromParcel(parcel: Parcel) = ChatItem.ChatMessageItem.BotMessageItem(
        parcel.readParcelable<Message.BotMessage>(Message.BotMessage::class.java.classLoader)!!, parcel.readInt() != 0
    )
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.ChatMessageItem.BotMessageItem>(size)
}

class UserMessageCreator : Parcelable.Creator<ChatItem.ChatMessageItem.UserMessageItem> {
    /**
     * Reads a TextUserMessage followed by a string that must not be null.
     */
    override fun createFromParcel(parcel: Parcel) = ChatItem.ChatMessageItem.UserMessageItem(
        parcel.readParcelable<Message.TextUserMessage>(Message.TextUserMessage::class.java.classLoader)!!, parcel.readString()!!
    )
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.ChatMessageItem.UserMessageItem>(size)
}

class PromptQuestionCreator : Parcelable.Creator<ChatItem.PromptSurveyItem.PromptQuestionItem> {
    override fun createFromParcel(parcel: Parcel): ChatItem.PromptSurveyItem.PromptQuestionItem {
        // Same layout as TypingProgressCreator: the timestamp first, then the string, which the
        // constructor takes in reverse order.
        val timestamp = parcel.readLong()
        return ChatItem.PromptSurveyItem.PromptQuestionItem(parcel.readString()!!, timestamp)
    }
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.PromptSurveyItem.PromptQuestionItem>(size)
}

class PromptAnswerCreator : Parcelable.Creator<ChatItem.PromptSurveyItem.PromptAnswerItem> {
    /**
     * Reads left to right: one long and then two strings, neither of which may be null.
     */
    override fun createFromParcel(parcel: Parcel) =
        ChatItem.PromptSurveyItem.PromptAnswerItem(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.PromptSurveyItem.PromptAnswerItem>(size)
}

class ResultBlocCreator : Parcelable.Creator<ChatItem.ScanChatMessageItem.ResultBlocMessageItem> {
    /**
     * Reads a BotMessage followed by two booleans stored as ints, in the constructor's order.
     */
    override fun createFromParcel(parcel: Parcel) = ChatItem.ScanChatMessageItem.ResultBlocMessageItem(
        parcel.readParcelable<Message.BotMessage>(Message.BotMessage::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.ScanChatMessageItem.ResultBlocMessageItem>(size)
}

class ScanMathjaxUserCreator : Parcelable.Creator<ChatItem.ScanChatMessageItem.MathjaxUserMessageItem> {
    /**
     * Same layout as UserMessageCreator, for the scan chat's variant of the item.
     */
    override fun createFromParcel(parcel: Parcel) = ChatItem.ScanChatMessageItem.MathjaxUserMessageItem(
        parcel.readParcelable<Message.TextUserMessage>(Message.TextUserMessage::class.java.classLoader)!!, parcel.readString()!!
    )
    override fun newArray(size: Int) = arrayOfNulls<ChatItem.ScanChatMessageItem.MathjaxUserMessageItem>(size)
}
