/* Stand-in for the consent SDK's start callback (see OTPublishersHeadlessSDK). */
package com.lansano.otpublishers.headless.Public

import com.lansano.otpublishers.headless.Public.Response.OTResponse

interface OTCallback {
    fun onSuccess(successResponse: OTResponse)
    fun onFailure(errorResponse: OTResponse)
}
