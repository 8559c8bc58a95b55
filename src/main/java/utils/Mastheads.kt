package utils

import app.service2.IssueApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.google.gson.JsonElement
import io.reactivex.Single
import json.JsonHelper

/** Loads a title's masthead images from the issue info of the server. */
object Mastheads {

  /** Fails when the answer names no masthead. */
  @JvmStatic
  fun load(service: Service?, cid: String): Single<MastheadInfo> =
    IssueApi.getIssueInfo(service, cid).map { json -> parse(json) }

  @JvmStatic
  fun parse(json: JsonElement): MastheadInfo {
    val newspaper = JsonHelper.optObject(json, "Newspaper", "newspaper") ?: json
    val mastheads = JsonHelper.optObject(newspaper, "Mastheads", "mastheads")
      ?: throw IllegalStateException("No masthead")
    val info = MastheadInfo()
    info.colorImageId = JsonHelper.optString(mastheads, null, "ColorImageId", "colorImageId")
    info.whiteImageId = JsonHelper.optString(mastheads, null, "WhiteImageId", "whiteImageId")
    info.width = JsonHelper.getInt(mastheads, 0, "Width", "width")
    info.height = JsonHelper.getInt(mastheads, 0, "Height", "height")
    return info
  }
}
