/*
 * A sealed Throwable hierarchy; each subclass keeps its message in its own property and returns it
 * from readMessage instead of the base messageText.
 */
package com.zallador.talsec.security

sealed class TalsecException2(
  message: String,
  override val cause: Throwable? = null
) : Throwable(message, cause) {

  /**
   * Exposed to Java as a public field, without a getter.
   */
  @JvmField
  val messageText: String = message

  open fun readMessage(): String {
    return messageText
  }

  class MessageException(
    val message3: String
  ) : TalsecException2(message3) {

    override fun readMessage(): String {
      return message3
    }
  }

  class ChainedException(
    val message2: String,
    override val cause: Throwable
  ) : TalsecException2(message2, cause) {

    override fun readMessage(): String {
      return message2
    }
  }
}
