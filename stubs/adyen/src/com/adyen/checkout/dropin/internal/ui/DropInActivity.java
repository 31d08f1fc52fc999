// Stand-in for the Adyen drop-in's activity (the drop-in is served, but its payment forms need Adyen's
// components, which are not): the billing stand-in's payment page. It lists the ways to pay that the app
// handed it and a Pay button. Pay submits a test card through the app's drop-in service (bound as the
// drop-in binds it) to the app's backend, and the page closes with the service's answer as the drop-in
// does (an error reason, or a finished result); the backend stand-in answers unpaid. Back closes it as
// cancelled by the shopper. Follow-up actions (redirects, 3-D Secure) are not taken.
// (In Java, as stubs/ replaces a served class only by a Java file of the same name.)
package com.adyen.checkout.dropin.internal.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.adyen.checkout.components.core.CheckoutConfiguration;
import com.adyen.checkout.components.core.PaymentComponentData;
import com.adyen.checkout.components.core.PaymentComponentState;
import com.adyen.checkout.components.core.PaymentMethod;
import com.adyen.checkout.components.core.PaymentMethodsApiResponse;
import com.adyen.checkout.dropin.BaseDropInServiceResult;
import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.DropInServiceResult;
import com.adyen.checkout.dropin.internal.service.BaseDropInService;
import com.adyen.checkout.dropin.internal.service.BaseDropInServiceInterface;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONException;
import org.json.JSONObject;

public final class DropInActivity extends ComponentActivity {

    public static final Companion Companion = new Companion();

    /** The drop-in's own intent, as DropIn.startPayment's result contract asks for it. */
    public static final class Companion {
        public Intent createIntent(Context context, CheckoutConfiguration checkoutConfiguration,
                PaymentMethodsApiResponse paymentMethodsApiResponse, ComponentName service) {
            // The keys of the drop-in's bundle handler.
            return new Intent(context, DropInActivity.class)
                    .putExtra("CHECKOUT_CONFIGURATION_KEY", checkoutConfiguration)
                    .putExtra("PAYMENT_METHODS_RESPONSE_KEY", paymentMethodsApiResponse)
                    .putExtra("DROP_IN_SERVICE_KEY", service);
        }
    }

    private BaseDropInServiceInterface service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof BaseDropInService.DropInBinder)) return;
            service = ((BaseDropInService.DropInBinder) binder).getService();
            if (service == null) return;
            BaseDropInServiceInterface bound = service;
            // The service's answers, while the page is shown.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(DropInActivity.this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> bound.observeResult(result -> {
                        answer(result);
                        return Unit.INSTANCE;
                    }, continuation));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Pay with");
        page.addView(title);
        PaymentMethodsApiResponse methods = getIntent().getParcelableExtra("PAYMENT_METHODS_RESPONSE_KEY");
        if (methods != null && methods.getPaymentMethods() != null) {
            for (PaymentMethod method : methods.getPaymentMethods()) {
                TextView row = new TextView(this);
                row.setText(method.getName() != null ? method.getName() : method.getType());
                page.addView(row);
            }
        }
        Button pay = new Button(this);
        pay.setText("Pay");
        pay.setOnClickListener(v -> pay());
        page.addView(pay);
        setContentView(page);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(RESULT_CANCELED, new Intent().putExtra(DropIn.ERROR_REASON_KEY, DropIn.ERROR_REASON_USER_CANCELED));
                finish();
            }
        });
        ComponentName serviceName = getIntent().getParcelableExtra("DROP_IN_SERVICE_KEY");
        bindService(new Intent().setComponent(serviceName), connection, BIND_AUTO_CREATE);
    }

    /** The card form's submit: a test card, as the drop-in hands it to its service. */
    private void pay() {
        if (service == null) return;
        JSONObject card = new JSONObject();
        try {
            card.put("type", "scheme")
                    .put("holderName", "Test Shopper")
                    .put("encryptedCardNumber", "test_4111111111111111")
                    .put("encryptedExpiryMonth", "test_03")
                    .put("encryptedExpiryYear", "test_2030")
                    .put("encryptedSecurityCode", "test_737");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PaymentComponentData data = new PaymentComponentData(card);
        service.requestPaymentsCall(new PaymentComponentState<Object>() {
            @Override
            public PaymentComponentData getData() {
                return data;
            }
        });
    }

    /** Closes with the service's answer, as the drop-in does. */
    private void answer(BaseDropInServiceResult result) {
        if (result instanceof DropInServiceResult.Error) {
            setResult(RESULT_CANCELED, new Intent().putExtra(DropIn.ERROR_REASON_KEY, ((DropInServiceResult.Error) result).getReason()));
            finish();
        } else if (result instanceof DropInServiceResult.Finished) {
            setResult(RESULT_OK, new Intent().putExtra(DropIn.RESULT_KEY, ((DropInServiceResult.Finished) result).getResult()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
