/*
 * Immutable value for an order: its id, the ArticleDetails of the article, and its PaymentDetails.
 * @Json maps payment_details, while id and article are read under their own names. The constructor
 * and copy reject null for all three fields. equals and hashCode delegate to the nested objects,
 * so two responses match only when their article and payment details are equal by those objects'
 * own equals.
 */
package ch.ricardo.data.models.response.bankDetails;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import shared.code.outline.helpers.OutlineHelpers;

@JsonClass(generateAdapter = true)
public final class OrderDetailsResponse {
    public final String id;
    public final ArticleDetails article;
    public final PaymentDetails paymentDetails;

    public OrderDetailsResponse(String id, ArticleDetails article, @Json(name = "payment_details") PaymentDetails paymentDetails) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(paymentDetails, "paymentDetails");
        this.id = id;
        this.article = article;
        this.paymentDetails = paymentDetails;
    }

    /**
     * Returns a new instance built only from the arguments.
     */
    public final OrderDetailsResponse copy(String id, ArticleDetails article, @Json(name = "payment_details") PaymentDetails paymentDetails) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(paymentDetails, "paymentDetails");
        return new OrderDetailsResponse(id, article, paymentDetails);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OrderDetailsResponse) {
                OrderDetailsResponse orderDetailsResponse = (OrderDetailsResponse) obj;
                if (Intrinsics.areEqual(this.id, orderDetailsResponse.id) && Intrinsics.areEqual(this.article, orderDetailsResponse.article) && Intrinsics.areEqual(this.paymentDetails, orderDetailsResponse.paymentDetails)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines (h(id)·31+h(article))·31+h(paymentDetails); with hashes 1, 2 and 3 this gives
        // 1026. Nested changes affect the result only through the nested hashCode methods.
        String id = this.id;
        int paymentDetailsHash = 0;
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        ArticleDetails article = this.article;
        int withArticle = (hashCode + (article != null ? article.hashCode() : 0)) * 31;
        PaymentDetails paymentDetails = this.paymentDetails;
        if (paymentDetails != null) {
            paymentDetailsHash = paymentDetails.hashCode();
        }
        return withArticle + paymentDetailsHash;
    }

    @Override
    public String toString() {
        // Nested objects are appended through their own toString, so the article appears in the
        // form ArticleDetails(id=…, …).
        StringBuilder builder = OutlineHelpers.newBuilder("OrderDetailsResponse(id=");
        builder.append(this.id);
        builder.append(", article=");
        builder.append(this.article);
        builder.append(", paymentDetails=");
        builder.append(this.paymentDetails);
        builder.append(")");
        return builder.toString();
    }
}
