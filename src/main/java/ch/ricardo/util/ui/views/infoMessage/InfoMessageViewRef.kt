/*
 * Holds an InfoMessageRenderer. InfoMessageView creates one around itself.
 */
package ch.ricardo.util.ui.views.infoMessage

class InfoMessageViewRef(val view: InfoMessageRenderer)
