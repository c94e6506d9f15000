/*
 * Subclasses the AndroidX FileProvider without adding any behaviour.
 */
package ch.ricardo.ai.data

import androidx.core.content.FileProvider

class ImageFileProvider : FileProvider()
