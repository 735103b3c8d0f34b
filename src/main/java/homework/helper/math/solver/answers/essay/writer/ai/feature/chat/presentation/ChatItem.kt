/*
 * Defines a sealed hierarchy of chat item types, each exposing the timestamp held by the root
 * type. Every concrete item is a data class that implements Parcelable by hand: writeToParcel
 * writes its fields in a fixed order, and the companion CREATOR must read them back in exactly
 * that order. Items wrapping a Message take their timestamp from it and never write it separately;
 * the other items write it explicitly. Booleans are written as ints, 1 for true and 0 for false.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.PodSolution

/**
 * Because every subtype is nested inside this sealed class, a when over ChatItem can be
 * exhaustive, and adding a subtype makes each such when handle it.
 */
sealed class ChatItem(open val timestamp: Long) : Parcelable
{

	data class GreetItem(
		val text: String,
		override val timestamp: Long,
	) : ChatItem(timestamp), Parcelable
	{
		override fun writeToParcel(
			parcel: Parcel,
			flags: Int,
		)
		{
			// Text goes before the timestamp here, so GreetItemCreator has to read a string first
			// and then a long.
			parcel.writeString(text)
			parcel.writeLong(timestamp)
		}

		override fun describeContents(): Int = 0

		companion object
		{
			// JvmField exposes CREATOR as a real static field, which the Parcelable mechanism
			// looks up by that exact name.
			@JvmField
			val CREATOR: Parcelable.Creator<GreetItem> = GreetItemCreator()
		}
	}

	data class TypingProgressItem(
		val hexColor: String,
		override val timestamp: Long,
	) : ChatItem(timestamp), Parcelable
	{

		override fun writeToParcel(
			parcel: Parcel,
			flags: Int,
		)
		{
			// The timestamp is written before hexColor, the reverse of the constructor order, so
			// the creator must read the long first.
			parcel.writeLong(timestamp)
			parcel.writeString(hexColor)
		}

		override fun describeContents(): Int
		{
			return 0
		}

		// The timestamp comes first here, unlike the constructor order
		override fun hashCode(): Int = timestamp.hashCode() * 31 + hexColor.hashCode()

		// Declaring hashCode and toString stops the data class from generating them, but equals is
		// still generated from both properties, so the hash must keep using exactly those two. For
		// example, timestamp 2 gives 2 * 31 = 62 plus the hash of hexColor.
		override fun toString(): String = "TypingProgressItem(timestamp=$timestamp, hexColor=$hexColor)"

		companion object
		{
			@JvmField
			val CREATOR: Parcelable.Creator<TypingProgressItem> = TypingProgressCreator()
		}
	}

	data class NameBlocItem(
		override val timestamp: Long,
		val name: String,
		val isIcon: Boolean,
		val isInfo: Boolean,
	) : ChatItem(timestamp), Parcelable
	{
		override fun writeToParcel(
			parcel: Parcel,
			flags: Int,
		)
		{
			parcel.writeLong(timestamp)
			parcel.writeString(name)
			// Booleans are written as ints, so the creator turns 1 into true and any other value
			// into false.
			parcel.writeInt(if (isIcon) 1 else 0)
			parcel.writeInt(if (isInfo) 1 else 0)
		}

		override fun describeContents(): Int = 0

		companion object
		{
			@JvmField
			val CREATOR: Parcelable.Creator<NameBlocItem> = NameBlocCreator()
		}
	}

	// Only forwards the timestamp to ChatItem; each subclass redeclares it as its own constructor
	// property.
	sealed class MathChatMessageItem(
		timestamp: Long,
	) : ChatItem(timestamp)
	{
		data class PoweredByBlocMessageItem(
			val text: CharSequence,
			override val timestamp: Long,
		) : MathChatMessageItem(timestamp), Parcelable
		{
			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				// TextUtils.writeToParcel keeps the supported spans of the CharSequence, where
				// writeString would drop them, so the reader has to use
				// TextUtils.CHAR_SEQUENCE_CREATOR before reading the timestamp.
				TextUtils.writeToParcel(text, parcel, flags)
				parcel.writeLong(timestamp)
			}

			override fun describeContents(): Int = 0

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<PoweredByBlocMessageItem> = PoweredByBlocCreator()
			}
		}

		data class VisualisationBlocMessageItem(
			val bitmap: Bitmap,
			override val timestamp: Long,
		) : MathChatMessageItem(timestamp), Parcelable
		{
			// Because actions is not a constructor property, it is left out of equals, hashCode,
			// toString and copy, is never parceled, and is rebuilt for every instance.
			val actions = listOf(ActionType.SAVE_IMAGE, ActionType.SHARE_IMAGE)

			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				// The bitmap's pixel data goes into the parcel itself, so the parcel grows with
				// the image size.
				parcel.writeParcelable(bitmap, flags)
				parcel.writeLong(timestamp)
			}

			override fun describeContents(): Int = 0

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<VisualisationBlocMessageItem> = VisualisationBlocCreator()
			}
		}

		data class PodBlocMessageItem(
			val podSolution: PodSolution,
			val isLikeDislikeAvailable: Boolean,
			override val timestamp: Long,
		) : MathChatMessageItem(timestamp), Parcelable
		{
			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				parcel.writeParcelable(podSolution, flags)
				// The flag sits between the pod and the timestamp, and PodBlocCreator must keep
				// that order.
				parcel.writeInt(if (isLikeDislikeAvailable) 1 else 0)
				parcel.writeLong(timestamp)
			}

			override fun describeContents(): Int = 0

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<PodBlocMessageItem> = PodBlocCreator()
			}
		}

		/**
		 * This shares its simple name with ScanChatMessageItem.MathjaxUserMessageItem, so code
		 * that uses both must qualify the name.
		 */
		data class MathjaxUserMessageItem(
			override val timestamp: Long,
			val mathExpression: String,
			val hexColor: String,
		) : MathChatMessageItem(timestamp), Parcelable
		{

			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				parcel.writeString(mathExpression)
				parcel.writeString(hexColor)
				parcel.writeLong(timestamp)
			}

			override fun describeContents(): Int = 0

			// The timestamp comes last here, unlike the constructor order
			override fun hashCode(): Int =
				(mathExpression.hashCode() * 31 + hexColor.hashCode()) * 31 + timestamp.hashCode()

			// equals is still generated over all three properties, which matches the three fields
			// combined in hashCode.
			override fun toString(): String =
				"MathjaxUserMessageItem(mathExpression=$mathExpression, hexColor=$hexColor, timestamp=$timestamp)"

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<MathjaxUserMessageItem> = MathjaxUserMessageItemCreator()
			}


		}
	}

	// The timestamp is read from the message once, at construction, and stored in ChatItem, so
	// subclasses don't parcel it; it comes back with the message.
	sealed class ChatMessageItem(
		open val message: Message,
	) : ChatItem(message.timestamp)
	{
		data class BotMessageItem(
			val botAnswer: Message.BotMessage,
			val inProgress: Boolean,
		) : ChatMessageItem(botAnswer), Parcelable
		{
			val actions = listOf(ActionType.COPY)

			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				parcel.writeParcelable(botAnswer, flags)
				// No timestamp is written here because BotMessageCreator gets it back from the
				// restored botAnswer.
				parcel.writeInt(if (inProgress) 1 else 0)
			}

			override fun describeContents(): Int = 0

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<BotMessageItem> = BotMessageCreator()
			}
		}

		data class UserMessageItem(
			val userRequest: Message.TextUserMessage,
			val hexColor: String,
		) : ChatMessageItem(userRequest), Parcelable
		{
			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				// Like BotMessageItem, this writes no timestamp; ChatMessageItem takes it from
				// userRequest again after unparceling.
				parcel.writeParcelable(userRequest, flags)
				parcel.writeString(hexColor)
			}

			override fun describeContents(): Int
			{
				return 0
			}

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<UserMessageItem> = UserMessageCreator()
			}
		}
	}

	// Works like MathChatMessageItem: it forwards the timestamp, and each survey item redeclares
	// and parcels it itself.
	sealed class PromptSurveyItem(
		timestamp: Long,
	) : ChatItem(timestamp)
	{
		data class PromptQuestionItem(
			val text: String,
			override val timestamp: Long,
		) : PromptSurveyItem(timestamp), Parcelable
		{
			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				parcel.writeLong(timestamp)
				parcel.writeString(text)
			}

			override fun describeContents(): Int = 0

			// The timestamp comes first here, unlike the constructor order
			override fun hashCode(): Int = timestamp.hashCode() * 31 + text.hashCode()

			override fun toString(): String = "PromptQuestionItem(timestamp=$timestamp, text=$text)"

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<PromptQuestionItem> = PromptQuestionCreator()
			}

		}

		data class PromptAnswerItem(
			override val timestamp: Long,
			val text: String,
			val hexColor: String,
		) : PromptSurveyItem(timestamp), Parcelable
		{
			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				// The order is timestamp, text, hexColor, which differs from the constructor
				// order.
				parcel.writeLong(timestamp)
				parcel.writeString(text)
				parcel.writeString(hexColor)
			}

			override fun describeContents(): Int = 0

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<PromptAnswerItem> = PromptAnswerCreator()
			}

		}
	}

	sealed class ScanChatMessageItem(
		open val message: Message,
	) : ChatItem(message.timestamp)
	{
		data class ResultBlocMessageItem(
			val botAnswer: Message.BotMessage,
			val isLikeDislikeAvailable: Boolean,
			val inProgress: Boolean,
		) : ScanChatMessageItem(botAnswer), Parcelable
		{
			val actions = listOf(ActionType.COPY, ActionType.SHARE)

			// Narrowing the type to BotMessage lets callers skip a cast, and it returns the same
			// object the base class was built from.
			override val message: Message.BotMessage get() = botAnswer

			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				parcel.writeParcelable(botAnswer, flags)
				// Two flags in a row: like-dislike first, then inProgress, and ResultBlocCreator
				// must read them in that order.
				parcel.writeInt(if (isLikeDislikeAvailable) 1 else 0)
				parcel.writeInt(if (inProgress) 1 else 0)
			}

			override fun describeContents(): Int = 0

			companion object
			{
				@JvmField
				val CREATOR: Parcelable.Creator<ResultBlocMessageItem> = ResultBlocCreator()
			}
		}

		data class MathjaxUserMessageItem(
			val userRequest: Message.TextUserMessage,
			val hexColor: String,
		) : ScanChatMessageItem(userRequest), Parcelable
		{
			// Narrows message to TextUserMessage by returning userRequest, the object the base
			// class was also given.
			override val message: Message.TextUserMessage get() = userRequest

			override fun writeToParcel(
				parcel: Parcel,
				flags: Int,
			)
			{
				parcel.writeParcelable(userRequest, flags)
				parcel.writeString(hexColor)
			}

			override fun describeContents(): Int = 0

			companion object
			{
				// The creator gets its own name so it is not confused with
				// MathjaxUserMessageItemCreator, which serves the math item of the same simple
				// name.
				@JvmField
				val CREATOR: Parcelable.Creator<MathjaxUserMessageItem> = ScanMathjaxUserCreator()
			}

		}
	}
}
