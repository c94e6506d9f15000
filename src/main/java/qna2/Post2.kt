package qna2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import app.datetime.g_2

/**
 * Hand-written serializer. Element indices 0 to 7 must agree across serialize, deserialize,
 * childSerializers and descriptor.
 */
@Serializable(with = Post2.PostSerializer::class)
class Post2(
	val id: String,
	val text: String,
	val date: g_2,
	val userId: String,
	val nickname: String,
	val isPublic: Boolean,
	val isBlocked: Boolean,
	val languageCode: String
) {
	companion object {
		/**
		 * Matches the plugin's accessor, so Post2.serializer() works from QuestionAnswer2.
		 */
		fun serializer() = PostSerializer
	}

	@OptIn(InternalSerializationApi::class)
	object PostSerializer : GeneratedSerializer<Post2> {
		override fun serialize(encoder: Encoder, value: Post2) = encoder.encodeStructure(descriptor) {
			encodeStringElement(descriptor, 0, value.id)
			encodeStringElement(descriptor, 1, value.text)
			// date uses be0.g_2, the same serializer that childSerializers and the descriptor use.
			encodeSerializableElement(descriptor, 2, be0.g_2, value.date)
			encodeStringElement(descriptor, 3, value.userId)
			encodeStringElement(descriptor, 4, value.nickname)
			encodeBooleanElement(descriptor, 5, value.isPublic)
			encodeBooleanElement(descriptor, 6, value.isBlocked)
			encodeStringElement(descriptor, 7, value.languageCode)
		}

		override fun deserialize(decoder: Decoder): Post2 = decoder.decodeStructure(descriptor) {
			// Bit i is set once element i is read. For example, 0x1 is id and 0x80 is
			// languageCode, so 0xff means all eight were read.
			var seen = 0
			var id: String? = null
			var text: String? = null
			var date: g_2? = null
			var userId: String? = null
			var nickname: String? = null
			var isPublic: Boolean? = null
			var isBlocked: Boolean? = null
			var languageCode: String? = null

			// Elements may arrive in any order. DECODE_DONE ends the loop, and any other index
			// throws UnknownFieldException.
			while (true) {
				when (val i = decodeElementIndex(descriptor)) {
					CompositeDecoder.DECODE_DONE -> break
					0 -> { id = decodeStringElement(descriptor, 0); seen = seen or 0x1 }
					1 -> { text = decodeStringElement(descriptor, 1); seen = seen or 0x2 }
					// A repeated key overwrites the earlier value. date also receives that earlier
					// value as previousValue.
					2 -> { date = decodeSerializableElement(descriptor, 2, be0.g_2,
						date
					); seen = seen or 0x4 }
					3 -> { userId = decodeStringElement(descriptor, 3); seen = seen or 0x8 }
					4 -> { nickname = decodeStringElement(descriptor, 4); seen = seen or 0x10 }
					5 -> { isPublic = decodeBooleanElement(descriptor, 5); seen = seen or 0x20 }
					6 -> { isBlocked = decodeBooleanElement(descriptor, 6); seen = seen or 0x40 }
					7 -> { languageCode = decodeStringElement(descriptor, 7); seen = seen or 0x80 }
					else -> throw UnknownFieldException(i)
				}
			}

			// all eight elements are required
			if ((seen and 0xff) != 0xff) throwMissingFieldException(seen, 0xff, descriptor)

			// These !! assertions cannot fail, because the mask check above throws first whenever
			// an element is missing.
			return@decodeStructure Post2(
				id!!, text!!, date!!, userId!!, nickname!!, isPublic!!, isBlocked!!, languageCode!!
			)
		}

		/**
		 * The order must follow the descriptor's element indices 0 to 7.
		 */
		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			String.serializer(),
			String.serializer(),
			be0.g_2,
			String.serializer(),
			String.serializer(),
			Boolean.serializer(),
			Boolean.serializer(),
			String.serializer()
		)

		/**
		 * The wire keys are snake_case and differ from the property names, e.g. user_id and
		 * language. Renaming a property leaves the wire format unchanged.
		 */
		override val descriptor = buildClassSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.qna.models.Post") {
			element("id", String.serializer().descriptor)
			element("text", String.serializer().descriptor)
			element("date", be0.g_2.descriptor)
			element("user_id", String.serializer().descriptor)
			element("nickname", String.serializer().descriptor)
			element("is_public", Boolean.serializer().descriptor)
			element("is_blocked", Boolean.serializer().descriptor)
			element("language", String.serializer().descriptor)
		}

	}

	/**
	 * Builds a new instance that copies every field except text.
	 */
	fun withText(text: String): Post2 = Post2(this.id, text, this.date, this.userId, this.nickname, this.isPublic, this.isBlocked, this.languageCode)

	/**
	 * Compares all eight properties. Keep this in step with hashCode and the constructor.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Post2) return false
		if (id != other.id) return false
		if (text != other.text) return false
		if (date != other.date) return false
		if (userId != other.userId) return false
		if (nickname != other.nickname) return false
		if (isPublic != other.isPublic) return false
		if (isBlocked != other.isBlocked) return false
		if (languageCode != other.languageCode) return false
		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + text.hashCode()
		result = 31 * result + date.hashCode()
		result = 31 * result + userId.hashCode()
		result = 31 * result + nickname.hashCode()
		result = 31 * result + isPublic.hashCode()
		result = 31 * result + isBlocked.hashCode()
		result = 31 * result + languageCode.hashCode()
		return result
	}

	override fun toString(): String {
		return "Post(id=$id, text=$text, date=$date, userId=$userId, nickname=$nickname, public=$isPublic, blocked=$isBlocked, languageCode=$languageCode)"
	}


}
