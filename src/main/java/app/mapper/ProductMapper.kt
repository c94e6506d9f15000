/*
 * Converts between the shared data models (Product, Bid, PriceOffer, Post) and the product.models
 * DTO types, and adds derived checks on a Product, such as whether its auction is open, locked or
 * securely paid. Most conversions come in inverse pairs: toBid and toBidDto, toOfferDto and
 * toPriceOffer, toMessage and toPost. toProductDto walks a whole product and hands its nested
 * bids, offers and posts to those helpers. Enum values are mapped name for name with when
 * expressions that have no else branch, so these must list every constant or the code won't
 * compile. Every function builds a new value and changes no shared state; only hasNotEnded reads
 * the clock.
 */
package app.mapper

import app.article2.OfferType
import app.article2.toLegacyShippingOption
import app.article2.toShippingOptionModel
import bidding.AuctionBidStatus
import ch.ricardo.shared.data.models.LegacyPayment as PaymentMethod
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.product.AuctionInfo
import ch.ricardo.shared.data.models.response.product.Offeror
import ch.ricardo.shared.data.models.response.product.Post
import ch.ricardo.shared.data.models.response.product.PriceOffer
import ch.ricardo.shared.data.models.response.product.Product
import app.datetime.Timestamp
import evverix.Decimal
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import product.models.Attribute
import product.models.Banner as Banner2
import product.models.Bid2
import product.models.BidStatus
import product.models.Category2
import product.models.ComputePaymentMethod2
import product.models.Image2
import product.models.ListingStatus
import product.models.ListingType
import product.models.TorvoTorEligibility as TorvoTorEligibility2
import product.models.Offeror as Offeror2
import product.models.OfferEndReasonDto
import product.models.Order as Order2
import product.models.OrderStatus as OrderStatus2
import product.models.Payment as PaymentMethod2
import product.models.PaymentType as PaymentType2
import product.models.PriceOffer as PriceOffer2
import product.models.PriceOfferProperties as PriceOfferProperties2
import product.models.PriceOfferStatus as PriceOfferStatus2
import product.models.Product as Product2
import product.models.Seller as Seller2
import product.models.Transformation2
import money2.Currency as Money
import money2.parseIsoDateTime
import money2.toCurrency as toMoney
import money2.toMoney as toQiMoney
import mapper.payment.PaymentSecurityMapper
import payment.PaymentType
import mapper.payment.PriceOfferDetails
import mapper.payment.toDomain
import qna2.Post2
import qna2.QuestionAnswer2
import app.payment.models.TransactionMethod2
import app.mapper.OfferCloseReason as PriceOfferEndReason

/**
 * Returns a copy with the auction-related fields replaced from info; all other product fields keep
 * the receiver's values, and the receiver itself is not modified.
 */
fun Product.applyAuctionInfo(info: AuctionInfo) = copy(
    bidPrice = info.bidPrice,
    bidsCount = info.bidsCount,
    endDate = info.endDate,
    lastBids = info.lastBids,
    status = info.status,
    userLastBid = info.userLastBid,
    orderStatus = info.orderStatus,
    nextBidSecuredTransactionFee = info.securedTransactionMaxPrice
)

/**
 * Returns true when the product has secured payment AND
 * the product's bid price is equal or less than securedTransactionMaxPrice
 *
 * @return true when the product has secured payment AND the product's bid price is equal or less than securedTransactionMaxPrice. false otherwise
 */
fun Product.isSecuredPriceReached(): Boolean {
    // A null bidPrice gives false. A null securedTransactionMaxPrice counts as zero, so only a bid
    // of zero or less can pass: a bid of 50 against a max of 100 gives true, but against a null
    // max it gives false.
    return isFullySecured()
            && bidPrice != null
            && bidPrice.compareTo(securedTransactionMaxPrice ?: Money.ZERO)<=0
}

/**
 * Returns true when the product has secured payment
 *
 * @return true when the product has secured payment. false otherwise
 */
fun Product.isFullySecured(): Boolean {
    // If orderStatus is non-null and its isSecured is non-null, that value alone decides.
    // Otherwise the product counts as secured when any computed payment method has the SECURED
    // transaction type, and an empty list gives false.
    return orderStatus?.isSecured
        ?: computedPaymentMethods.any { it.transactionMethod.type == PriceOfferDetails.SECURED }
}

/**
 * Plain auctions are always open. Auction-with-fixed-price listings are open only while the bid is
 * strictly below the buy-now price: 90 against 100 is open, 100 against 100 is not. The !!
 * operators throw NullPointerException if either price is null.
 */
fun Product.isAuctionOpenForBids(): Boolean {
    return when(offerType) {
        OfferType.AUCTION -> true
        OfferType.AUCTION_WITH_FIXED_PRICE -> bidPrice!! < buyNowPrice!!
        else -> false
    }
}

/**
 * A fixed-price listing is locked once its quantity reaches zero. Any other listing type is locked
 * once a positive current bid exists, and a null current bid counts as zero. For example, an
 * auction with currentBidPrice 1 is locked, and one with null is not.
 */
fun Product.isAuctionLocked(): Boolean {
    return (availableQuantity == 0 && offerType == OfferType.FIXED_PRICE) ||
        ((currentBidPrice ?: Money.ZERO) > Money.ZERO && offerType != OfferType.FIXED_PRICE)
}

/**
 * Scans the list once and returns the offer whose expiresAt parses to the latest time. An empty
 * list gives null.
 */
fun List<PriceOffer>.getLatestOffer(): PriceOffer? = if (isNotEmpty()) {
    var latestOffer = this[0]
    var latestDate = latestOffer.expiresAt.parseIsoDateTime()

    // The first element is compared with itself without effect. Because isAfter is strict, ties
    // keep the earliest offer in list order.
    forEach {
        val endDate = it.expiresAt.parseIsoDateTime()
        if (endDate.isAfter(latestDate)) {
            latestOffer = it
            latestDate = endDate
        }
    }

    latestOffer
} else {
    null
}

fun Product.hasNotEnded(): Boolean {
     // True only when the parsed end date is at least one whole millisecond in the future. A null
     // endDate falls back to a second now() reading, so the gap is only the time that passed
     // between the two calls.
     return ChronoUnit.MILLIS.between(ZonedDateTime.now(), endDate?.let { it.parseIsoDateTime() } ?: ZonedDateTime.now()) > 0
}

/**
 * Maps a DTO bid to the shared Bid, turning money with toMoney and the shipping option with
 * toLegacyShippingOption. previousBids is mapped recursively, so nested bid histories are
 * converted at every depth, and a null history stays null.
 */
fun Bid2.toBid(): Bid = Bid(
    bidId = bidId,
    buyerId = buyerId,
    sellerId = sellerId,
    offerId = offerId,
    price = price.toMoney(),
    date = date,
    maximumBid = maximumBid?.toMoney(),
    isWinningBid = isWinningBid,
    status = when (status) {
        BidStatus.LOSING -> AuctionBidStatus.LOSING
        BidStatus.WINNING -> AuctionBidStatus.WINNING
        BidStatus.CANCELLED -> AuctionBidStatus.CANCELLED
        BidStatus.VALIDATING -> AuctionBidStatus.VALIDATING
        BidStatus.PAST -> AuctionBidStatus.PAST
    },
    isAutobid = isAutobid,
    nickname = nickname,
    profilePictureUrl = profilePictureUrl,
    shippingOption = shippingOption?.toLegacyShippingOption(),
    previousBids = previousBids?.map { it.toBid() },
    deltaRevenueFee = deltaRevenueFee.toMoney()
)

/**
 * Inverse of toBid: money goes back through toQiMoney, the shipping option through
 * toShippingOptionModel, and previous bids are mapped recursively with toBidDto.
 */
fun Bid.toBidDto(): Bid2 = Bid2(
    bidId = bidId,
    buyerId = buyerId,
    sellerId = sellerId,
    offerId = offerId,
    price = price.toQiMoney(),
    date = date,
    maximumBid = maximumBid?.toQiMoney(),
    isWinningBid = isWinningBid,
    status = when (status) {
        AuctionBidStatus.LOSING -> BidStatus.LOSING
        AuctionBidStatus.WINNING -> BidStatus.WINNING
        AuctionBidStatus.CANCELLED -> BidStatus.CANCELLED
        AuctionBidStatus.VALIDATING -> BidStatus.VALIDATING
        AuctionBidStatus.PAST -> BidStatus.PAST
    },
    isAutobid = isAutobid,
    nickname = nickname,
    profilePictureUrl = profilePictureUrl,
    shippingOption = shippingOption?.toShippingOptionModel(),
    previousBids = previousBids?.map { it.toBidDto() },
    deltaRevenueFee = deltaRevenueFee.toQiMoney()
)

/**
 * The string timestamp is parsed with parseIsoDateTime and then wrapped as a Timestamp built from its
 * Instant.
 */
fun Post.toMessage() = Post2(
    id = id,
    nickname = nickname,
    date = Timestamp(date.parseIsoDateTime().toInstant()),
    userId = userId,
    text = text,
    isBlocked = blocked,
    isPublic = `public`,
    languageCode = language
)

/**
 * Builds the DTO offer. The offeror is rebuilt from its four fields, status and rejection reason
 * are mapped name for name, and the transaction type goes through PaymentSecurityMapper.toDto.
 * Null optional fields stay null.
 */
fun PriceOffer.toOfferDto() = PriceOffer2(
    id = id,
    price = price.toQiMoney(),
    offeror = Offeror2(offeror.userId, offeror.nickname, offeror.rating, offeror.profilePictureUrl),
    status = when(status) {
        OfferDecision.PENDING -> PriceOfferStatus2.PENDING
        OfferDecision.ACCEPTED -> PriceOfferStatus2.ACCEPTED
        OfferDecision.REJECTED -> PriceOfferStatus2.REJECTED
    },
    rejectionReason = rejectionReason?.let {
        // Runs only when a rejection reason is present; each close reason maps to the end-reason
        // constant with the same name.
        when(it) {
            PriceOfferEndReason.OTHER_OFFER_ACCEPTED -> OfferEndReasonDto.OTHER_OFFER_ACCEPTED
            PriceOfferEndReason.REJECTED_BY_SELLER -> OfferEndReasonDto.REJECTED_BY_SELLER
            PriceOfferEndReason.EXPIRED -> OfferEndReasonDto.EXPIRED
            PriceOfferEndReason.ARTICLE_MODIFIED -> OfferEndReasonDto.ARTICLE_MODIFIED
            PriceOfferEndReason.SELLER_BANISHED -> OfferEndReasonDto.SELLER_BANISHED
            PriceOfferEndReason.OFFEROR_BANISHED -> OfferEndReasonDto.OFFEROR_BANISHED
            PriceOfferEndReason.ARTICLE_BANISHED -> OfferEndReasonDto.ARTICLE_BANISHED
            PriceOfferEndReason.ARTICLE_ARCHIVED -> OfferEndReasonDto.ARTICLE_ARCHIVED
            PriceOfferEndReason.ARTICLE_RELISTED -> OfferEndReasonDto.ARTICLE_RELISTED
        }
    },
    shippingOption = shippingOption?.toShippingOptionModel(),
    transactionType = transactionType?.let { PaymentSecurityMapper.toDto(it) },
    expiresAt = expiresAt
)

/**
 * Every field is copied from the receiver; the shared product's fields without a counterpart keep their defaults.
 */
@Suppress("LongMethod")
fun Product.toProductDto() = Product2(
    articleId = articleId,
    availableQuantity = availableQuantity,
    bidPrice = bidPrice?.toQiMoney(),
    bidsCount = bidsCount,
    buyNowPrice = buyNowPrice?.toQiMoney(),
    categories = categories.map { Category2(it.categoryId, it.name) },
    currentBidPrice = currentBidPrice?.toQiMoney(),
    description = description,
    endDate = endDate,
    consentDate = consentDate,
    images = images.map {
        // Each image keeps its index and its list of transformations in order, copying each
        // transformation's name and url.
        Image2(
            index = it.index,
            transformations = it.transformations.map { transformation ->
                Transformation2(
                    name = transformation.name,
                    url = transformation.url
                )
            }
        )
    },
    increment = increment?.toQiMoney(),
    lastBids = lastBids?.map { it.toBidDto() },
    offerType = when (offerType) {
        // The listing type is matched on the offer type, so it also decides which rules
        // isAuctionOpenForBids and isAuctionLocked apply on the shared side.
        OfferType.AUCTION -> ListingType.AUCTION
        OfferType.FIXED_PRICE -> ListingType.FIXED_PRICE
        OfferType.AUCTION_WITH_FIXED_PRICE -> ListingType.AUCTION_WITH_FIXED_PRICE
    },
    payment = payment.map {
        // Each legacy payment entry maps to the DTO payment with the same name; list order and any
        // duplicates are kept.
        when (it) {
            PaymentMethod.DESCRIPTION -> PaymentMethod2.DESCRIPTION
            PaymentMethod.BANK -> PaymentMethod2.BANK
            PaymentMethod.CASH -> PaymentMethod2.CASH
        }
    },
    seller = Seller2(
        nickname = seller.nickname,
        rating = seller.rating?.toString()?.let { Decimal(it) },
        city = seller.city,
        zipCode = seller.zipCode,
        userId = seller.userId,
        country = seller.country,
        profilePictureUrl = seller.profilePictureUrl
    ),
    shippingOptions = shippingOptions.map { it.toShippingOptionModel() },
    startDate = startDate,
    status = when (status) {
        ArticleStatus.OPEN -> ListingStatus.OPEN
        ArticleStatus.CLOSED -> ListingStatus.CLOSED
        ArticleStatus.BANISHED -> ListingStatus.BANISHED
    },
    title = title,
    subtitle = subtitle,
    userLastBid = userLastBid?.toBidDto(),
    warranty = warranty,
    onWishlist = onWishlist,
    attributes = attributes?.map { attribute ->
        Attribute(
            name = attribute.name,
            type = attribute.type,
            values = attribute.values,
            isHighlighted = attribute.isHighlighted
        )
    },
    availabilityId = availabilityId,
    availabilityValue = availabilityValue,
    isItemConditionHighlighted = isItemConditionHighlighted,
    itemCondition = itemCondition,
    banner = banner?.let {
        // The banner's arguments are positional, so their order has to match the Banner2
        // constructor.
        Banner2(it.message, it.image, it.width, it.height, it.color)
    },
    receivedPriceOffers = receivedPriceOffers?.map { it.toOfferDto() },
    sentPriceOffers = sentPriceOffers?.map { it.toOfferDto() },
    priceOfferProps = priceOfferProps?.let {
        // Only the minimum price and the availability flag are carried over; a null minPrice stays
        // null.
        PriceOfferProperties2(
            minPrice = it.minPrice?.toQiMoney(),
            priceOfferAvailable = it.priceOfferAvailable
        )
    },
    language = language,
    translationAvailable = translationAvailable,
    questionsAnswers = questionsAnswers.map {
        // The question is always converted, and the answer only when present. Both go through
        // toMessage, so each post's date string has to parse as an ISO date-time.
        QuestionAnswer2(
            id = it.id,
            question = it.question.toMessage(),
            answer = it.answer?.toMessage()
        )
    },
    orderStatus = orderStatus?.let {
        // Copies the order status; isFullySecured reads isSecured from this object before it looks
        // at the payment methods.
        OrderStatus2(
            orderId = it.orderId,
            hasPaid = it.hasPaid,
            isSecured = it.isSecured
        )
    },
    securedTransactionFee = securedTransactionFee?.toDomain(),
    nextBidSecuredTransactionFee = nextBidSecuredTransactionFee?.toDomain(),
    securedTransactionMaxPrice = securedTransactionMaxPrice?.toQiMoney(),
    computedPaymentMethods = computedPaymentMethods.map {
        // Each computed payment method keeps its payment type by name. Its transaction type is
        // converted with PaymentSecurityMapper.toDto and wrapped in TransactionMethod2.
        ComputePaymentMethod2(
            paymentType = when (it.paymentType) {
                PaymentType.CASH -> PaymentType2.CASH
                PaymentType.CREDIT_CARD -> PaymentType2.CREDIT_CARD
                PaymentType.TWINT -> PaymentType2.TWINT
                PaymentType.BANK_TRANSFER -> PaymentType2.BANK_TRANSFER
            },
            transactionMethod = TransactionMethod2(PaymentSecurityMapper.toDto(it.transactionMethod.type))
        )
    },
    torvoTorEligibility = torvoTorEligibility.let {
        // The eligibility is read without a null check and passed positionally; only maxPrice is
        // optional and goes through toQiMoney.
        TorvoTorEligibility2(it.isBuyNowEligible, it.isAuctionEligible, it.isPriceOfferEligible, it.maxPrice?.toQiMoney())
    },
    order = order?.let {
        // An order present on the product becomes an Order2 built from its price and its
        // transaction type, converted the same way as the payment methods.
        Order2(it.price.toQiMoney(), TransactionMethod2(PaymentSecurityMapper.toDto(it.transactionMethod.type)))
    }
)

/**
 * Inverse of toMessage: the Timestamp is written back with its toString, and the flag fields go
 * back to the blocked and public names.
 */
fun Post2.toPost() = Post(
    id = id,
    date = date.toString(),
    nickname = nickname,
    userId = userId,
    // A blank language code is sent as an empty string
    language = languageCode.takeIf { !it.isNullOrBlank() } ?: "",
    blocked = isBlocked,
    `public` = isPublic,
    text = text
)

/**
 * Inverse of toOfferDto: money goes back through toMoney, enums map back name for name, and the
 * transaction type goes through PaymentSecurityMapper.toEntity instead of toDto.
 */
fun PriceOffer2.toPriceOffer() = PriceOffer(
    id = id,
    price = price.toMoney(),
    offeror = Offeror(offeror.userId, offeror.nickname, offeror.rating, offeror.profilePictureUrl),
    status = when (status) {
        PriceOfferStatus2.PENDING -> OfferDecision.PENDING
        PriceOfferStatus2.ACCEPTED -> OfferDecision.ACCEPTED
        PriceOfferStatus2.REJECTED -> OfferDecision.REJECTED
    },
    rejectionReason = rejectionReason?.let {
        when(it) {
            OfferEndReasonDto.OTHER_OFFER_ACCEPTED -> PriceOfferEndReason.OTHER_OFFER_ACCEPTED
            OfferEndReasonDto.REJECTED_BY_SELLER -> PriceOfferEndReason.REJECTED_BY_SELLER
            OfferEndReasonDto.EXPIRED -> PriceOfferEndReason.EXPIRED
            OfferEndReasonDto.ARTICLE_MODIFIED -> PriceOfferEndReason.ARTICLE_MODIFIED
            OfferEndReasonDto.SELLER_BANISHED -> PriceOfferEndReason.SELLER_BANISHED
            OfferEndReasonDto.OFFEROR_BANISHED -> PriceOfferEndReason.OFFEROR_BANISHED
            OfferEndReasonDto.ARTICLE_BANISHED -> PriceOfferEndReason.ARTICLE_BANISHED
            OfferEndReasonDto.ARTICLE_ARCHIVED -> PriceOfferEndReason.ARTICLE_ARCHIVED
            OfferEndReasonDto.ARTICLE_RELISTED -> PriceOfferEndReason.ARTICLE_RELISTED
        }
    },
    shippingOption = shippingOption?.toLegacyShippingOption(),
    transactionType = transactionType?.let { PaymentSecurityMapper.toEntity(it) },
    expiresAt = expiresAt
)
