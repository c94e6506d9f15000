/*
 * Wraps a single order id, taken from the JSON key order_id, and bases equality, hashing and
 * printing on that id alone.
 */
package ch.ricardo.data.models.response.buy;

import u0.b.a.a.a_2;
import u0.k.a.q;
import u0.k.a.s;

import y0.s.b.n;

@s(
   generateAdapter = true
)
public final class Order {
   public final String orderId;

   public Order(@q(name = "order_id") String orderId) {
      n.f(orderId, "orderId");
      this.orderId = orderId;
   }

   /**
    * Returns a new Order holding the given id; the current object's id is not reused.
    */
   public final Order copy(@q(name = "order_id") String orderId) {
      n.f(orderId, "orderId");
      return new Order(orderId);
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof Order) {
            Order other = (Order)o;
            if (!n.a(this.orderId, other.orderId)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // The hash is the id's own String hash, or 0 when null, so two Orders that are equal by id
      // also hash alike.
      String id = this.orderId;
      int hash;
      if (id != null) {
         hash = id.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      return a_2.X(a_2.g0("Order(orderId="), this.orderId, ")");
   }
}
