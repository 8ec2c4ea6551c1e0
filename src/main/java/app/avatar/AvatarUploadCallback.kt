/*
 * Handles the reply to an avatar upload request. On success it stores the returned avatar URL on
 * the presenter, then sends the view's avatar file with an HTTP PUT to the returned upload URL;
 * the presenter's UploadCallback receives the result of that PUT. Errors and retries are ignored
 * once the presenter's view is detached. A retry repeats TaskRunner.uploadAvatar with a new
 * callback that carries the same key and user id.
 */
package app.avatar

import app.account.net.ApiCallback
import app.task.TaskRunner
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.theme.ThemedBaseActivity
import com.transsion.xuanniao.account.comm.mvpbase.BaseData
import com.transsion.xuanniao.account.model.data.AvatarRes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

import java.util.concurrent.TimeUnit

class AvatarUploadCallback(
    private val presenter: AvatarPresenter,
    currentActivity: ThemedBaseActivity?,
    private val avatarKey: String?,
    private val userId: Long?
) : ApiCallback<AvatarRes>(currentActivity, AvatarRes::class.java) {

    override fun showError(data: BaseData?, method: String?) {
        // When the view is detached, this returns before super.showError, so no error is shown at
        // all.
        if (!presenter.isViewAttached()) {
            return
        }

        val view = presenter.view as AvatarView
        view.hideLoading()
        super.showError(data, method)
    }

    override fun onResult(method: String?, data: Any?) {
        val avatarRes = data as AvatarRes
        val orgSecUrl = avatarRes.avatarUrl
        // This is stored before the upload is enqueued, so it is already set when any upload
        // callback runs.
        presenter.avatarUrl = orgSecUrl
        val preSignUrl = avatarRes.uploadUrl
        val file = (presenter.view as AvatarView).avatarFile()

        // Each upload gets its own client, with 60-second connect, write and read timeouts.
        val builder = OkHttpClient().newBuilder()
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        val client = builder.build()

        val mediaType = "application/octet-stream".toMediaType()
        val requestBody = file.asRequestBody(mediaType)
        val requestBuilder = Request.Builder()
        // If the reply has no upload URL, the !! throws here and no upload is started.
        requestBuilder.url(preSignUrl!!)
        requestBuilder.method("PUT", requestBody)
        val httpCall = client.newCall(requestBuilder.build())

        // The call runs asynchronously through the Firebase wrapper, which records it for
        // performance monitoring.
        FirebasePerfOkHttpClient.enqueue(httpCall, presenter.UploadCallback())
    }

    override fun onRetry() {
        if (!presenter.isViewAttached()) {
            return
        }

        // Each retry gets a fresh callback instance, so a later failure can retry again.
        TaskRunner.uploadAvatar(
            presenter.currentActivity,
            avatarKey,
            userId,
            AvatarUploadCallback(
                presenter, presenter.currentActivity,
                avatarKey, userId
            )
        )
    }
}
