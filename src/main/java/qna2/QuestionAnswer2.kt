package qna2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Has its own serializer. answer is the only optional element.
 */
@Serializable(with = QuestionAnswer2.QuestionAnswerSerializer::class)
class QuestionAnswer2(
	val id: String,
	val question: Post2,
	val answer: Post2?
) {
	@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
	object QuestionAnswerSerializer : GeneratedSerializer<QuestionAnswer2> {

		override fun serialize(encoder: Encoder, value: QuestionAnswer2) = encoder.encodeStructure(descriptor) {
			encodeStringElement(descriptor, 0, value.id)
			encodeSerializableElement(descriptor, 1, Post2.serializer(), value.question)
			// A null answer is omitted unless the format requests defaults. On decode, an absent
			// answer stays null.
			if (shouldEncodeElementDefault(descriptor, 2) || value.answer != null) {
				encodeNullableSerializableElement(descriptor, 2, Post2.serializer(), value.answer)
			}
		}

		override fun deserialize(decoder: Decoder): QuestionAnswer2 = decoder.decodeStructure(descriptor) {
			// The bits are 0x1 for id, 0x2 for question and 0x4 for answer. Only the first two are
			// required.
			var seen = 0
			var id: String? = null
			var question: Post2? = null
			var answer: Post2? = null

			while (true) {
				when (val i = decodeElementIndex(descriptor)) {
					CompositeDecoder.DECODE_DONE -> break
					0 -> { id = decodeStringElement(descriptor, 0); seen = seen or 0x1 }
					// The nested decode applies Post2's own all-fields check, so an incomplete
					// question fails the whole item.
					1 -> { question = decodeSerializableElement(descriptor, 1, Post2.serializer(), question); seen = seen or 0x2 }
					2 -> { answer = decodeNullableSerializableElement(descriptor, 2, Post2.serializer(), answer); seen = seen or 0x4 }
					else -> throw UnknownFieldException(i)
				}
			}

			// id and question are required, answer is optional
			if ((seen and 0x3) != 0x3) throwMissingFieldException(seen, 0x3, descriptor)

			// id and question are guaranteed by the mask check. answer may be null.
			return@decodeStructure QuestionAnswer2(id!!, question!!, answer)
		}

		/**
		 * The third entry is nullable to match element 2, which may carry an explicit null.
		 */
		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			String.serializer(),
			Post2.serializer(),
			Post2.PostSerializer.nullable
		)

		override val descriptor = buildClassSerialDescriptor("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.qna.models.QuestionAnswer") {
			element("id", String.serializer().descriptor)
			element("question", Post2.serializer().descriptor)
			// isOptional allows the key to be absent, and the nullable descriptor allows an
			// explicit null.
			element("answer", Post2.serializer().nullable.descriptor, isOptional = true)
		}

	}

	companion object {
		/**
		 * Mirrors Post2's companion accessor.
		 */
		fun serializer() = QuestionAnswerSerializer
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is QuestionAnswer2) return false
		if (id != other.id) return false
		if (question != other.question) return false
		if (answer != other.answer) return false
		return true
	}

	/**
	 * A null answer hashes as 0, consistent with equals treating two null answers as equal.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + question.hashCode()
		result = 31 * result + (answer?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "QuestionAnswer(id=$id, question=$question, answer=$answer)"
	}

}
