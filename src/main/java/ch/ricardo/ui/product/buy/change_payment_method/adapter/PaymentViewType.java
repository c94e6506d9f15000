/*
 * Distinguishes payment option, credit card title and credit card views.
 */
package ch.ricardo.ui.product.buy.change_payment_method.adapter;

public enum PaymentViewType {
  PAYMENT_OPTION,
  CREDIT_CARD_TITLE,
  CREDIT_CARD;
}
