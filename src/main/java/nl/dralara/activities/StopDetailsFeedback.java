/*
 * Offers four feedback routes for a journey passed under FEEDBACK_JOURNEY. The stop and operator
 * buttons start picker activities for a result and pass the journey along. onActivityResult sends
 * each OK reply, by request code, to a handler that builds an email subject or opens the
 * operator's contact page. The other two buttons open an email straight away. Every email goes
 * through openMailComposer, which takes the recipient and body from an EmailType.
 */
package nl.dralara.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;

import nl.dralara.R;
import nl.dralara.models.Journey;
import nl.dralara.models.Operator;
import nl.dralara.models.Stop;

public class StopDetailsFeedback extends DralaRaActivity {

    public static final String FEEDBACK_JOURNEY = StopDetailsFeedback.class.getCanonicalName() + ".journey";
    /**
     * The two request codes must differ so onActivityResult can tell which picker replied.
     */
    public static final int FEEDBACK_STOP_PICKER_RESULT = 42;
    public static final int FEEDBACK_OPERATOR_PICKER_RESULT = 43;

    private Journey journey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The journey extra is required, because the log line below dereferences it at once.
        journey = (Journey) getIntent().getSerializableExtra(FEEDBACK_JOURNEY);
        Log.i("9292", journey.toString());

        setContentView(R.layout.stop_details_feedback);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        enableButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("9292", "onActivityResult");
        // Cancelled pickers and unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == FEEDBACK_STOP_PICKER_RESULT) {
                handleStopFeedbackResult(data);
            } else if (requestCode == FEEDBACK_OPERATOR_PICKER_RESULT) {
                handleOperatorFeedbackResult(data);
            }
        }
    }

    private void handleStopFeedbackResult(Intent data) {
        Stop stop = (Stop) data.getSerializableExtra("stop");
        // Extras are read with getSerializableExtra and cast to String; a missing one is null, and
        // String.format prints it as "null" in the subject.
        String destination = (String) data.getSerializableExtra("destination");
        String id = (String) data.getSerializableExtra("id");
        String region = (String) data.getSerializableExtra("region");

        // For example, region R, id 12 and destination D give "<stop subject> - R - 12 - D".
        String subject = String.format("%s - %s - %s - %s", EmailType.STOP.getSubject(this), region, id, destination);
        openMailComposer(EmailType.STOP, subject);
    }

    private void handleOperatorFeedbackResult(Intent data) {
        Operator operator = (Operator) data.getSerializableExtra("operator");

        // A null or empty contact URL falls back to an email to the DRALARA recipient; otherwise
        // ACTION_VIEW hands the URL to whichever app handles it.
        if (operator.contactpageurl == null || operator.contactpageurl.equals("")) {
            String subject = String.format("%s - %s", getString(R.string.feedback_email_operator), operator.name);
            openMailComposer(EmailType.DRALARA, subject);
        } else {
            Uri uri = Uri.parse(operator.contactpageurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void enableButtons() {
        Button stateChange = (Button) findViewById(R.id.stop_details_feedback_button_stop);
        stateChange.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(StopDetailsFeedback.this, StopPickerActivity.class);
                intent.putExtra(JourneyAlternatives.JOURNEY, journey);
                startActivityForResult(intent, FEEDBACK_STOP_PICKER_RESULT);
            }
        });

        Button dralaRa = (Button) findViewById(R.id.stop_details_feedback_button_9292);
        dralaRa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This button and OTHER below use fixed subject literals; only the stop path uses
                // EmailType.getSubject.
                openMailComposer(EmailType.DRALARA, "9292");
            }
        });

        Button operator = (Button) findViewById(R.id.stop_details_feedback_button_operator);
        operator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(StopDetailsFeedback.this, OperatorPickerActivity.class);
                intent.putExtra(JourneyAlternatives.JOURNEY, journey);
                startActivityForResult(intent, FEEDBACK_OPERATOR_PICKER_RESULT);
            }
        });

        Button other = (Button) findViewById(R.id.stop_details_feedback_button_other);
        other.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openMailComposer(EmailType.OTHER, "other");
            }
        });
    }

    private void openMailComposer(EmailType emailType, String subject) {
        // Builds a send intent of type text/html to the type's recipient, with the given subject
        // and the type's body, and shows a chooser so the user picks the mail app.
        ShareCompat.IntentBuilder.from(StopDetailsFeedback.this)
                .setType("text/html")
                .addEmailTo(emailType.getToEmail())
                .setSubject(subject)
                .setText(emailType.getBody(StopDetailsFeedback.this))
                .setChooserTitle(getString(R.string.stop_details_feedback_intent_chooser_title))
                .startChooser();
    }

    /**
     * Each type bundles a recipient, a subject resource and a body resource. DRALARA and OTHER
     * share recipient and body.
     */
    private static enum EmailType {
        STOP("changes@stopdata.example", R.string.stop_details_feedback_button_stop, R.string.stop_details_feedback_email_body_stop),
        DRALARA("support@travelinfo.example", R.string.app_name, R.string.stop_details_feedback_email_body_dralara),
        OTHER("support@travelinfo.example", R.string.stop_details_feedback_button_other, R.string.stop_details_feedback_email_body_dralara);

        private final String toEmail;
        private final int subjectStringRes;
        private final int bodyStringRes;

        /**
         * Resource ids are stored, so the texts are resolved with a Context only when an email is
         * built.
         */
        private EmailType(String toEmail, @StringRes int subjectStringRes, @StringRes int bodyStringRes) {
            this.toEmail = toEmail;
            this.subjectStringRes = subjectStringRes;
            this.bodyStringRes = bodyStringRes;
        }

        public String getToEmail() {
            return toEmail;
        }

        public String getSubject(Context context) {
            return context.getString(subjectStringRes);
        }

        public String getBody(Context context) {
            return context.getString(bodyStringRes);
        }
    }
}
