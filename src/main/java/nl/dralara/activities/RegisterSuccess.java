/*
 * Confirmation screen shown after registration, with the same up-enabled action bar setup as the
 * other screens. Its OK button starts StartupActivity with a plain intent carrying no flags or
 * extras, and this activity does not call finish itself.
 */
package nl.dralara.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;

import nl.dralara.R;

public class RegisterSuccess extends DralaRaActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_success);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);
        
        Button okButton = (Button) findViewById(R.id.register_success_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterSuccess.this, StartupActivity.class);
				startActivity(intent);				
			}
		});
	}
}
