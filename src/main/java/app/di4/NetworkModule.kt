/*
 * Builds the app's HTTP stack for Dagger. One Moshi parser, one OkHttpClient and one Retrofit are
 * scoped as singletons, and every API service interface is generated from that shared Retrofit.
 * The base URL comes from preferences. Responses go first to CloseBodyConverterFactory and then to
 * Moshi, and requests pass through an OkHttpClient with a disk cache, one-minute timeouts and four
 * interceptors. Retrofit gets the client lazily, so building Retrofit or any service creates
 * neither the client nor its cache or interceptors until a request is made. Service providers are
 * unscoped, so Dagger calls them, and so retrofit.create(), on every injection.
 */
package app.di4

import android.content.Context

import com.google.android.gms.maps.model.LatLng

import app.api.TicketService

import app.api.HomeService
import app.api.CalamityService
import app.api.CartService
import app.api.DisturbanceService
import app.api.JourneyService
import app.api.LocationService
import app.api.NearbyLocationService
import app.api.PaymentService
import app.api.PlanService
import app.api.ProductService
import app.api.RentalService
import app.api.ReservationService
import app.api.ShareService
import app.api.TimetableService
import app.api.UserService
import app.api.WalletService

import app.config.AppConfig

import app.preferences.AppPreferences

import api.client.HeaderInterceptor
import api.client.PassthroughInterceptor
import api.client.ApiLoggingInterceptor
import api.client.CloseBodyConverterFactory

import moshi.adapters.NullableEnumJsonAdapter
import moshi.adapters.SkipBadListJsonAdapter
import moshi.adapters.StringListJsonAdapter

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.create

import java.util.concurrent.TimeUnit

import nl.dralara.domain.DayTicket
import nl.dralara.domain.DayTicketGroup
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.JourneyTicket
import nl.dralara.domain.JourneyTicketGroup
import nl.dralara.domain.Ticket
import nl.dralara.domain.TicketGroup
import nl.dralara.services.api.model.ActivationFailureReason
import nl.dralara.services.api.model.AdvertisementJourneyLeg
import nl.dralara.services.api.model.AdyenRefusalReason
import nl.dralara.services.api.model.AdyenResultCode
import nl.dralara.services.api.model.AdyenResultCodeBillingHouse
import nl.dralara.services.api.model.ApiAbstractHomeRoute
import nl.dralara.services.api.model.ApiAdvertisementDepartureItem
import nl.dralara.services.api.model.ApiAdvertisementDisturbanceItem
import nl.dralara.services.api.model.ApiAdvertisementHorizontalAlignment
import nl.dralara.services.api.model.ApiAdvertisementPlanItem
import nl.dralara.services.api.model.ApiAdvertisementVerticalAlignment
import nl.dralara.services.api.model.ApiAvailableModality
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiDeparture
import nl.dralara.services.api.model.ApiDepartureItem
import nl.dralara.services.api.model.ApiDisturbance
import nl.dralara.services.api.model.ApiDisturbanceItem
import nl.dralara.services.api.model.ApiErrorType
import nl.dralara.services.api.model.ApiErrorVisual
import nl.dralara.services.api.model.ApiHealthStatus
import nl.dralara.services.api.model.ApiHomeRoute
import nl.dralara.services.api.model.ApiHomeRouteAdvertisement
import nl.dralara.services.api.model.ApiHomeUnknownRoute
import nl.dralara.services.api.model.ApiJourneyLeg
import nl.dralara.services.api.model.ApiJourneyPlanItem
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiMessagePlanItem
import nl.dralara.services.api.model.ApiMessageType
import nl.dralara.services.api.model.ApiModalities
import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.api.model.ApiPlanItem
import nl.dralara.services.api.model.ApiReservationParty
import nl.dralara.services.api.model.ApiTicketOrderStatus
import nl.dralara.services.api.model.ApiUnknownDeparture
import nl.dralara.services.api.model.ApiUnknownDisturbance
import nl.dralara.services.api.model.ApiUnknownJourneyLeg
import nl.dralara.services.api.model.ApiUnknownLocation
import nl.dralara.services.api.model.ApiUnknownPlanItem
import nl.dralara.services.api.model.ApiWalletGroupType
import nl.dralara.services.api.model.ApiWalletItemType
import nl.dralara.services.api.model.BicycleJourneyLeg
import nl.dralara.services.api.model.CartCompleteResultCode
import nl.dralara.services.api.model.ElectricBicycleJourneyLeg
import nl.dralara.services.api.model.MopedJourneyLeg
import nl.dralara.services.api.model.TimeGapPlanItem
import nl.dralara.services.api.model.TimeTableModalityType
import nl.dralara.services.api.model.TransitionJourneyLeg
import nl.dralara.services.api.model.VehicleJourneyLeg
import nl.dralara.services.api.model.WalkingJourneyLeg
import nl.dralara.services.moshi.ColorAdapter
import nl.dralara.services.moshi.CurrencyAdapter
import nl.dralara.services.moshi.InstantAdapter
import nl.dralara.services.moshi.LatLngAdapter
import nl.dralara.services.moshi.LatLngBoundsAdapter
import nl.dralara.services.moshi.LocalDateAdapter

/**
 * Holds no fields; each provider builds its result only from the parameters Dagger passes in, so
 * the wiring between these objects is set entirely by those parameter types.
 */
@Module
class NetworkModule {

    /**
     * Unscoped: each injection of HomeService gets a new proxy, but all of them share the
     * singleton Retrofit and so its base URL, converters and client.
     */
    @Provides
    fun provideHomeService(
        retrofit: Retrofit
    ): HomeService {
        // The reified create() takes the interface from the declared return type, so the return
        // type alone decides which API is proxied.
        return retrofit.create()
    }

    /**
     * Scoped so every service proxy shares one converter list and one call factory; taking
     * OkHttpClient as Lazy defers building it and everything it depends on.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        apiUrl: HttpUrl,
        moshiJsonParser: Moshi,
        okHttpClient: Lazy<OkHttpClient>
    ): Retrofit {
        // Retrofit rejects a base URL whose path does not end in '/', which provideApiUrl ensures
        // by appending one; relative endpoint paths in the service interfaces resolve against it.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .apply {
                // Retrofit asks converter factories in the order they were added, so this one gets
                // the first chance at each type and Moshi only handles what it declines.
                addConverterFactory(CloseBodyConverterFactory)
                // Moshi's factory accepts any type it is asked about, so a converter factory added
                // after it would never be consulted.
                addConverterFactory(MoshiConverterFactory.create(moshiJsonParser))
                // the client is only created when the first call is made
                callFactory { request ->
                    okHttpClient.get().newCall(request)
                }
            }
            .build()
    }

    /**
     * Singleton, so preferences are read once; changes to apiBaseUrl or apiVersion made after the
     * graph is built never reach the Retrofit instance.
     */
    @Provides
    @Singleton
    fun provideApiUrl(prefs: AppPreferences): HttpUrl {
        // For example, a base of "base" and a version of "v3" give "base/v3/"; the trailing slash
        // is what Retrofit's base URL check needs.
        val stringUrl = "${prefs.apiBaseUrl}/${prefs.apiVersion}/"

        // toHttpUrlOrNull returns null for anything that is not a well-formed http or https URL;
        // the exception then surfaces when Retrofit is first injected rather than on a request.
        return stringUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException("API url could not be parsed from $stringUrl")
    }

    /**
     * OkHttp expects only one Cache to manage a given directory, which the singleton scope keeps
     * true for context.cacheDir.
     */
    @Provides
    @Singleton
    fun provideHttpCache(context: Context): Cache {
        // 10 × 1024 × 1024 = 10,485,760 bytes; once stored responses exceed this, OkHttp evicts
        // older entries.
        val cacheSize = 10L * 1024L * 1024L
        return Cache(context.cacheDir, cacheSize)
    }

    /**
     * Same pattern as provideHomeService; this interface's endpoint paths also resolve against the
     * versioned base URL from provideApiUrl.
     */
    @Provides
    fun provideCalamityService(
        retrofit: Retrofit
    ): CalamityService {
        return retrofit.create()
    }

    @Provides
    fun provideCartService(
        retrofit: Retrofit
    ): CartService {
        return retrofit.create()
    }

    @Provides
    fun provideDisturbanceService(
        retrofit: Retrofit
    ): DisturbanceService {
        return retrofit.create()
    }

    /**
     * Singleton because exactly one instance is added to the singleton OkHttpClient.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(buildConfig: AppConfig): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // BODY logs request and response lines, headers and bodies; NONE makes the interceptor
            // pass calls through untouched, so it stays in the chain either way.
            level = if (buildConfig.isEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
    }

    @Provides
    fun provideJourneyService(
        retrofit: Retrofit
    ): JourneyService {
        return retrofit.create()
    }

    @Provides
    fun provideLocationService(
        retrofit: Retrofit
    ): LocationService {
        return retrofit.create()
    }

    /**
     * Moshi consults added adapters in registration order and before its built-in ones, so each
     * entry here overrides default handling for its type. addLast keeps the reflective Kotlin
     * factory behind all of them, so it is used only for classes nothing else claims.
     */
    @Provides
    @Singleton
    fun provideMoshiJsonParser(): Moshi {
        // Each polymorphic factory reads the named label field to pick a subtype. Labels are
        // scoped per base type, so "Advertisement" maps to a different class for each base. With
        // withDefaultValue, an unrecognised label yields that single shared default instance
        // instead of failing, but a missing label field still throws. TicketGroup and Ticket have
        // no default, so any unlisted itemType throws a JsonDataException. ApiDepartureItem reads
        // "departureType" rather than "type".
        return Moshi.Builder()
            .add(PolymorphicJsonAdapterFactory.of(ApiAbstractHomeRoute::class.java, "type")
                .withSubtype(ApiHomeRoute::class.java, "Route")
                .withSubtype(ApiHomeRouteAdvertisement::class.java, "Advertisement")
                .withDefaultValue(ApiHomeUnknownRoute()))
            .add(PolymorphicJsonAdapterFactory.of(ApiLocation::class.java, "type")
                .withSubtype(ApiNormalLocation::class.java, "Normal")
                .withSubtype(ApiCurrentLocation::class.java, "Current")
                .withSubtype(ApiContactLocation::class.java, "Contacts")
                .withDefaultValue(ApiUnknownLocation()))
            .add(PolymorphicJsonAdapterFactory.of(ApiDisturbanceItem::class.java, "type")
                .withSubtype(ApiDisturbance::class.java, "Disturbance")
                .withSubtype(ApiAdvertisementDisturbanceItem::class.java, "Advertisement")
                .withDefaultValue(ApiUnknownDisturbance()))
            .add(PolymorphicJsonAdapterFactory.of(ApiJourneyLeg::class.java, "type")
                .withSubtype(VehicleJourneyLeg::class.java, "Vehicle")
                .withSubtype(WalkingJourneyLeg::class.java, "Walking")
                .withSubtype(BicycleJourneyLeg::class.java, "Bicycle")
                .withSubtype(ElectricBicycleJourneyLeg::class.java, "ElectricBicycle")
                .withSubtype(MopedJourneyLeg::class.java, "Moped")
                .withSubtype(TransitionJourneyLeg::class.java, "Transition")
                .withSubtype(AdvertisementJourneyLeg::class.java, "Advertisement")
                .withDefaultValue(ApiUnknownJourneyLeg())
            )
            .add(PolymorphicJsonAdapterFactory.of(ApiPlanItem::class.java, "type")
                .withSubtype(ApiJourneyPlanItem::class.java, "Journey")
                .withSubtype(TimeGapPlanItem::class.java, "TimeGap")
                .withSubtype(ApiMessagePlanItem::class.java, "Message")
                .withSubtype(ApiAdvertisementPlanItem::class.java, "Advertisement")
                .withDefaultValue(ApiUnknownPlanItem())
            )
            .add(PolymorphicJsonAdapterFactory.of(ApiDepartureItem::class.java, "departureType")
                .withSubtype(ApiDeparture::class.java, "Departure")
                .withSubtype(ApiAdvertisementDepartureItem::class.java, "Advertisement")
                .withDefaultValue(ApiUnknownDeparture())
            )
            .add(PolymorphicJsonAdapterFactory
                .of(TicketGroup::class.java, "itemType")
                .withSubtype(JourneyTicketGroup::class.java, "JourneyTicketGroup")
                .withSubtype(DayTicketGroup::class.java, "DayTicketGroup")
            ).add(PolymorphicJsonAdapterFactory
                .of(Ticket::class.java, "itemType")
                .withSubtype(JourneyTicket::class.java, "JourneyTicket")
                .withSubtype(DayTicket::class.java, "DayTicket")
            ).apply {
                // Each enum gets an adapter for exactly its type, carrying its own fallback
                // constant. Most pass Unknown, but several pass another member, so adding an enum
                // here means choosing that constant deliberately.
                add(ApiErrorVisual::class.java, NullableEnumJsonAdapter(ApiErrorVisual::class.java, ApiErrorVisual.Error))
                add(ApiErrorType::class.java, NullableEnumJsonAdapter(ApiErrorType::class.java, ApiErrorType.Unknown))
                add(ApiJourneyStatus::class.java, NullableEnumJsonAdapter(ApiJourneyStatus::class.java, ApiJourneyStatus.Unknown))
                add(ApiModalities::class.java, NullableEnumJsonAdapter(ApiModalities::class.java, ApiModalities.Unknown))
                add(TimeTableModalityType::class.java, NullableEnumJsonAdapter(TimeTableModalityType::class.java, TimeTableModalityType.Unknown))
                // JourneyMile passes Walking rather than an Unknown member.
                add(JourneyMile::class.java, NullableEnumJsonAdapter(JourneyMile::class.java, JourneyMile.Walking))
                // Both alignment enums pass Center.
                add(ApiAdvertisementHorizontalAlignment::class.java, NullableEnumJsonAdapter(ApiAdvertisementHorizontalAlignment::class.java, ApiAdvertisementHorizontalAlignment.Center))
                add(ApiMessageType::class.java, NullableEnumJsonAdapter(ApiMessageType::class.java, ApiMessageType.Unknown))
                add(ApiAdvertisementVerticalAlignment::class.java, NullableEnumJsonAdapter(ApiAdvertisementVerticalAlignment::class.java, ApiAdvertisementVerticalAlignment.Center))
                add(ApiOccupancy::class.java, NullableEnumJsonAdapter(ApiOccupancy::class.java, ApiOccupancy.Unknown))
                add(ApiReservationParty::class.java, NullableEnumJsonAdapter(ApiReservationParty::class.java, ApiReservationParty.Unknown))
                add(AdyenResultCode::class.java, NullableEnumJsonAdapter(AdyenResultCode::class.java, AdyenResultCode.Unknown))
                add(AdyenRefusalReason::class.java, NullableEnumJsonAdapter(AdyenRefusalReason::class.java, AdyenRefusalReason.Unknown))
                add(ApiModalityIcon::class.java, NullableEnumJsonAdapter(ApiModalityIcon::class.java, ApiModalityIcon.Unknown))
                // ApiTicketOrderStatus passes Error, as ApiErrorVisual does above.
                add(ApiTicketOrderStatus::class.java, NullableEnumJsonAdapter(ApiTicketOrderStatus::class.java, ApiTicketOrderStatus.Error))
                add(ApiAvailableModality::class.java, NullableEnumJsonAdapter(ApiAvailableModality::class.java, ApiAvailableModality.Unknown))
                add(ApiHealthStatus::class.java, NullableEnumJsonAdapter(ApiHealthStatus::class.java, ApiHealthStatus.Unknown))
                add(CartCompleteResultCode::class.java, NullableEnumJsonAdapter(CartCompleteResultCode::class.java, CartCompleteResultCode.Unknown))
                // This enum's constant is spelled UNKNOWN, unlike the others.
                add(AdyenResultCodeBillingHouse::class.java, NullableEnumJsonAdapter(AdyenResultCodeBillingHouse::class.java, AdyenResultCodeBillingHouse.UNKNOWN))
                add(ApiWalletGroupType::class.java, NullableEnumJsonAdapter(ApiWalletGroupType::class.java, ApiWalletGroupType.Unknown))
                add(ApiWalletItemType::class.java, NullableEnumJsonAdapter(ApiWalletItemType::class.java, ApiWalletItemType.Unknown))
                add(ActivationFailureReason::class.java, NullableEnumJsonAdapter(ActivationFailureReason::class.java, ActivationFailureReason.Unknown))
            }
            .add(Types.newParameterizedType(List::class.java, LatLng::class.java), StringListJsonAdapter())
            .add(InstantAdapter())
            .add(LocalDateAdapter())
            .add(LatLngAdapter())
            .add(LatLngBoundsAdapter())
            .add(ColorAdapter())
            .add(CurrencyAdapter())
            .add(SkipBadListJsonAdapter.SkipBadListFactory)
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Decoding for this and every other service uses the singleton Moshi, so a change in
     * provideMoshiJsonParser affects all of them at once.
     */
    @Provides
    fun provideNearbyLocationService(
        retrofit: Retrofit
    ): NearbyLocationService {
        return retrofit.create()
    }

    /**
     * Singleton, so the whole app shares one connection pool and one cache. It is reached only
     * through the Lazy in provideRetrofit, so it is first built when the first request runs.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        headersInterceptor: HeaderInterceptor,
        responseInterceptor: ApiLoggingInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        mockInterceptor: PassthroughInterceptor,
        cache: Cache
    ): OkHttpClient {
        // Connect, read and write each time out after one minute, that is 60 seconds.
        return OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .apply {
                // Application interceptors run in the order added for requests and in reverse for
                // responses. So httpLoggingInterceptor logs each request as the two before it left
                // it. mockInterceptor comes last, just before OkHttp's own retry, cache and
                // network steps, so reordering these lines changes what each one sees.
                addInterceptor(headersInterceptor)
                addInterceptor(responseInterceptor)
                addInterceptor(httpLoggingInterceptor)
                addInterceptor(mockInterceptor)
            }
            .build()
    }

    @Provides
    fun providePaymentService(
        retrofit: Retrofit
    ): PaymentService {
        return retrofit.create()
    }

    @Provides
    fun providePlanService(
        retrofit: Retrofit
    ): PlanService {
        return retrofit.create()
    }

    @Provides
    fun provideProductService(
        retrofit: Retrofit
    ): ProductService {
        return retrofit.create()
    }

    @Provides
    fun provideRentalService(
        retrofit: Retrofit
    ): RentalService {
        return retrofit.create()
    }

    @Provides
    fun provideReservationService(
        retrofit: Retrofit
    ): ReservationService {
        return retrofit.create()
    }

    @Provides
    fun provideShareService(
        retrofit: Retrofit
    ): ShareService {
        return retrofit.create()
    }

    @Provides
    fun provideTicketService(
        retrofit: Retrofit
    ): TicketService {
        return retrofit.create()
    }

    @Provides
    fun provideTimetableService(
        retrofit: Retrofit
    ): TimetableService {
        return retrofit.create()
    }

    @Provides
    fun provideUserService(
        retrofit: Retrofit
    ): UserService {
        return retrofit.create()
    }

    @Provides
    fun provideWalletService(
        retrofit: Retrofit
    ): WalletService {
        // No service provider is scoped, so a class that injects WalletService twice receives two
        // proxies; they behave alike because both delegate to the shared Retrofit and client.
        return retrofit.create()
    }
}
