/*
 * Reads and writes PaymentDetails as a JSON object with the keys id, status, source_type and
 * bank_transfer_data. The constructor prepares the key options and two delegates from the moshi
 * argument: one String delegate serves all three text fields, and one serves the nested bank
 * transfer data. Reading collects each known key into a local and fails on a JSON null as soon as
 * it is read. After the object ends, it fails if any key never appeared. Writing emits all four
 * keys in the order of the options.
 */
package ch.ricardo.data.models.response.bankDetails;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import kotlin.collections.EmptySet;

import u0.k.a.c0.b;
import u0.k.a.r;
import u0.k.a.x;
import u0.k.a.z;

import y0.s.b.n;

public final class PaymentDetailsJsonAdapter extends r {
   public final r<BankTransferData> bankTransferDataAdapter;
   public final JsonReader.Options options;
   public final r<String> stringAdapter;

   public PaymentDetailsJsonAdapter(z moshi) {
      n.f(moshi, "moshi");
      // The read loop's index follows this order: 0 id, 1 status, 2 source_type, 3
      // bank_transfer_data.
      JsonReader.Options names = JsonReader.Options.of(new String[]{"id", "status", "source_type", "bank_transfer_data"});
      n.b(names, "JsonReader.Options.of(\"i…    \"bank_transfer_data\")");
      this.options = names;
      Class<String> stringClass = String.class;
      EmptySet noAnnotations = EmptySet.INSTANCE;
      // One String delegate is requested under the first field's name, paymentDetailsId, and
      // reused for id, status and source_type alike.
      r stringJsonAdapter = moshi.d(stringClass, noAnnotations, "paymentDetailsId");
      n.b(stringJsonAdapter, "moshi.adapter(String::cl…      \"paymentDetailsId\")");
      this.stringAdapter = stringJsonAdapter;
      r transferDataJsonAdapter = moshi.d(BankTransferData.class, noAnnotations, "bankTransferData");
      n.b(transferDataJsonAdapter, "moshi.adapter(BankTransf…et(), \"bankTransferData\")");
      this.bankTransferDataAdapter = transferDataJsonAdapter;
   }

   @Override
   public Object a(JsonReader reader) {
      n.f(reader, "reader");
      reader.b();
      // All four start null; a null after the loop means that key was never seen in the object.
      String paymentDetailsId = null;
      String status = null;
      String sourceType = null;
      BankTransferData bankTransferData = null;

      BankTransferData readTransferData;
      String readId;
      while(reader.g()) {
         int index = reader.z(this.options);
         if (index != -1) {
            // The nesting resolves from the inside out: index 3 is tested deepest, and 2, 1 and 0
            // fall into the successive else parts.
            if (index != 0) {
               String readValue;
               if (index != 1) {
                  if (index != 2) {
                     if (index == 3) {
                        readTransferData = this.bankTransferDataAdapter.a(reader);
                        if (readTransferData == null) {
                           JsonDataException error = b.n("bankTransferData", "bank_transfer_data", reader);
                           n.b(error, "Util.unexpectedNull(\"ban…k_transfer_data\", reader)");
                           throw error;
                        }

                        // A repeated key overwrites the earlier value, so the last occurrence
                        // wins.
                        bankTransferData = readTransferData;
                     }
                  } else {
                     // status and source_type share the readValue local, which only carries the
                     // value until it is stored in the matching field.
                     readValue = this.stringAdapter.a(reader);
                     if (readValue == null) {
                        // The error carries both the Java property and the JSON key, so a null
                        // source_type is reported as sourceType and source_type.
                        JsonDataException error = b.n("sourceType", "source_type", reader);
                        n.b(error, "Util.unexpectedNull(\"sou…   \"source_type\", reader)");
                        throw error;
                     }

                     sourceType = readValue;
                  }
               } else {
                  readValue = this.stringAdapter.a(reader);
                  if (readValue == null) {
                     JsonDataException error = b.n("status", "status", reader);
                     n.b(error, "Util.unexpectedNull(\"sta…        \"status\", reader)");
                     throw error;
                  }

                  status = readValue;
               }
            } else {
               readId = this.stringAdapter.a(reader);
               if (readId == null) {
                  JsonDataException error = b.n("paymentDetailsId", "id", reader);
                  n.b(error, "Util.unexpectedNull(\"pay…DetailsId\", \"id\", reader)");
                  throw error;
               }

               paymentDetailsId = readId;
            }
         } else {
            // Unknown name: skip it together with its value.
            reader.B();
            reader.D();
         }
      }

      reader.d();
      // Missing keys are reported one at a time in id, status, source_type, bank_transfer_data
      // order; an empty object {} fails on id first.
      if (paymentDetailsId == null) {
         JsonDataException error = b.g("paymentDetailsId", "id", reader);
         n.b(error, "Util.missingProperty(\"pa…\"id\",\n            reader)");
         throw error;
      } else if (status == null) {
         JsonDataException error = b.g("status", "status", reader);
         n.b(error, "Util.missingProperty(\"status\", \"status\", reader)");
         throw error;
      } else if (sourceType == null) {
         JsonDataException error = b.g("sourceType", "source_type", reader);
         n.b(error, "Util.missingProperty(\"so…\", \"source_type\", reader)");
         throw error;
      } else if (bankTransferData == null) {
         JsonDataException error = b.g("bankTransferData", "bank_transfer_data", reader);
         n.b(error, "Util.missingProperty(\"ba…k_transfer_data\", reader)");
         throw error;
      } else {
         return new PaymentDetails(paymentDetailsId, status, sourceType, bankTransferData);
      }
   }

   @Override
   public void f(x writer, Object value) {
      PaymentDetails details = (PaymentDetails)value;
      n.f(writer, "writer");
      // A null value is refused with an exception instead of being written as JSON null.
      if (details != null) {
         writer.b();
         writer.j("id");
         // The shared String delegate writes the three text fields in turn, so keys come out in
         // the same order the options list them.
         this.stringAdapter.f(writer, details.paymentDetailsId);
         writer.j("status");
         this.stringAdapter.f(writer, details.status);
         writer.j("source_type");
         this.stringAdapter.f(writer, details.sourceType);
         writer.j("bank_transfer_data");
         this.bankTransferDataAdapter.f(writer, details.bankTransferData);
         writer.e();
      } else {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // The result is always this fixed label; the call before it passes the same constant and
      // does not change what is returned.
      n.d("GeneratedJsonAdapter(PaymentDetails)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(PaymentDetails)";
   }
}
