package pl.galsadex.watch.calls.sync2

import h.c0
import h.x
import k.a.a
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.utils.hash.md5

class ConversationUploader(private val remoteRepository: ApiService) {
    private var uploadDisposable: f.a.u.c_2? = null
    fun upload(
        onUploadSuccess: (PostResponse) -> Unit,
        onUploadError: (Throwable) -> Unit,
        plainTextData: String,
    ) {
        a.d("[V2_REFACTORING] Upload conversation data: $plainTextData")

        // The body is sent as text/plain.
        val requestBody = c0.d(x.b("text/plain"), plainTextData)
        // The hash is computed from the same string that forms the body.
        val sentHash = md5(plainTextData)

        // Only the latest subscription is kept, and each upload replaces the previous reference.
        uploadDisposable = remoteRepository.sendReport(sentHash, requestBody)
            .k(f.a.y.a.c())
            .g(f.a.t.b.a.a())
            .i(
                { postResponse: PostResponse -> onUploadSuccess(postResponse) }
            ) { throwable: Throwable -> onUploadError(throwable) }
    }
}
