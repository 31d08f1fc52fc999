/*
 * Collects an email and password, checks them locally, then calls ApiService.register; on success
 * it stores the session and opens RegisterSuccess. The request runs through a Resource whose
 * listener gets either onSuccess or onError. A cancelable progress dialog is shown while it runs,
 * and cancelling that dialog or destroying the activity cancels the Resource held in the field.
 * API errors are mapped by their error code to specific messages.
 */
package nl.dralara.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.flurry.android.FlurryAgent;

import nl.dralara.ApplicationSettings;
import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.exceptions.ApiException;
import nl.dralara.helpers.Alert;
import nl.dralara.helpers.EmailHelper;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.LoginInformation;
import nl.dralara.services.ApiService;

public class Register extends DralaRaActivity
{
	/**
	 * The last dialog shown by showProgress; hideProgress dismisses it, and onDestroy calls
	 * hideProgress so the dialog is closed with the activity.
	 */
	private ProgressDialog				dialog;
	/**
	 * The request in flight, kept so the dialog's cancel listener and onDestroy can cancel it.
	 */
	private Resource<LoginInformation>		resource;
	private ApplicationSettings			applicationSettings;
	private EditText email;
	private EditText password;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.register);

	ActionBar actionBar = getSupportActionBar();
	actionBar.setDisplayHomeAsUpEnabled(true);
	setCustomTitle(actionBar);

	applicationSettings = new ApplicationSettings();

	TextView registerHeader = (TextView) findViewById(R.id.register_header);
	// LinkMovementMethod makes links in the HTML string resources clickable, and
	// BufferType.SPANNABLE keeps the spans that Html.fromHtml produces.
	registerHeader.setMovementMethod(LinkMovementMethod.getInstance());
	registerHeader.setText(Html.fromHtml(getResources().getString(R.string.register_header)), TextView.BufferType.SPANNABLE);
	
	TextView registerNote = (TextView) findViewById(R.id.register_note);
	registerNote.setMovementMethod(LinkMovementMethod.getInstance());
	registerNote.setText(Html.fromHtml(getResources().getString(R.string.register_note)), TextView.BufferType.SPANNABLE);
	
	email = (EditText) findViewById(R.id.register_email);
	password = (EditText) findViewById(R.id.register_password);

	Button login = (Button) findViewById(R.id.register_login_button);

	login.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		register();
	}
	});
	}

	private void register() {
		// Both inputs are trimmed, so a password of only spaces counts as empty, and the
		// 8-character minimum applies to the trimmed text.
		String emailtext  = email.getText().toString().trim();
		String passtext = password.getText().toString().trim();

		// The checks run in order and only the first failure is reported: empty email, email
		// format via EmailHelper, empty password, then fewer than 8 characters. For example, a
		// valid email with the password abc shows the short-password message and sends no request.
		if (emailtext.equals("")) {
			Alert.alert(Register.this, getResources().getString(R.string.error_emptyemail));
		}
		else if (!EmailHelper.checkEmail(emailtext)) {
			Alert.alert(Register.this, getResources().getString(R.string.error_invalidemail));
		}
		else if (passtext.equals("")) {
			Alert.alert(Register.this, getResources().getString(R.string.error_emptypass));
		}
		else if(passtext.length() < 8)
		{
			Alert.alert(Register.this, getResources().getString(R.string.error_shortpass));
		}
		else {
			// The cancel listener reads the resource field only when it fires, so it cancels the
			// request assigned on the next line.
			showProgress(this, getResources().getString(R.string.register_wait_sign_up));
			resource = ApiService.register(emailtext, passtext);
			resource.load(new ResourceListener<LoginInformation>() {
			

				@Override
				public void onError(Exception e) {
					// Any exception that is not an ApiException is reported as a network error.
					hideProgress();
				
					if (e instanceof ApiException) {
						handleApiError((ApiException) e);
					}
					else {
						Alert.alert(Register.this, getResources().getString(R.string.error_network));
					}
				}

				@Override
				public void onSuccess(LoginInformation result) {
					hideProgress();				
					
					// The email is read again from the field and trimmed; the Flurry user id is
					// derived from the session id through FlurryEvents.md5 rather than set to the
					// raw id.
					applicationSettings.setAuthenticationInfo(result.sessionId, email.getText().toString().trim());
					FlurryAgent.setUserId(FlurryEvents.md5(result.sessionId));
					
					Intent intent = new Intent(Register.this, RegisterSuccess.class);
					startActivity(intent);
				}
			});
		}
	}
	

	private void handleApiError(ApiException e) {
		
		
		// Matches the error code in the API response. Codes not listed here fall through to the
		// generic API error message, and the server's short-password code reuses the local
		// short-password text.
		if ("PasswordTooShortException".equals(e.error.error)) {
			Alert.alert(Register.this, getResources().getString(R.string.error_shortpass));
		}
		else if("EmailExists".equals(e.error.error)) {
			Alert.alert(Register.this, getResources().getString(R.string.error_emailexist));
		}
		else if ("WrongEmail".equals(e.error.error)) {
			Alert.alert(Register.this, getResources().getString(R.string.error_invalidemail));
		}
		else {
			Alert.alert(Register.this, getResources().getString(R.string.error_unknownapierror));
		}
	}
	
	/**
	 * The parameter named error is the message text that is shown. The dialog is indeterminate and
	 * cancelable, and cancelling it calls resource.cancel().
	 */
	public void showProgress(Context context, String error) {
		dialog = ProgressDialog.show(context, "", error, true);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				resource.cancel();
			}
		});
	}

	public void hideProgress() {
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending request and dismisses the dialog before the activity is torn down.
		if (resource != null)
			resource.cancel();
		hideProgress();
		super.onDestroy();
	}
}
