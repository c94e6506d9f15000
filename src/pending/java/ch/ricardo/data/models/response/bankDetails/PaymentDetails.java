/*
 * Holds the four values of a payment-details response: its id, status, source type and bank
 * transfer data. The annotations map constructor parameters to the JSON keys id, source_type and
 * bank_transfer_data, while status keeps its own name. The constructor and copy both pass each
 * argument to n.f with its name before storing it. equals, hashCode and toString compare, hash and
 * print all four fields.
 */
package ch.ricardo.data.models.response.bankDetails;

import u0.b.a.a.a_2;
import u0.k.a.q;
import u0.k.a.s;

import y0.s.b.n;

@s(
   generateAdapter = true
)
public final class PaymentDetails {
   public final BankTransferData bankTransferData;
   public final String paymentDetailsId;
   public final String sourceType;
   public final String status;

   public PaymentDetails(@q(name = "id") String paymentDetailsId, String status, @q(name = "source_type") String sourceType, @q(name = "bank_transfer_data") BankTransferData bankTransferData) {
      n.f(paymentDetailsId, "paymentDetailsId");
      n.f(status, "status");
      n.f(sourceType, "sourceType");
      n.f(bankTransferData, "bankTransferData");
      this.paymentDetailsId = paymentDetailsId;
      this.status = status;
      this.sourceType = sourceType;
      this.bankTransferData = bankTransferData;
   }

   /**
    * copy builds a fresh instance from the four values given; nothing is taken from this object,
    * so every argument must be supplied.
    */
   public final PaymentDetails copy(@q(name = "id") String paymentDetailsId, String status, @q(name = "source_type") String sourceType, @q(name = "bank_transfer_data") BankTransferData bankTransferData) {
      n.f(paymentDetailsId, "paymentDetailsId");
      n.f(status, "status");
      n.f(sourceType, "sourceType");
      n.f(bankTransferData, "bankTransferData");
      return new PaymentDetails(paymentDetailsId, status, sourceType, bankTransferData);
   }

   @Override
   public boolean equals(Object o) {
      // The same reference returns true at once; otherwise the other object must be a
      // PaymentDetails whose four fields each pass n.a against this one's.
      if (this != o) {
         if (o instanceof PaymentDetails) {
            PaymentDetails other = (PaymentDetails)o;
            if (!n.a(this.paymentDetailsId, other.paymentDetailsId) || !n.a(this.status, other.status) || !n.a(this.sourceType, other.sourceType) || !n.a(this.bankTransferData, other.bankTransferData)) {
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
      // Each field hashes to 0 when null, and the four are combined as ((id*31 + status)*31 +
      // sourceType)*31 + transferData. For example, hashes 1, 2, 3 and 4 give ((31+2)*31+3)*31+4 =
      // 31810, with int overflow wrapping silently.
      int noHash = 0;
      String text = this.paymentDetailsId;
      int idHash;
      if (text != null) {
         idHash = text.hashCode();
      } else {
         idHash = 0;
      }

      text = this.status;
      int statusHash;
      if (text != null) {
         statusHash = text.hashCode();
      } else {
         statusHash = 0;
      }

      text = this.sourceType;
      int sourceTypeHash;
      if (text != null) {
         sourceTypeHash = text.hashCode();
      } else {
         sourceTypeHash = 0;
      }

      BankTransferData transferData = this.bankTransferData;
      int transferDataHash = noHash;
      if (transferData != null) {
         transferDataHash = transferData.hashCode();
      }

      return ((idHash * 31 + statusHash) * 31 + sourceTypeHash) * 31 + transferDataHash;
   }

   @Override
   public String toString() {
      // Appends each label and value in constructor order after the text given to a_2.g0, then
      // closes with a parenthesis.
      var builder = a_2.g0("PaymentDetails(paymentDetailsId=");
      builder.append(this.paymentDetailsId);
      builder.append(", status=");
      builder.append(this.status);
      builder.append(", sourceType=");
      builder.append(this.sourceType);
      builder.append(", bankTransferData=");
      builder.append(this.bankTransferData);
      builder.append(")");
      return builder.toString();
   }
}
