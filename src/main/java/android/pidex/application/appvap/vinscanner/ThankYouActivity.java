/*
 * Thank-you screen of the VIN scanner. It sets the thankyou_screen layout, gives its text views a
 * font loaded from the app assets and makes the bottom text scrollable. The submit text only
 * finishes the screen. Going back, by key or by back press, finishes it and opens
 * VINScannerMainActivity.
 */
package android.pidex.application.appvap.vinscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class ThankYouActivity extends Activity implements View.OnClickListener {

    TextView titleView;
    TextView line1View;
    TextView line2View;
    TextView line3View;
    TextView line4View;
    TextView bottomView;
    TextView submitView;
    Typeface typeface;


    /**
     * Must run after setContentView, since every lookup here reads the layout it sets. The font
     * file must exist under assets, or createFromAsset throws.
     */
    public void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ROCK.TTF");

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setTypeface(typeface);

        bottomView = (TextView) findViewById(R.id.tvBottom);
        bottomView.setTypeface(typeface);
        // Without a scrolling movement method, text longer than the view's height cannot be
        // scrolled by touch.
        bottomView.setMovementMethod(new ScrollingMovementMethod());

        line1View = (TextView) findViewById(R.id.tvStr1);
        line1View.setTypeface(typeface);

        line2View = (TextView) findViewById(R.id.tvStr2);
        line2View.setTypeface(typeface);

        line3View = (TextView) findViewById(R.id.tvStr3);
        line3View.setTypeface(typeface);

        line4View = (TextView) findViewById(R.id.tvStr4);
        line4View.setTypeface(typeface);

        submitView = (TextView) findViewById(R.id.tvSubmitVinNumber);
        submitView.setOnClickListener(this);
        submitView.setTypeface(typeface);
    }

    @Override
    public void onBackPressed() {
        finish();

        Intent intent = new Intent(ThankYouActivity.this,
                VINScannerMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is registered with this listener, so the check matches it. A click
        // just finishes the screen without opening the main scanner screen.
        if (v.equals(submitView)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyou_screen);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, so this path also finishes the screen and
        // opens the main scanner screen, just as onBackPressed does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            Intent intent = new Intent(ThankYouActivity.this,
                    VINScannerMainActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
