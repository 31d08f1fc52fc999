package adyen.payment

import android.os.Parcelable

/** What a payment flow pays for; AdyenPaymentViewModel keeps it in its saved state, so it parcels. */
interface PaymentData : Parcelable
