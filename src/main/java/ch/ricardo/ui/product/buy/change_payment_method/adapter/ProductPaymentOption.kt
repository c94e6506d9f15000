/*
 * Sealed parcelable base that pairs each payment option with an integer type code and a label
 * resource.
 */
package ch.ricardo.ui.product.buy.change_payment_method.adapter

import android.os.Parcelable

sealed class ProductPaymentOption(val typeCode: Int, val labelRes: Int) : Parcelable
