/*
 * Converts between a JSON object holding an order_id string and an Order. Reading scans the
 * object's names, stores order_id through the String delegate and skips all other names, then
 * fails if the key was absent. Writing emits the single key through the same delegate.
 */
package ch.ricardo.data.models.response.buy;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import kotlin.collections.EmptySet;

import u0.k.a.c0.b;
import u0.k.a.r;
import u0.k.a.x;
import u0.k.a.z;

import y0.s.b.n;

public final class OrderJsonAdapter extends r {
   public final JsonReader.Options options;
   public final r<String> stringAdapter;

   public OrderJsonAdapter(z moshi) {
      n.f(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of(new String[]{"order_id"});
      n.b(names, "JsonReader.Options.of(\"order_id\")");
      this.options = names;
      r stringJsonAdapter = moshi.d(String.class, EmptySet.INSTANCE, "orderId");
      n.b(stringJsonAdapter, "moshi.adapter(String::cl…tySet(),\n      \"orderId\")");
      this.stringAdapter = stringJsonAdapter;
   }

   @Override
   public Object a(JsonReader reader) {
      n.f(reader, "reader");
      reader.b();

      // This stays null until order_id is read, so an object without it, such as {"x":1}, fails
      // the check after the loop.
      String orderId = null;
      while(reader.g()) {
         int index = reader.z(this.options);
         if (index != -1) {
            // The options hold only one name, so index 0 is the sole match; a repeated order_id
            // keeps its last value.
            if (index == 0) {
               String readId = this.stringAdapter.a(reader);
               // A JSON null fails immediately, and the error names both orderId and order_id.
               if (readId == null) {
                  JsonDataException error = b.n("orderId", "order_id", reader);
                  n.b(error, "Util.unexpectedNull(\"ord…      \"order_id\", reader)");
                  throw error;
               }

               orderId = readId;
            }
         } else {
            // Unknown name: skip it together with its value.
            reader.B();
            reader.D();
         }
      }

      reader.d();
      if (orderId == null) {
         JsonDataException error = b.g("orderId", "order_id", reader);
         n.b(error, "Util.missingProperty(\"or…rId\", \"order_id\", reader)");
         throw error;
      } else {
         return new Order(orderId);
      }
   }

   @Override
   public void f(x writer, Object value) {
      Order order = (Order)value;
      n.f(writer, "writer");
      // A null Order is refused with an exception rather than written as JSON null.
      if (order != null) {
         writer.b();
         writer.j("order_id");
         this.stringAdapter.f(writer, order.orderId);
         writer.e();
      } else {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      n.d("GeneratedJsonAdapter(Order)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(Order)";
   }
}
