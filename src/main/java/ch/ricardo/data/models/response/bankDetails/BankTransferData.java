/*
 * Immutable value holding the four strings of a bank transfer: receiver, reference number, account
 * number and ESR code. @Json maps them from the JSON keys address, reference_number,
 * participant_number and esr_code, so the Java names differ from the JSON names. The constructor
 * and copy reject null for all four fields. equals, hashCode and toString cover every field in
 * declaration order.
 */
package ch.ricardo.data.models.response.bankDetails;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import shared.code.outline.helpers.OutlineHelpers;

@JsonClass(generateAdapter = true)
public final class BankTransferData {
    /**
     * Read from the JSON key address.
     */
    public final String paymentReceiver;
    public final String referenceNumber;
    /**
     * Read from the JSON key participant_number.
     */
    public final String accountNumber;
    public final String esrCode;

    public BankTransferData(@Json(name = "address") String paymentReceiver, @Json(name = "reference_number") String referenceNumber, @Json(name = "participant_number") String accountNumber, @Json(name = "esr_code") String esrCode) {
        Intrinsics.checkNotNullParameter(paymentReceiver, "paymentReceiver");
        Intrinsics.checkNotNullParameter(referenceNumber, "referenceNumber");
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        // This null check reports the name ESRCode, the same spelling used in toString and in the
        // adapter's errors, rather than the field name esrCode.
        Intrinsics.checkNotNullParameter(esrCode, "ESRCode");
        this.paymentReceiver = paymentReceiver;
        this.referenceNumber = referenceNumber;
        this.accountNumber = accountNumber;
        this.esrCode = esrCode;
    }

    /**
     * Builds a new instance from all four arguments and takes none of them from this.
     */
    public final BankTransferData copy(@Json(name = "address") String paymentReceiver, @Json(name = "reference_number") String referenceNumber, @Json(name = "participant_number") String accountNumber, @Json(name = "esr_code") String esrCode) {
        Intrinsics.checkNotNullParameter(paymentReceiver, "paymentReceiver");
        Intrinsics.checkNotNullParameter(referenceNumber, "referenceNumber");
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        Intrinsics.checkNotNullParameter(esrCode, "ESRCode");
        return new BankTransferData(paymentReceiver, referenceNumber, accountNumber, esrCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BankTransferData) {
                BankTransferData bankTransferData = (BankTransferData) obj;
                // All four strings must be equal; areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(this.paymentReceiver, bankTransferData.paymentReceiver) && Intrinsics.areEqual(this.referenceNumber, bankTransferData.referenceNumber) && Intrinsics.areEqual(this.accountNumber, bankTransferData.accountNumber) && Intrinsics.areEqual(this.esrCode, bankTransferData.esrCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String paymentReceiver = this.paymentReceiver;
        int esrCodeHash = 0;
        // Folds ((h(paymentReceiver)·31+h(referenceNumber))·31+h(accountNumber))·31+h(esrCode).
        // With hashes 1, 2, 3 and 4, the result is 31810. A null field counts as 0.
        int hashCode = (paymentReceiver != null ? paymentReceiver.hashCode() : 0) * 31;
        String referenceNumber = this.referenceNumber;
        int withReferenceNumber = (hashCode + (referenceNumber != null ? referenceNumber.hashCode() : 0)) * 31;
        String accountNumber = this.accountNumber;
        int withAccountNumber = (withReferenceNumber + (accountNumber != null ? accountNumber.hashCode() : 0)) * 31;
        String esrCode = this.esrCode;
        if (esrCode != null) {
            esrCodeHash = esrCode.hashCode();
        }
        return withAccountNumber + esrCodeHash;
    }

    @Override
    public String toString() {
        // The ESR code is labelled ESRCode in this text.
        StringBuilder builder = OutlineHelpers.newBuilder("BankTransferData(paymentReceiver=");
        builder.append(this.paymentReceiver);
        builder.append(", referenceNumber=");
        builder.append(this.referenceNumber);
        builder.append(", accountNumber=");
        builder.append(this.accountNumber);
        builder.append(", ESRCode=");
        return OutlineHelpers.finishBuilder(builder, this.esrCode, ")");
    }
}
