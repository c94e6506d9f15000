/*
 * Converts between JSON objects with the keys id, article and payment_details and
 * OrderDetailsResponse values. The constructor builds the key options and one delegate adapter per
 * field from the moshi argument. Reading walks the object's names and hands each known value to
 * its delegate. A JSON null fails at once, and after the object ends any key that never appeared
 * also fails. Writing emits the same three keys in a fixed order through the same delegates, so
 * output from f can be read back by a.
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

public final class OrderDetailsResponseJsonAdapter extends r {
   /**
    * Delegates, one per field, are resolved once in the constructor and shared by every read and
    * write.
    */
   public final r<ArticleDetails> articleAdapter;
   public final r<String> idAdapter;
   public final JsonReader.Options options;
   public final r<PaymentDetails> paymentDetailsAdapter;

   public OrderDetailsResponseJsonAdapter(z moshi) {
      n.f(moshi, "moshi");
      // The order of these names sets the index the read loop branches on: 0 is id, 1 is article,
      // 2 is payment_details.
      JsonReader.Options names = JsonReader.Options.of(new String[]{"id", "article", "payment_details"});
      n.b(names, "JsonReader.Options.of(\"i…\n      \"payment_details\")");
      this.options = names;
      Class<String> stringClass = String.class;
      EmptySet noAnnotations = EmptySet.INSTANCE;
      r idJsonAdapter = moshi.d(stringClass, noAnnotations, "id");
      n.b(idJsonAdapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
      this.idAdapter = idJsonAdapter;
      r articleJsonAdapter = moshi.d(ArticleDetails.class, noAnnotations, "article");
      n.b(articleJsonAdapter, "moshi.adapter(ArticleDet…a, emptySet(), \"article\")");
      this.articleAdapter = articleJsonAdapter;
      r paymentDetailsJsonAdapter = moshi.d(PaymentDetails.class, noAnnotations, "paymentDetails");
      n.b(paymentDetailsJsonAdapter, "moshi.adapter(PaymentDet…ySet(), \"paymentDetails\")");
      this.paymentDetailsAdapter = paymentDetailsJsonAdapter;
   }

   @Override
   public Object a(JsonReader reader) {
      n.f(reader, "reader");
      reader.b();
      // Each local stays null until its key is read, which is how the checks after the loop tell a
      // missing key from a present one.
      String id = null;
      ArticleDetails article = null;
      PaymentDetails paymentDetails = null;

      PaymentDetails readPaymentDetails;
      ArticleDetails readArticle;
      while(reader.g()) {
         int index = reader.z(this.options);
         if (index != -1) {
            // Because of the nesting, index 0 (id) is handled in the final else branch and indexes
            // 1 and 2 in the inner ifs.
            if (index != 0) {
               if (index == 1) {
                  readArticle = this.articleAdapter.a(reader);
                  // A JSON null for article fails here at once, and the error names both the Java
                  // property and the JSON key, instead of waiting for the missing-key check.
                  if (readArticle == null) {
                     JsonDataException error = b.n("article", "article", reader);
                     n.b(error, "Util.unexpectedNull(\"article\", \"article\", reader)");
                     throw error;
                  }

                  // If a key appears twice, the last value wins, because each read overwrites the
                  // local.
                  article = readArticle;
               } else if (index == 2) {
                  readPaymentDetails = this.paymentDetailsAdapter.a(reader);
                  if (readPaymentDetails == null) {
                     JsonDataException error = b.n("paymentDetails", "payment_details", reader);
                     n.b(error, "Util.unexpectedNull(\"pay…payment_details\", reader)");
                     throw error;
                  }

                  paymentDetails = readPaymentDetails;
               }
            } else {
               String readId = this.idAdapter.a(reader);
               if (readId == null) {
                  JsonDataException error = b.n("id", "id", reader);
                  n.b(error, "Util.unexpectedNull(\"id\", \"id\", reader)");
                  throw error;
               }

               id = readId;
            }
         } else {
            // Unknown name: skip it together with its value.
            reader.B();
            reader.D();
         }
      }

      reader.d();
      // The checks run in id, article, payment_details order, so an object missing both article
      // and payment_details reports only article.
      if (id == null) {
         JsonDataException error = b.g("id", "id", reader);
         n.b(error, "Util.missingProperty(\"id\", \"id\", reader)");
         throw error;
      } else if (article == null) {
         JsonDataException error = b.g("article", "article", reader);
         n.b(error, "Util.missingProperty(\"article\", \"article\", reader)");
         throw error;
      } else if (paymentDetails == null) {
         JsonDataException error = b.g("paymentDetails", "payment_details", reader);
         n.b(error, "Util.missingProperty(\"pa…payment_details\", reader)");
         throw error;
      } else {
         return new OrderDetailsResponse(id, article, paymentDetails);
      }
   }

   @Override
   public void f(x writer, Object value) {
      OrderDetailsResponse response = (OrderDetailsResponse)value;
      n.f(writer, "writer");
      // A null value is refused with an exception rather than written as JSON null; nullable
      // values need a null-safe wrapper, as the message says.
      if (response != null) {
         writer.b();
         // Keys are written in the same order as the options list, each followed by its delegate's
         // output for the matching field.
         writer.j("id");
         this.idAdapter.f(writer, response.id);
         writer.j("article");
         this.articleAdapter.f(writer, response.article);
         writer.j("payment_details");
         this.paymentDetailsAdapter.f(writer, response.paymentDetails);
         writer.e();
      } else {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // The result is the fixed label naming the target type; the call before it passes the same
      // constant and has no effect on what is returned.
      n.d("GeneratedJsonAdapter(OrderDetailsResponse)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(OrderDetailsResponse)";
   }
}
