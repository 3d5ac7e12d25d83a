// Stand-in for the terms-and-conditions library's screen, which is not served: a plain activity
// that shows the terms for the app named in its "app" extra. See README.
package br.ufc.great.termsandconditionslib.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TermsAndConditionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView terms = new TextView(this);
        terms.setPadding(32, 32, 32, 32);
        terms.setText("Terms and conditions of " + getIntent().getStringExtra("app")
                + "\n\nBy using this app you accept its terms of use.");
        setContentView(terms);
    }
}
