/*
 * Immutable value holding one article's id, title, unit price, total price, quantity and image
 * URL. It is mapped from JSON by Moshi, with total_price and main_picture renamed through @Json.
 * The constructor and copy reject null for every reference field. equals, hashCode and toString
 * compare, hash and print all six fields in declaration order.
 */
package ch.ricardo.data.models.response.bankDetails;

import java.math.BigDecimal;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import shared.code.outline.helpers.OutlineHelpers;

@JsonClass(generateAdapter = true)
public final class ArticleDetails {
    public final String id;
    public final String title;
    /**
     * BigDecimal keeps amounts exact, but equality uses BigDecimal.equals, which also compares
     * scale: 10.0 and 10.00 are not equal.
     */
    public final BigDecimal price;
    public final BigDecimal totalPrice;
    /**
     * This field is primitive, so it takes no part in the null checks below.
     */
    public final int quantity;
    public final String imageUrl;

    public ArticleDetails(String id, String title, BigDecimal price, @Json(name = "total_price") BigDecimal totalPrice, int quantity, @Json(name = "main_picture") String imageUrl) {
        // Each check throws before any field is assigned, so a partly built instance is never
        // returned.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(totalPrice, "totalPrice");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.id = id;
        this.title = title;
        this.price = price;
        this.totalPrice = totalPrice;
        this.quantity = quantity;
        this.imageUrl = imageUrl;
    }

    /**
     * Builds a new instance only from the six arguments and takes nothing from this, so callers
     * must pass every value, unchanged ones included.
     */
    public final ArticleDetails copy(String id, String title, BigDecimal price, @Json(name = "total_price") BigDecimal totalPrice, int quantity, @Json(name = "main_picture") String imageUrl) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(totalPrice, "totalPrice");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        return new ArticleDetails(id, title, price, totalPrice, quantity, imageUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ArticleDetails) {
                ArticleDetails articleDetails = (ArticleDetails) obj;
                // Compares field by field. areEqual treats two nulls as equal and otherwise calls
                // equals, and the two price fields also compare scale.
                if (Intrinsics.areEqual(this.id, articleDetails.id) && Intrinsics.areEqual(this.title, articleDetails.title) && Intrinsics.areEqual(this.price, articleDetails.price) && Intrinsics.areEqual(this.totalPrice, articleDetails.totalPrice) && this.quantity == articleDetails.quantity && Intrinsics.areEqual(this.imageUrl, articleDetails.imageUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int imageUrlHash = 0;
        // Folds ((((h(id)·31+h(title))·31+h(price))·31+h(totalPrice))·31+quantity)·31+h(imageUrl).
        // With hashes 1, 2, 3, 4, quantity 5 and 6, the result is 30569571. A null field counts as
        // 0, and int overflow wraps.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String title = this.title;
        int withTitle = (hashCode + (title != null ? title.hashCode() : 0)) * 31;
        BigDecimal price = this.price;
        int withPrice = (withTitle + (price != null ? price.hashCode() : 0)) * 31;
        BigDecimal totalPrice = this.totalPrice;
        int withQuantity = (((withPrice + (totalPrice != null ? totalPrice.hashCode() : 0)) * 31) + this.quantity) * 31;
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            imageUrlHash = imageUrl.hashCode();
        }
        return withQuantity + imageUrlHash;
    }

    @Override
    public String toString() {
        // The BigDecimal and int values are appended through their own string forms.
        StringBuilder builder = OutlineHelpers.newBuilder("ArticleDetails(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", totalPrice=");
        builder.append(this.totalPrice);
        builder.append(", quantity=");
        builder.append(this.quantity);
        builder.append(", imageUrl=");
        return OutlineHelpers.finishBuilder(builder, this.imageUrl, ")");
    }
}
