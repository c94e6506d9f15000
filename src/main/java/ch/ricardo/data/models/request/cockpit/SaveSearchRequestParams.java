/*
 * Holds the filters of a search to be saved, as an immutable value whose fields are public and
 * final. Each constructor parameter carries the JSON key it is read from and written to, and the
 * JSON adapter builds instances through that constructor. equals, hashCode and toString cover all
 * fourteen fields in one fixed order. searchSentence, offerTypes and shippingOptions are the
 * fields the adapter requires; the rest may be null.
 */
package ch.ricardo.data.models.request.cockpit;

import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Objects;

import com.squareup.moshi.Json;

@JsonClass(generateAdapter = true)
public final class SaveSearchRequestParams {

  /**
   * Free text of the search, written as "search_sentence"; hashCode dereferences it directly, so
   * it must not be null.
   */
  public final String searchSentence;
  public final List<Integer> itemConditions;
  /**
   * offerTypes and shippingOptions are hashed without null checks, so both must be non-null; the
   * other lists may be null.
   */
  public final List<Integer> offerTypes;
  public final List<Integer> shippingOptions;
  public final Integer zipCode;
  public final Integer range;
  public final String priceMin;
  public final String priceMax;
  public final Integer listingType;
  public final Integer sortingType;
  /**
   * Sent under the key "category_nr", not a name derived from the field.
   */
  public final Integer categoryId;
  public final String sellerNickname;
  public final List<Integer> availabilities;
  /** Serialized as "member_classes". */
  public final List<Integer> sellerTypes;


  /**
   * Stores each argument as given: lists are kept by reference, not copied, and no argument is
   * checked here; the adapter rejects null for the three required fields when reading JSON.
   */
  public SaveSearchRequestParams(
      @Json(name = "search_sentence") final String searchSentence,
      @Json(name = "item_conditions") final List<Integer> itemConditions,
      @Json(name = "offer_types") final List<Integer> offerTypes,
      @Json(name = "shippings") final List<Integer> shippingOptions,
      @Json(name = "zip_code") final Integer zipCode,
      @Json(name = "range") final Integer range,
      @Json(name = "price_min") final String priceMin,
      @Json(name = "price_max") final String priceMax,
      @Json(name = "listing_type") final Integer listingType,
      @Json(name = "sorting_type") final Integer sortingType,
      @Json(name = "category_nr") final Integer categoryId,
      @Json(name = "seller_nickname") final String sellerNickname,
      @Json(name = "availabilities") final List<Integer> availabilities,
      @Json(name = "member_classes") final List<Integer> sellerTypes) {
    this.searchSentence = searchSentence;
    this.itemConditions = itemConditions;
    this.offerTypes = offerTypes;
    this.shippingOptions = shippingOptions;
    this.zipCode = zipCode;
    this.range = range;
    this.priceMin = priceMin;
    this.priceMax = priceMax;
    this.listingType = listingType;
    this.sortingType = sortingType;
    this.categoryId = categoryId;
    this.sellerNickname = sellerNickname;
    this.availabilities = availabilities;
    this.sellerTypes = sellerTypes;
  }

  /**
   * Takes every field as an argument and reads none from this, so callers must pass the current
   * value of each field they want to keep; the result is a new instance built by the constructor.
   */
  public final SaveSearchRequestParams copy(
      @Json(name = "search_sentence") final String searchSentence,
      @Json(name = "item_conditions") final List<Integer> itemConditions,
      @Json(name = "offer_types") final List<Integer> offerTypes,
      @Json(name = "shippings") final List<Integer> shippingOptions,
      @Json(name = "zip_code") final Integer zipCode,
      @Json(name = "range") final Integer range,
      @Json(name = "price_min") final String priceMin,
      @Json(name = "price_max") final String priceMax,
      @Json(name = "listing_type") final Integer listingType,
      @Json(name = "sorting_type") final Integer sortingType,
      @Json(name = "category_nr") final Integer categoryId,
      @Json(name = "seller_nickname") final String sellerNickname,
      @Json(name = "availabilities") final List<Integer> availabilities,
      @Json(name = "member_classes") final List<Integer> sellerTypes) {
    return new SaveSearchRequestParams(searchSentence, itemConditions, offerTypes, shippingOptions,
        zipCode, range, priceMin, priceMax, listingType, sortingType, categoryId, sellerNickname,
        availabilities, sellerTypes);
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut avoids comparing fourteen fields when an object is compared with itself.
    if (this == o) {
      return true;
    }
    // Since the class is final, instanceof is enough and no subclass can break symmetry; it also
    // rejects null.
    if (!(o instanceof SaveSearchRequestParams)) {
      return false;
    }
    SaveSearchRequestParams other = (SaveSearchRequestParams) o;
    // Objects.equals treats two nulls as equal, and list fields compare element by element in
    // order, so [1, 2] and [2, 1] differ.
    return Objects.equals(searchSentence, other.searchSentence)
        && Objects.equals(itemConditions, other.itemConditions)
        && Objects.equals(offerTypes, other.offerTypes)
        && Objects.equals(shippingOptions, other.shippingOptions)
        && Objects.equals(zipCode, other.zipCode)
        && Objects.equals(range, other.range)
        && Objects.equals(priceMin, other.priceMin)
        && Objects.equals(priceMax, other.priceMax)
        && Objects.equals(listingType, other.listingType)
        && Objects.equals(sortingType, other.sortingType)
        && Objects.equals(categoryId, other.categoryId)
        && Objects.equals(sellerNickname, other.sellerNickname)
        && Objects.equals(availabilities, other.availabilities)
        && Objects.equals(sellerTypes, other.sellerTypes);
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with factor 31, giving h0*31^13 + h1*31^12 + ... +
    // h12*31 + h13 in wrapping int arithmetic, where null optional fields count as 0. Example: a
    // change of 1 in the sellerTypes hash changes the result by 1, while the same change in
    // searchSentence shifts it by 31^13.
    int result = searchSentence.hashCode() * 31;
    result = (result + (itemConditions == null ? 0 : itemConditions.hashCode())) * 31;
    result = (result + offerTypes.hashCode()) * 31;
    result = (result + shippingOptions.hashCode()) * 31;
    result = (result + (zipCode == null ? 0 : zipCode.hashCode())) * 31;
    result = (result + (range == null ? 0 : range.hashCode())) * 31;
    result = (result + (priceMin == null ? 0 : priceMin.hashCode())) * 31;
    result = (result + (priceMax == null ? 0 : priceMax.hashCode())) * 31;
    result = (result + (listingType == null ? 0 : listingType.hashCode())) * 31;
    result = (result + (sortingType == null ? 0 : sortingType.hashCode())) * 31;
    result = (result + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
    result = (result + (sellerNickname == null ? 0 : sellerNickname.hashCode())) * 31;
    result = (result + (availabilities == null ? 0 : availabilities.hashCode())) * 31;
    return result + (sellerTypes == null ? 0 : sellerTypes.hashCode());
  }

  @Override
  public String toString() {
    // Prints every field as name=value in declaration order; null fields print as "null" and lists
    // use their own toString, e.g. offerTypes=[1, 2].
    return new StringBuilder("SaveSearchRequestParams(searchSentence=").append(searchSentence)
        .append(", itemConditions=").append(itemConditions)
        .append(", offerTypes=").append(offerTypes)
        .append(", shippingOptions=").append(shippingOptions)
        .append(", zipCode=").append(zipCode)
        .append(", range=").append(range)
        .append(", priceMin=").append(priceMin)
        .append(", priceMax=").append(priceMax)
        .append(", listingType=").append(listingType)
        .append(", sortingType=").append(sortingType)
        .append(", categoryId=").append(categoryId)
        .append(", sellerNickname=").append(sellerNickname)
        .append(", availabilities=").append(availabilities)
        .append(", sellerTypes=").append(sellerTypes)
        .append(')')
        .toString();
  }
}
