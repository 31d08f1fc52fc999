/*
 * Receives request strings from the accessory consumer, parses them and dispatches each known
 * method to a handler, which replies later through send. A request that cannot be parsed, or whose
 * method string matches no TizenRequestMethod, gets an ERROR message with no method name and a
 * localized invalid-parameter text. Intents whose string equals the config method also trigger a
 * config reply, so config can be pushed without a consumer request. Handlers share this service
 * only through the ITizenProviderService interface, and send turns each message into JSON and
 * broadcasts it.
 */
package nl.dralara.services.tizen;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralnetra.android.tizen.provider.PINTizenProviderServiceBase;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.activities.StartupActivity;
import nl.dralara.services.tizen.handlers.TizenConfigHandler;
import nl.dralara.services.tizen.handlers.TizenJourneyHandler;
import nl.dralara.services.tizen.handlers.TizenLocationHandler;
import nl.dralara.services.tizen.handlers.TizenTravelHandler;
import nl.dralara.services.tizen.models.TizenDataJourneys;
import nl.dralara.services.tizen.models.TizenDataState;
import nl.dralara.services.tizen.models.TizenError;
import nl.dralara.services.tizen.models.TizenMessage;
import nl.dralara.services.tizen.models.TizenRequest;

public class TizenProviderService extends PINTizenProviderServiceBase implements ITizenProviderService {
	private static final String TAG = TizenProviderService.class.getCanonicalName();
	private static final int ACCESSORY_CHANNEL_ID = 109;

	public TizenProviderService() {
		super(TAG, ACCESSORY_CHANNEL_ID);
	}

	/**
	 * Lets other code feed a request into the same dispatch used for consumer messages, tagged
	 * with this service's own channel.
	 */
	public void handleConsumerRequest(String request) {
		this.onHandleConsumerRequest(ACCESSORY_CHANNEL_ID, request);
	}

	@Override
	protected void onHandleConsumerRequest(int channelID, String request) {
		// A null result means the request string could not be parsed, and it is answered with an
		// error instead of being dispatched.
		final TizenRequest requestData = TizenRequest.from(request);

		if (requestData == null) {
			this.send(new TizenMessage(null, new TizenDataJourneys(TizenDataState.ERROR), new TizenError(getString(R.string.tizen_error_invalid_parameter))));
			return;
		}

		// Unknown or missing method strings give null here and get the same invalid-parameter
		// error. The default branch below is therefore reached only by an enum constant that has
		// no case.
		TizenRequestMethod method = TizenRequestMethod.from(requestData.method);

		if (method == null) {
			this.send(new TizenMessage(null, new TizenDataJourneys(TizenDataState.ERROR), new TizenError(getString(R.string.tizen_error_invalid_parameter))));
			return;
		}

		switch (method) {
			case START_APP:
				this.startMyAreaActivity();
				break;
			case GET_CONFIG:
				TizenConfigHandler.sendConfigData(this);
				break;
			case GET_LOCATIONS:
				TizenLocationHandler.getInstance().sendLocationData(this);
				break;
			case GET_JOURNEYS:
				TizenJourneyHandler.getInstance().sendJourneyData(this);
				break;
			case GET_LOCATION_TRAVEL_OPTIONS:
				// The travel handlers get the raw request string rather than requestData, so any
				// parameters beyond the method are read from the string by the handler.
				TizenTravelHandler.getInstance().sendLocationTravelOptions(request, this);
				break;
			case GET_JOURNEY_TRAVEL_DETAILS:
				TizenTravelHandler.getInstance().sendJourneyTravelDetails(request, this);
				break;
			default:
				this.send(new TizenMessage(null, new TizenDataJourneys(TizenDataState.ERROR), new TizenError(getString(R.string.tizen_error_no_such_request))));
		}
	}

	@Override
	protected void onHandleIntent(@NonNull Intent intent, @NonNull String intentString) {
		this.log("onHandleIntent: " + intentString);
		// Only the config method is acted on here; any other intent string is just logged.
		if (intentString.equals(TizenRequestMethod.GET_CONFIG.getMethod())) {
			TizenConfigHandler.sendConfigData(this);
		}
	}

	@Override
	public void send(TizenMessage message) {
		this.broadcastMessage(message.getJson(), false);
	}

	private void log(String string) {
		// Logs in chunks of at most 3000 characters, e.g. a 7000-character string is written as
		// 0–3000, 3000–6000 and 6000–7000.
		int maximumLength = 3000;

		for (int i = 0; i <= string.length() / maximumLength; i++) {
			int start = i * maximumLength;
			int end = (i + 1) * maximumLength;
			end = end > string.length() ? string.length() : end;
			Log.d(TAG, string.substring(start, end));
		}
	}

	private void startMyAreaActivity() {
		Intent intent = new Intent(DralaRaApplication.getContext(), StartupActivity.class);
		// CLEAR_TOP reuses an existing StartupActivity and drops activities above it; NEW_TASK is
		// needed because the intent is started from the application context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DralaRaApplication.getContext().startActivity(intent);
	}
}
