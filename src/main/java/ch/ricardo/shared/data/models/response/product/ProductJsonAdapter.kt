/*
 * Converts Product objects to and from JSON objects with Moshi, mapping each snake_case key to one
 * constructor argument. One delegate adapter per distinct value type is resolved once, when the
 * adapter is built, and several of them are reused for different keys of the same type. fromJson
 * reads keys in any order into local variables and records in two bit masks which defaulted
 * properties appeared. It then calls the primary constructor, or, if any defaulted property was
 * absent, a reflectively found constructor that lets Product supply those defaults. toJson writes
 * every key back in one fixed order.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.payment.ComputePaymentMethod
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import app.article2.OfferType
import app.mapper.ArticleStatus
import ch.ricardo.shared.data.models.LegacyPayment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import money.AmountUnit
import money2.Currency as Money
import java.lang.reflect.Constructor

/**
 * All nested adapters are looked up from the given Moshi instance while this adapter is built, so
 * a nested type with no usable adapter fails here rather than on the first read.
 */
class ProductJsonAdapter(moshi: Moshi) : JsonAdapter<Product>() {

  /**
   * selectName returns a key's position in this list, and fromJson's when branches and the bits in
   * mask0 and mask1 are keyed to those positions: index n is bit n of mask0 for n below 32, and
   * bit n minus 32 of mask1 otherwise. Inserting or reordering a key therefore shifts every later
   * branch and mask bit together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_id",
      "available_quantity", "bid_price", "bids_count", "buy_now_price", "categories",
      "current_bid_price", "description", "end_date", "consent_date", "images", "increment",
      "item_condition", "last_bids", "offer_type", "payment", "seller", "shipping_options",
      "start_date", "status", "title", "subtitle", "user_last_bid", "warranty", "on_wishlist",
      "attributes", "availability_id", "availability_value", "highlight_condition", "banner",
      "price_offers_received", "price_offers_sent", "price_offer_properties", "language",
      "translation_available", "questions_and_answers", "order_status", "secured_transaction_fee",
      "next_bid_secured_transaction_fee", "torvotor_max_price", "computed_payment_options",
      "torvotor_eligibility", "order")

  /**
   * Plain String adapter shared by every String key that must not be null: article_id,
   * description, item_condition, title, warranty and language. The last argument names the
   * property in Moshi's lookup error message.
   */
  private val articleIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "articleId")

  /**
   * Shared by available_quantity and bids_count, both required Ints.
   */
  private val availableQuantityAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "availableQuantity")

  /**
   * Resolved with the CurrencyFormat(AmountUnit.FRANCS) qualifier, so the adapter registered for
   * that annotation is used. Shared by bid_price, buy_now_price, current_bid_price and increment,
   * all of which may be null.
   */
  private val bidPriceAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      setOf(CurrencyFormat(AmountUnit.FRANCS)), "bidPrice")

  /**
   * Types.newParameterizedType builds List<Category>, so Moshi can resolve a list adapter that
   * delegates each element to the Category adapter.
   */
  private val categoriesAdapter: JsonAdapter<List<Category>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Category::class.java), emptySet(), "categories")

  /**
   * Shared by every nullable String key: end_date, consent_date, start_date, subtitle,
   * availability_id and availability_value.
   */
  private val endDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "endDate")

  private val imagesAdapter: JsonAdapter<List<Image>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Image::class.java),
      emptySet(), "images")

  /**
   * last_bids may be JSON null, unlike categories, images, payment or shipping_options, which
   * throw on null.
   */
  private val lastBidsAdapter: JsonAdapter<List<Bid>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Bid::class.java),
      emptySet(), "lastBids")

  /**
   * Required: a null or missing offer_type fails the whole read.
   */
  private val offerTypeAdapter: JsonAdapter<OfferType> = moshi.adapter(OfferType::class.java,
      emptySet(), "offerType")

  private val paymentAdapter: JsonAdapter<List<LegacyPayment>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LegacyPayment::class.java),
      emptySet(), "payment")

  private val sellerAdapter: JsonAdapter<Seller> = moshi.adapter(Seller::class.java,
      emptySet(), "seller")

  private val shippingOptionsAdapter: JsonAdapter<List<LegacyShippingOption>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, LegacyShippingOption::class.java), emptySet(),
      "shippingOptions")

  private val statusAdapter: JsonAdapter<ArticleStatus> = moshi.adapter(ArticleStatus::class.java,
      emptySet(), "status")

  /**
   * Reads a single Bid object rather than a list. A JSON null leaves userLastBid null.
   */
  private val userLastBidAdapter: JsonAdapter<Bid?> = moshi.adapter(Bid::class.java, emptySet(),
      "userLastBid")

  /**
   * Shared by on_wishlist, highlight_condition and translation_available, and each of them throws
   * unexpectedNull on a JSON null.
   */
  private val onWishlistAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "onWishlist")

  private val attributesAdapter: JsonAdapter<List<Attributes>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Attributes::class.java), emptySet(),
      "attributes")

  private val bannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java, emptySet(),
      "banner")

  /**
   * Shared by price_offers_received and price_offers_sent, although the lookup label names only
   * the first.
   */
  private val priceOffersAdapter: JsonAdapter<List<PriceOffer>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, PriceOffer::class.java), emptySet(),
      "receivedPriceOffers")

  private val priceOfferPropertiesAdapter: JsonAdapter<PriceOfferProperties?> = moshi.adapter(
      PriceOfferProperties::class.java, emptySet(), "priceOfferProps")

  private val questionsAnswersAdapter: JsonAdapter<List<QuestionAnswer>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, QuestionAnswer::class.java), emptySet(),
      "questionsAnswers")

  private val orderStatusAdapter: JsonAdapter<OrderStatus?> = moshi.adapter(OrderStatus::class.java,
      emptySet(), "orderStatus")

  /**
   * Shared by secured_transaction_fee and next_bid_secured_transaction_fee, both nullable.
   */
  private val securedTransactionFeeAdapter: JsonAdapter<SecuredTransactionFeeResponse?> = moshi.adapter(
      SecuredTransactionFeeResponse::class.java, emptySet(), "securedTransactionFee")

  /**
   * Has no qualifier, unlike bidPriceAdapter, so torvotor_max_price is read and written by
   * whichever plain Money adapter Moshi resolves.
   */
  private val securedTransactionMaxPriceAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "securedTransactionMaxPrice")

  private val computedPaymentMethodsAdapter: JsonAdapter<List<ComputePaymentMethod>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ComputePaymentMethod::class.java), emptySet(),
      "computedPaymentMethods")

  private val torvoTorEligibilityAdapter: JsonAdapter<TorvoTorEligibility> = moshi.adapter(
      TorvoTorEligibility::class.java, emptySet(), "torvoTorEligibility")

  /**
   * order may be null and is also a defaulted Product parameter, tracked by bit 10 of mask1.
   */
  private val orderAdapter: JsonAdapter<Order?> = moshi.adapter(Order::class.java, emptySet(),
      "order")

  @Volatile
  private var productConstructor: Constructor<Product>? = null

  /**
   * Reads one JSON object in a single pass. A non-nullable key that holds JSON null fails at once
   * with unexpectedNull. A required key that never appeared fails with missingProperty only after
   * the object is closed.
   */
  override fun fromJson(reader: JsonReader): Product {
    // Throws if the next token does not start an object, so a JSON array or primitive fails before
    // any field is read.
    reader.beginObject()
    var articleId: String? = null
    var availableQuantity: Int? = null
    var bidPrice: Money? = null
    var bidsCount: Int? = null
    var buyNowPrice: Money? = null
    var categories: List<Category>? = null
    var currentBidPrice: Money? = null
    var description: String? = null
    var endDate: String? = null
    var consentDate: String? = null
    var images: List<Image>? = null
    var increment: Money? = null
    var itemCondition: String? = null
    var lastBids: List<Bid>? = null
    var offerType: OfferType? = null
    var payment: List<LegacyPayment>? = null
    var seller: Seller? = null
    var shippingOptions: List<LegacyShippingOption>? = null
    var startDate: String? = null
    var status: ArticleStatus? = null
    var title: String? = null
    var subtitle: String? = null
    var userLastBid: Bid? = null
    var warranty: String? = null
    // The initial false never reaches Product: it is overwritten whenever on_wishlist is read, and
    // when the key is absent Product's own default is used instead.
    var onWishlist = false
    var attributes: List<Attributes>? = null
    var availabilityId: String? = null
    var availabilityValue: String? = null
    // Nullable only to tell "absent" apart from false. highlight_condition is required, so a null
    // left here at the end throws missingProperty.
    var highlight: Boolean? = null
    var banner: Banner? = null
    var receivedPriceOffers: List<PriceOffer>? = null
    var priceOffersSent: List<PriceOffer>? = null
    var priceOfferProps: PriceOfferProperties? = null
    var language: String? = null
    var translationAvailable = false
    var questionsAnswers: List<QuestionAnswer>? = null
    var orderStatus: OrderStatus? = null
    var securedTransactionFee: SecuredTransactionFeeResponse? = null
    var nextBidSecuredTransactionFee: SecuredTransactionFeeResponse? = null
    var securedTransactionMaxPrice: Money? = null
    var computedPaymentMethods: List<ComputePaymentMethod>? = null
    var torvoTorEligibility: TorvoTorEligibility? = null
    var order: Order? = null
    // Each cleared bit marks a defaulted property that was present in the JSON.
    var mask0 = -1
    // Both masks start with all 32 bits set, meaning every defaulted parameter takes Product's
    // default until its key is read.
    var mask1 = -1
    // Keys may arrive in any order. A key that appears twice keeps the later value, and its mask
    // bit stays cleared.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For {"article_id": null} the adapter returns null, and unexpectedNull fails at once,
          // naming articleId and article_id, rather than waiting for missingProperty.
          articleId = articleIdAdapter.fromJson(reader)
              ?: throw unexpectedNull("articleId", "article_id", reader)
        }
        1 -> {
          availableQuantity = availableQuantityAdapter.fromJson(reader)
              ?: throw unexpectedNull("availableQuantity", "available_quantity", reader)
        }
        2 -> {
          // JSON null is accepted here: bidPrice stays null and no mask bit changes, as for every
          // nullable key that has no default.
          bidPrice = bidPriceAdapter.fromJson(reader)
        }
        3 -> {
          // Reuses the Int adapter from available_quantity.
          bidsCount = availableQuantityAdapter.fromJson(reader)
              ?: throw unexpectedNull("bidsCount", "bids_count", reader)
        }
        4 -> {
          buyNowPrice = bidPriceAdapter.fromJson(reader)
        }
        5 -> {
          categories = categoriesAdapter.fromJson(reader)
              ?: throw unexpectedNull("categories", "categories", reader)
        }
        6 -> {
          currentBidPrice = bidPriceAdapter.fromJson(reader)
        }
        7 -> {
          description = articleIdAdapter.fromJson(reader)
              ?: throw unexpectedNull("description", "description", reader)
        }
        8 -> {
          endDate = endDateAdapter.fromJson(reader)
        }
        9 -> {
          consentDate = endDateAdapter.fromJson(reader)
        }
        10 -> {
          images = imagesAdapter.fromJson(reader)
              ?: throw unexpectedNull("images", "images", reader)
        }
        11 -> {
          increment = bidPriceAdapter.fromJson(reader)
        }
        12 -> {
          itemCondition = articleIdAdapter.fromJson(reader)
              ?: throw unexpectedNull("itemCondition", "item_condition", reader)
        }
        13 -> {
          lastBids = lastBidsAdapter.fromJson(reader)
        }
        14 -> {
          offerType = offerTypeAdapter.fromJson(reader)
              ?: throw unexpectedNull("offerType", "offer_type", reader)
        }
        15 -> {
          payment = paymentAdapter.fromJson(reader)
              ?: throw unexpectedNull("payment", "payment", reader)
        }
        16 -> {
          seller = sellerAdapter.fromJson(reader)
              ?: throw unexpectedNull("seller", "seller", reader)
        }
        17 -> {
          shippingOptions = shippingOptionsAdapter.fromJson(reader)
              ?: throw unexpectedNull("shippingOptions", "shipping_options", reader)
        }
        18 -> {
          startDate = endDateAdapter.fromJson(reader)
        }
        19 -> {
          status = statusAdapter.fromJson(reader)
              ?: throw unexpectedNull("status", "status", reader)
        }
        20 -> {
          title = articleIdAdapter.fromJson(reader)
              ?: throw unexpectedNull("title", "title", reader)
        }
        21 -> {
          subtitle = endDateAdapter.fromJson(reader)
        }
        22 -> {
          userLastBid = userLastBidAdapter.fromJson(reader)
        }
        23 -> {
          warranty = articleIdAdapter.fromJson(reader)
              ?: throw unexpectedNull("warranty", "warranty", reader)
        }
        24 -> {
          onWishlist = onWishlistAdapter.fromJson(reader)
              ?: throw unexpectedNull("onWishlist", "on_wishlist", reader)
          // on_wishlist is index 24, and -16777217 equals 0xFEFFFFFF, which is all bits set except
          // bit 24. Assigning instead of and-ing gives the same result because bit 24 is the only
          // bit mask0 ever clears.
          mask0 = -16777217
        }
        25 -> {
          attributes = attributesAdapter.fromJson(reader)
        }
        26 -> {
          availabilityId = endDateAdapter.fromJson(reader)
        }
        27 -> {
          availabilityValue = endDateAdapter.fromJson(reader)
        }
        28 -> {
          // The error names isItemConditionHighlighted, the Product parameter, while the JSON key
          // is highlight_condition.
          highlight = onWishlistAdapter.fromJson(reader)
              ?: throw unexpectedNull("isItemConditionHighlighted", "highlight_condition", reader)
        }
        29 -> {
          banner = bannerAdapter.fromJson(reader)
        }
        30 -> {
          receivedPriceOffers = priceOffersAdapter.fromJson(reader)
        }
        31 -> {
          priceOffersSent = priceOffersAdapter.fromJson(reader)
        }
        32 -> {
          priceOfferProps = priceOfferPropertiesAdapter.fromJson(reader)
        }
        33 -> {
          language = articleIdAdapter.fromJson(reader)
              ?: throw unexpectedNull("language", "language", reader)
        }
        34 -> {
          translationAvailable = onWishlistAdapter.fromJson(reader)
              ?: throw unexpectedNull("translationAvailable", "translation_available", reader)
          // translation_available is index 34, so bit 34 minus 32 = 2 of mask1 (value 0x4) is
          // cleared.
          mask1 = mask1 and 0x00000004.inv()
        }
        35 -> {
          questionsAnswers = questionsAnswersAdapter.fromJson(reader)
              ?: throw unexpectedNull("questionsAnswers", "questions_and_answers", reader)
        }
        36 -> {
          orderStatus = orderStatusAdapter.fromJson(reader)
        }
        37 -> {
          securedTransactionFee = securedTransactionFeeAdapter.fromJson(reader)
        }
        38 -> {
          nextBidSecuredTransactionFee = securedTransactionFeeAdapter.fromJson(reader)
        }
        39 -> {
          securedTransactionMaxPrice = securedTransactionMaxPriceAdapter.fromJson(reader)
          // torvotor_max_price is index 39, so bit 7 (0x80) is cleared. The bit is cleared even
          // when the value is JSON null, so an explicit null reaches the constructor instead of
          // the default.
          mask1 = mask1 and 0x00000080.inv()
        }
        40 -> {
          computedPaymentMethods = computedPaymentMethodsAdapter.fromJson(reader)
              ?: throw unexpectedNull("computedPaymentMethods", "computed_payment_options", reader)
        }
        41 -> {
          torvoTorEligibility = torvoTorEligibilityAdapter.fromJson(reader)
              ?: throw unexpectedNull("torvoTorEligibility", "torvotor_eligibility", reader)
        }
        42 -> {
          order = orderAdapter.fromJson(reader)
          // order is index 42, so bit 42 minus 32 = 10 of mask1 (0x400) is cleared, even when the
          // value is JSON null.
          mask1 = mask1 and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the reader
          // is positioned at the next name.
          reader.skipValue()
        }
      }
    }
    // Runs only after hasNext reports no more names, so both masks are final before a constructor
    // is chosen.
    reader.endObject()
    // The expected values are the full masks with only the four defaulted bits cleared. mask0
    // lacks bit 24 (on_wishlist). mask1 lacks bits 2, 7 and 10: 0x4 + 0x80 + 0x400 = 0x484, and
    // 0xFFFFFFFF - 0x484 = 0xFFFFFB7B. Equality means every defaulted key was present, so all
    // arguments come from the JSON and the primary constructor is enough.
    if (mask0 == 0xfeffffff.toInt() && mask1 == 0xfffffb7b.toInt()) {
      // Named arguments are evaluated in the order written, so when several required keys are
      // absent, the error reports the first one listed, articleId before availableQuantity and so
      // on.
      return Product(
          articleId = articleId ?: throw missingProperty("articleId", "article_id", reader),
          availableQuantity = availableQuantity
              ?: throw missingProperty("availableQuantity",
                  "available_quantity",
                  reader),
          bidPrice = bidPrice,
          bidsCount = bidsCount ?: throw missingProperty("bidsCount", "bids_count", reader),
          buyNowPrice = buyNowPrice,
          categories = categories ?: throw missingProperty("categories", "categories", reader),
          currentBidPrice = currentBidPrice,
          description = description ?: throw missingProperty("description", "description", reader),
          endDate = endDate,
          consentDate = consentDate,
          images = images ?: throw missingProperty("images", "images", reader),
          increment = increment,
          itemCondition = itemCondition
              ?: throw missingProperty("itemCondition", "item_condition", reader),
          lastBids = lastBids,
          offerType = offerType ?: throw missingProperty("offerType", "offer_type", reader),
          payment = payment ?: throw missingProperty("payment", "payment", reader),
          seller = seller ?: throw missingProperty("seller", "seller", reader),
          shippingOptions = shippingOptions
              ?: throw missingProperty("shippingOptions", "shipping_options", reader),
          startDate = startDate,
          status = status ?: throw missingProperty("status", "status", reader),
          title = title ?: throw missingProperty("title", "title", reader),
          subtitle = subtitle,
          userLastBid = userLastBid,
          warranty = warranty ?: throw missingProperty("warranty", "warranty", reader),
          onWishlist = onWishlist,
          attributes = attributes,
          availabilityId = availabilityId,
          availabilityValue = availabilityValue,
          isItemConditionHighlighted = highlight
              ?: throw missingProperty("isItemConditionHighlighted",
                  "highlight_condition",
                  reader),
          banner = banner,
          receivedPriceOffers = receivedPriceOffers,
          sentPriceOffers = priceOffersSent,
          priceOfferProps = priceOfferProps,
          language = language ?: throw missingProperty("language", "language", reader),
          translationAvailable = translationAvailable,
          questionsAnswers = questionsAnswers
              ?: throw missingProperty("questionsAnswers", "questions_and_answers", reader),
          orderStatus = orderStatus,
          securedTransactionFee = securedTransactionFee,
          nextBidSecuredTransactionFee = nextBidSecuredTransactionFee,
          securedTransactionMaxPrice = securedTransactionMaxPrice,
          computedPaymentMethods = computedPaymentMethods
              ?: throw missingProperty("computedPaymentMethods",
                  "computed_payment_options",
                  reader),
          torvoTorEligibility = torvoTorEligibility
              ?: throw missingProperty("torvoTorEligibility", "torvotor_eligibility", reader),
          order = order
      )
    } else {
      // Reached when any of on_wishlist, translation_available, torvotor_max_price or order was
      // absent. For example, if only order is missing, bits 2 and 7 are cleared, mask1 is
      // 0xFFFFFF7B, and bit 10 stays set. The looked-up signature must match Product's parameters
      // exactly: 43 property types with Int and Boolean as primitives, then two Int masks (43
      // flags need two 32-bit words), then the marker type. Any change to Product's parameters
      // must be mirrored here, or getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.productConstructor ?: Product::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Money::class.java,
          Int::class.javaPrimitiveType,
          Money::class.java,
          List::class.java,
          Money::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          Money::class.java,
          String::class.java,
          List::class.java,
          OfferType::class.java,
          List::class.java,
          Seller::class.java,
          List::class.java,
          String::class.java,
          ArticleStatus::class.java,
          String::class.java,
          String::class.java,
          Bid::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          List::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Banner::class.java,
          List::class.java,
          List::class.java,
          PriceOfferProperties::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          List::class.java,
          OrderStatus::class.java,
          SecuredTransactionFeeResponse::class.java,
          SecuredTransactionFeeResponse::class.java,
          Money::class.java,
          List::class.java,
          TorvoTorEligibility::class.java,
          Order::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.productConstructor = it }
      // Required values are still checked with missingProperty before the call. Each set bit in
      // mask0 and mask1 makes the constructor replace that argument with Product's default, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          articleId ?: throw missingProperty("articleId", "article_id", reader),
          availableQuantity
              ?: throw missingProperty("availableQuantity", "available_quantity", reader),
          bidPrice,
          bidsCount ?: throw missingProperty("bidsCount", "bids_count", reader),
          buyNowPrice,
          categories ?: throw missingProperty("categories", "categories", reader),
          currentBidPrice,
          description ?: throw missingProperty("description", "description", reader),
          endDate,
          consentDate,
          images ?: throw missingProperty("images", "images", reader),
          increment,
          itemCondition ?: throw missingProperty("itemCondition", "item_condition", reader),
          lastBids,
          offerType ?: throw missingProperty("offerType", "offer_type", reader),
          payment ?: throw missingProperty("payment", "payment", reader),
          seller ?: throw missingProperty("seller", "seller", reader),
          shippingOptions ?: throw missingProperty("shippingOptions", "shipping_options", reader),
          startDate,
          status ?: throw missingProperty("status", "status", reader),
          title ?: throw missingProperty("title", "title", reader),
          subtitle,
          userLastBid,
          warranty ?: throw missingProperty("warranty", "warranty", reader),
          onWishlist,
          attributes,
          availabilityId,
          availabilityValue,
          highlight ?: throw missingProperty("isItemConditionHighlighted", "highlight_condition", reader),
          banner,
          receivedPriceOffers,
          priceOffersSent,
          priceOfferProps,
          language ?: throw missingProperty("language", "language", reader),
          translationAvailable,
          questionsAnswers
              ?: throw missingProperty("questionsAnswers", "questions_and_answers", reader),
          orderStatus,
          securedTransactionFee,
          nextBidSecuredTransactionFee,
          securedTransactionMaxPrice,
          computedPaymentMethods
              ?: throw missingProperty("computedPaymentMethods", "computed_payment_options", reader),
          torvoTorEligibility
              ?: throw missingProperty("torvoTorEligibility", "torvotor_eligibility", reader),
          order,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes all 43 keys in the same order as options, each through the same adapter fromJson uses
   * for that key, so both directions agree on qualifiers such as the francs format.
   */
  override fun toJson(writer: JsonWriter, value: Product?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is emitted, including nullable ones. How a null property appears in the output is
    // decided by its adapter and the writer.
    writer.beginObject()
    writer.name("article_id")
    articleIdAdapter.toJson(writer, value.articleId)
    writer.name("available_quantity")
    availableQuantityAdapter.toJson(writer, value.availableQuantity)
    writer.name("bid_price")
    bidPriceAdapter.toJson(writer, value.bidPrice)
    writer.name("bids_count")
    availableQuantityAdapter.toJson(writer, value.bidsCount)
    writer.name("buy_now_price")
    bidPriceAdapter.toJson(writer, value.buyNowPrice)
    writer.name("categories")
    categoriesAdapter.toJson(writer, value.categories)
    writer.name("current_bid_price")
    bidPriceAdapter.toJson(writer, value.currentBidPrice)
    writer.name("description")
    articleIdAdapter.toJson(writer, value.description)
    writer.name("end_date")
    endDateAdapter.toJson(writer, value.endDate)
    writer.name("consent_date")
    endDateAdapter.toJson(writer, value.consentDate)
    writer.name("images")
    imagesAdapter.toJson(writer, value.images)
    writer.name("increment")
    bidPriceAdapter.toJson(writer, value.increment)
    writer.name("item_condition")
    articleIdAdapter.toJson(writer, value.itemCondition)
    writer.name("last_bids")
    lastBidsAdapter.toJson(writer, value.lastBids)
    writer.name("offer_type")
    offerTypeAdapter.toJson(writer, value.offerType)
    writer.name("payment")
    paymentAdapter.toJson(writer, value.payment)
    writer.name("seller")
    sellerAdapter.toJson(writer, value.seller)
    writer.name("shipping_options")
    shippingOptionsAdapter.toJson(writer, value.shippingOptions)
    writer.name("start_date")
    endDateAdapter.toJson(writer, value.startDate)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("title")
    articleIdAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    endDateAdapter.toJson(writer, value.subtitle)
    writer.name("user_last_bid")
    userLastBidAdapter.toJson(writer, value.userLastBid)
    writer.name("warranty")
    articleIdAdapter.toJson(writer, value.warranty)
    writer.name("on_wishlist")
    // onWishlist and translationAvailable are written as plain Booleans, so JSON produced here
    // always carries those two keys, and reading it back clears their mask bits.
    onWishlistAdapter.toJson(writer, value.onWishlist)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value.attributes)
    writer.name("availability_id")
    endDateAdapter.toJson(writer, value.availabilityId)
    writer.name("availability_value")
    endDateAdapter.toJson(writer, value.availabilityValue)
    writer.name("highlight_condition")
    // Written from the non-null Product property, so highlight_condition is never omitted and
    // reads back without a missingProperty failure.
    onWishlistAdapter.toJson(writer, value.isItemConditionHighlighted)
    writer.name("banner")
    bannerAdapter.toJson(writer, value.banner)
    writer.name("price_offers_received")
    priceOffersAdapter.toJson(writer, value.receivedPriceOffers)
    writer.name("price_offers_sent")
    priceOffersAdapter.toJson(writer, value.sentPriceOffers)
    writer.name("price_offer_properties")
    priceOfferPropertiesAdapter.toJson(writer, value.priceOfferProps)
    writer.name("language")
    articleIdAdapter.toJson(writer, value.language)
    writer.name("translation_available")
    onWishlistAdapter.toJson(writer, value.translationAvailable)
    writer.name("questions_and_answers")
    questionsAnswersAdapter.toJson(writer, value.questionsAnswers)
    writer.name("order_status")
    orderStatusAdapter.toJson(writer, value.orderStatus)
    writer.name("secured_transaction_fee")
    securedTransactionFeeAdapter.toJson(writer, value.securedTransactionFee)
    writer.name("next_bid_secured_transaction_fee")
    securedTransactionFeeAdapter.toJson(writer, value.nextBidSecuredTransactionFee)
    writer.name("torvotor_max_price")
    securedTransactionMaxPriceAdapter.toJson(writer, value.securedTransactionMaxPrice)
    writer.name("computed_payment_options")
    computedPaymentMethodsAdapter.toJson(writer, value.computedPaymentMethods)
    writer.name("torvotor_eligibility")
    torvoTorEligibilityAdapter.toJson(writer, value.torvoTorEligibility)
    writer.name("order")
    orderAdapter.toJson(writer, value.order)
    // Closes the object opened at beginObject. Callers must not write further names into this
    // object after toJson returns.
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapter and its target type, used when the adapter is printed
   * or logged.
   */
  override fun toString(): String {
    // 29 is the exact length of the result "GeneratedJsonAdapter(Product)": 21 characters for the
    // prefix with its opening parenthesis, 7 for Product and 1 for the closing parenthesis, so the
    // builder never grows.
    val sb = StringBuilder(29)
    sb.append("GeneratedJsonAdapter(").append("Product").append(')')
    return sb.toString()
  }
}
