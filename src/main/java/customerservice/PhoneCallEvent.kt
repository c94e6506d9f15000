/*
 * Navigation event that makes the fragment open the phone dialer.
 */
package customerservice

object PhoneCallEvent : CustomerServiceEvent()
