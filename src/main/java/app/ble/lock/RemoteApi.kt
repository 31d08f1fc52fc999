package app.ble.lock

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The SDK backend's Retrofit: builds the API interfaces it is asked for, on the given base URL; their
 * calls answer with an ApiResult (ResultCallAdapter).
 */
internal class RemoteApi(baseUrl: String, gson: Gson, clientBuilder: OkHttpClient.Builder) : ServiceResolver {
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(clientBuilder.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(ResultCallAdapter.Factory(SdkErrorMapper))
        .build()

    override fun resolve(type: Class<*>): Any = retrofit.create(type)
}
