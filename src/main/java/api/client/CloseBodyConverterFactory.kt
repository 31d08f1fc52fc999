package api.client

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

// Handles endpoints declared to return Unit by closing the response body.
object CloseBodyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): CloseBodyConverter? {
        // Null lets Retrofit try the next converter factory for any other type.
        return if (type == Unit::class.java) {
            CloseBodyConverter
        } else {
            null
        }
    }
}
