/*
 * Turns the raw check-phone HTTP response into a CheckMultiPhoneResponse or an exception. The body
 * is parsed as JSON. A "data" object is mapped by Gson and its phones list is rebuilt from the
 * entry keyed by the requested number. Any other shape is read as an error payload and thrown.
 */
package pl.galsadex.watch.mapper.checkmultiphone

import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import pl.galsadex.watch.domain.model.CheckMultiPhoneError
import pl.galsadex.watch.domain.model.checkmultiphone.CheckMultiPhoneResponse
import pl.galsadex.watch.domain.model.phonenumber.PhoneNumber
import retrofit2.Response

class CheckMultiPhoneMapper {
    companion object {

        fun parseResponse(apiResponse: Response<ResponseBody>, phoneNumber: String): CheckMultiPhoneResponse {
            apiResponse.body()?.run {
                // An OkHttp body can be read only once, so it is turned into a string here and all
                // later parsing works on this JSONObject.
                val json = JSONObject(this.string())
                when {
                    json.has("data") -> {
                        val multiPhoneResponse: CheckMultiPhoneResponse
                        val phones = arrayListOf<PhoneNumber>()
                        val data = json.getJSONObject("data")
                        multiPhoneResponse = Gson().fromJson(data.toString(), CheckMultiPhoneResponse::class.java)
                        if (data.has("phoneNumbers")) {
                            val phoneData: JSONObject = data.getJSONObject("phoneNumbers")

                            // At most one phone is added. With phoneNumber "123", a key "123"
                            // yields one PhoneNumber whose phoneNumber is set to "123", because
                            // the key carries the number. If there is no such key, phones stays
                            // empty.
                            if(phoneData.has(phoneNumber)) {
                                val number: PhoneNumber = Gson().fromJson(phoneData.getJSONObject(phoneNumber).toString(),
                                        PhoneNumber::class.java)
                                number.phoneNumber = phoneNumber
                                phones.add(number)
                            }
                        }

                        multiPhoneResponse.phones = phones
                        return multiPhoneResponse
                    }
                    else -> {
                        val error = Gson().fromJson(json.toString(), CheckMultiPhoneError::class.java)
                        // The error code becomes the exception message for callers.
                        throw Exception(error.error.code)
                    }
                }
            }?: throw Exception("Api response body was null.")
        }


    }
}
