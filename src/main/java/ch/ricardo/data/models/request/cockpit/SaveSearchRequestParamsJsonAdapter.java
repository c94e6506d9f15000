/*
 * Converts SaveSearchRequestParams to and from a JSON object by matching keys against a fixed
 * options table and delegating each value to a Moshi adapter resolved in the constructor. fromJson
 * collects values into locals, skipping unknown keys, then checks the three required fields and
 * calls the constructor. toJson writes the fields back under the same keys in the same order.
 * Reading and writing therefore share the options names, and each delegate is chosen per field,
 * not per type.
 */
package ch.ricardo.data.models.request.cockpit;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.util.List;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

public final class SaveSearchRequestParamsJsonAdapter extends JsonAdapter<SaveSearchRequestParams> {
  /**
   * Key order fixes the indices that selectName returns in fromJson: 0 is "search_sentence", 13 is
   * "member_classes"; reordering this list requires renumbering the switch cases.
   */
  public final JsonReader.Options options = JsonReader.Options.of("search_sentence",
      "item_conditions", "offer_types", "shippings", "zip_code", "range", "price_min", "price_max",
      "listing_type", "sorting_type", "category_nr", "seller_nickname", "availabilities",
      "member_classes");

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<List<Integer>> intListAdapter;

  /**
   * intListAdapter and requiredIntListAdapter are built from the same List<Integer> type; they
   * differ only in the property name passed to Moshi and in that fromJson rejects null read
   * through requiredIntListAdapter.
   */
  public final JsonAdapter<List<Integer>> requiredIntListAdapter;

  public final JsonAdapter<Integer> nullableIntAdapter;

  public final JsonAdapter<String> nullableStringAdapter;

  /**
   * Resolves every delegate adapter once from the given Moshi instance, so each read or write
   * reuses them instead of looking types up again.
   */
  public SaveSearchRequestParamsJsonAdapter(Moshi moshi) {
    super();
    stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "searchSentence");
    intListAdapter = moshi.adapter(
        Types.newParameterizedType(List.class, Integer.class), EmptySet.INSTANCE, "itemConditions");
    requiredIntListAdapter = moshi.adapter(
        Types.newParameterizedType(List.class, Integer.class), EmptySet.INSTANCE, "offerTypes");
    nullableIntAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "zipCode");
    nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "priceMin");
  }

  /**
   * Returns a fixed label naming the generated adapter and its target type, independent of any
   * instance state.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(52);
    String adapterName = "GeneratedJsonAdapter(SaveSearchRequestParams)";
    sb.append(adapterName);
    return sb.toString();
  }

  @Override
  public SaveSearchRequestParams fromJson(JsonReader reader) throws java.io.IOException {
    // All fields start null so that after the loop a null required field means its key never
    // appeared.
    List shippingOptions = null;
    reader.beginObject();
    String searchSentence = null;
    List itemConditions = null;
    List offerTypes = null;
    Integer zipCode = null;
    Integer range = null;
    String priceMin = null;
    String priceMax = null;
    Integer listingType = null;
    Integer sortingType = null;
    Integer categoryId = null;
    String sellerNickname = null;
    List availabilities = null;
    List sellerTypes = null;
    // Keys may arrive in any order; a key seen twice keeps the last value, since each case
    // overwrites its local.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // Unknown keys are skipped with both name and value, so extra keys do not fail the parse.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        // A required field present with an explicit JSON null fails at once with unexpectedNull,
        // naming both the Java property and the JSON key.
        case 0:
          String readSentence = this.stringAdapter.fromJson(reader);
          if (readSentence != null) {
            searchSentence = readSentence;
            break;
          } else {
            throw Util.unexpectedNull("searchSentence", "search_sentence", reader);
          }
        // Optional fields accept null as read, leaving the local null as if the key were absent.
        case 1:
          itemConditions = (List) this.intListAdapter.fromJson(reader);
          break;
        case 2:
          List readOfferTypes = (List) this.requiredIntListAdapter.fromJson(reader);
          if (readOfferTypes != null) {
            offerTypes = readOfferTypes;
            break;
          } else {
            throw Util.unexpectedNull("offerTypes", "offer_types", reader);
          }
        case 3:
          List readShippingOptions = (List) this.requiredIntListAdapter.fromJson(reader);
          if (readShippingOptions != null) {
            shippingOptions = readShippingOptions;
            break;
          } else {
            throw Util.unexpectedNull("shippingOptions", "shippings", reader);
          }
        case 4:
          zipCode = (Integer) this.nullableIntAdapter.fromJson(reader);
          break;
        case 5:
          range = (Integer) this.nullableIntAdapter.fromJson(reader);
          break;
        case 6:
          priceMin = (String) this.nullableStringAdapter.fromJson(reader);
          break;
        case 7:
          priceMax = (String) this.nullableStringAdapter.fromJson(reader);
          break;
        case 8:
          listingType = (Integer) this.nullableIntAdapter.fromJson(reader);
          break;
        case 9:
          sortingType = (Integer) this.nullableIntAdapter.fromJson(reader);
          break;
        case 10:
          categoryId = (Integer) this.nullableIntAdapter.fromJson(reader);
          break;
        case 11:
          sellerNickname = (String) this.nullableStringAdapter.fromJson(reader);
          break;
        case 12:
          availabilities = (List) this.intListAdapter.fromJson(reader);
          break;
        case 13:
          sellerTypes = (List) this.intListAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    // Missing-field checks run only after endObject, in the order searchSentence, offerTypes,
    // shippingOptions, so an object lacking both offer_types and shippings reports offer_types.
    reader.endObject();
    if (searchSentence == null) {
      throw Util.missingProperty("searchSentence", "search_sentence", reader);
    } else if (offerTypes == null) {
      throw Util.missingProperty("offerTypes", "offer_types", reader);
    } else if (shippingOptions != null) {
      return new SaveSearchRequestParams(searchSentence, itemConditions, offerTypes,
          shippingOptions, zipCode, range, priceMin, priceMax, listingType, sortingType,
          categoryId, sellerNickname, availabilities, sellerTypes);
    } else {
      throw Util.missingProperty("shippingOptions", "shippings", reader);
    }
  }

  @Override
  public void toJson(JsonWriter jsonWriter, SaveSearchRequestParams searchRequestParams) throws java.io.IOException {
    // Names all fourteen keys in the options order; what a null optional value produces is left to
    // the writer and the delegate adapters.
    if (searchRequestParams != null) {
      jsonWriter.beginObject();
      jsonWriter.name("search_sentence");
      this.stringAdapter.toJson(jsonWriter, searchRequestParams.searchSentence);
      jsonWriter.name("item_conditions");
      this.intListAdapter.toJson(jsonWriter, searchRequestParams.itemConditions);
      jsonWriter.name("offer_types");
      this.requiredIntListAdapter.toJson(jsonWriter, searchRequestParams.offerTypes);
      jsonWriter.name("shippings");
      this.requiredIntListAdapter.toJson(jsonWriter, searchRequestParams.shippingOptions);
      jsonWriter.name("zip_code");
      this.nullableIntAdapter.toJson(jsonWriter, searchRequestParams.zipCode);
      jsonWriter.name("range");
      this.nullableIntAdapter.toJson(jsonWriter, searchRequestParams.range);
      jsonWriter.name("price_min");
      this.nullableStringAdapter.toJson(jsonWriter, searchRequestParams.priceMin);
      jsonWriter.name("price_max");
      this.nullableStringAdapter.toJson(jsonWriter, searchRequestParams.priceMax);
      jsonWriter.name("listing_type");
      this.nullableIntAdapter.toJson(jsonWriter, searchRequestParams.listingType);
      jsonWriter.name("sorting_type");
      this.nullableIntAdapter.toJson(jsonWriter, searchRequestParams.sortingType);
      jsonWriter.name("category_nr");
      this.nullableIntAdapter.toJson(jsonWriter, searchRequestParams.categoryId);
      jsonWriter.name("seller_nickname");
      this.nullableStringAdapter.toJson(jsonWriter, searchRequestParams.sellerNickname);
      jsonWriter.name("availabilities");
      this.intListAdapter.toJson(jsonWriter, searchRequestParams.availabilities);
      jsonWriter.name("member_classes");
      this.intListAdapter.toJson(jsonWriter, searchRequestParams.sellerTypes);
      jsonWriter.endObject();
      return;
    }
    // A null root object is refused; wrapping this adapter with nullSafe() is the way to write a
    // null instead.
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }
}
