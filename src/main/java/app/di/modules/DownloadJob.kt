package app.di.modules

import okhttp3.ResponseBody
import retrofit2.Response

/** The request that a download runs (written from FileDownloadManagerImpl's calls): it answers the file's raw body. */
typealias DownloadJob = suspend () -> Response<ResponseBody>
