/*
 * Shows a single calamity passed in the intent: its title, an optional introduction (title and
 * HTML body), and a main HTML body. Each HTML part has a full-width attribute added to its images,
 * is wrapped by addStyle into a page that links the bundled stylesheet, and is loaded into a
 * WebView. Any part that is null has its view hidden.
 */
package nl.dralara.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import nl.dralara.Config;
import nl.dralara.R;
import nl.dralara.models.Calamity;

public class CalamityDetails extends DralaRaActivity
{
	private Calamity calamity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.calamity_details);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
		setCustomTitle(actionBar);

        // If the extra is missing, the layout stays as inflated and no view is filled or hidden.
        calamity = (Calamity) getIntent().getSerializableExtra("calamity");

        if(calamity != null)
        {
        	TextView tvTitle = (TextView) findViewById(R.id.calamity_details_title);
        	tvTitle.setText(calamity.title);

        	TextView tvIntroductionTitle = (TextView) findViewById(R.id.calamity_details_introduction_title);
        	WebView tvIntroductionContent = (WebView) findViewById(R.id.calamity_details_intoduction_content);
            // Passing the site base URL to loadDataWithBaseURL lets relative links and image paths
            // in the HTML resolve against that site.
            String notRelativeUrl = Config.BASE_URL;

			// With no introduction at all, both the intro title and the intro WebView are hidden.
			if(calamity.introduction != null)
			{
				if (calamity.introduction.title == null) {
					tvIntroductionTitle.setVisibility(View.GONE);
				} else {
					tvIntroductionTitle.setText(calamity.introduction.title);
				}

				if (calamity.introduction.textHtml == null) {
					tvIntroductionContent.setVisibility(View.GONE);
				} else {
					// Every "<img" tag gets a width of 100%, so images scale to the WebView width.
					String infoWithFullImages = calamity.introduction.textHtml.replace("<img", "<img width='100%'");
					String styledInfo = addStyle(infoWithFullImages, true);

					tvIntroductionContent.loadDataWithBaseURL(notRelativeUrl,
                            styledInfo,
                            "text/html",
                            "UTF-8",
                            null
                    );
				}
			} else {
				tvIntroductionTitle.setVisibility(View.GONE);
				tvIntroductionContent.setVisibility(View.GONE);
			}


			WebView tvContent = (WebView) findViewById(R.id.calamity_details_content);
			if (calamity.textHtml == null) {
				tvContent.setVisibility(View.GONE);
			} else {
				String infoWithFullImages2 = calamity.textHtml.replace("<img", "<img width='100%'");
				String styledInfo2 = addStyle(infoWithFullImages2, false);

				tvContent.loadDataWithBaseURL(notRelativeUrl,
                        styledInfo2,
                        "text/html",
                        "UTF-8",
                        null
                );
			}
		}
	}

	/**
	 * Wraps an HTML fragment in a full page with a UTF-8 meta tag and a link to main.css in the
	 * app assets.
	 */
	private String addStyle(String content, boolean isIntro) {
		String newContent = "<html>";

		newContent += "<head>";
			newContent += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
			newContent += "<link href=\"file:///android_asset/main.css\" rel=\"stylesheet\" type=\"text/css\" />";
		newContent += "</head>";

		// Only the introduction gets body class "intro", so the stylesheet can style it apart from
		// the main body.
		if (isIntro) {
			newContent += "<body class=\"intro\">";
		} else {
			newContent += "<body>";
		}

		newContent += content;

		newContent += "</body>";

		newContent += "</html>";

		return newContent;
	}
}
