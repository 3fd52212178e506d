/*
 * Robolectric tests of four mail forms. open configures tab 0 with a title and EmailAddress and
 * starts the form. submitAndReadMessage clicks submit and returns the validation dialog's text,
 * and submitAndReadEmail checks the chooser around an ACTION_SEND intent and returns the mail
 * body. Each test first submits incomplete input to walk through the form's checks in order, then
 * fills the form, reads the body and checks that the fields are reset.
 */
package android.pidex.application.appvap.forms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.forms.contact.ContactFormActivity;
import android.pidex.application.appvap.forms.customersurvey.CustomerSurveyActivity;
import android.pidex.application.appvap.forms.directmarketing.DirectMarketingFormActivity;
import android.pidex.application.appvap.forms.eventrsvp.EventRSVPFormActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	private <T extends Activity> T open(Class<T> form, String type) throws Exception {
		Tabs.load(type, new JSONObject().put("TabScreenTitle", "Write to us").put("EmailAddress", "office@example.com"));
		return Tabs.start(form, 0).get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String submitAndReadMessage(Activity screen) {
		screen.findViewById(R.id.btnSubmitForm).performClick();
		// Idles the main looper after the click, so work posted by the click has run before the
		// latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/* Submits a valid form: the e-mail goes to EmailAddress with the title as subject; returns its body */
	private static String submitAndReadEmail(Activity screen) {
		screen.findViewById(R.id.btnSubmitForm).performClick();
		// The form starts a chooser for a result, and the send intent is wrapped inside it as
		// EXTRA_INTENT.
		IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent email = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Write to us", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertArrayEquals(new String[] { "office@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Hands RESULT_OK back to the form as if the mail app had finished, before the tests check
		// that the fields were cleared.
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		return email.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void contactFormNeedsPhoneAndCommentsThenMailsAndClears() throws Exception {
		ContactFormActivity screen = open(ContactFormActivity.class, "contactform");
		assertEquals("Write to us", text(screen, R.id.screenTitle));
		// Work phone is checked first, then comments.
		assertEquals("Please enter work phone.", submitAndReadMessage(screen));
		type(screen, R.id.edtWorkNumber, "555 0100");
		assertEquals("Please enter comments.", submitAndReadMessage(screen));

		type(screen, R.id.edtFirstname, "Ann");
		type(screen, R.id.edtLastname, "Lee");
		type(screen, R.id.edtCompanyname, "Acme");
		type(screen, R.id.edtEmailAddress, "ann@example.com");
		type(screen, R.id.edtComments, "Call me");
		// The body gives one "label : value" line per field, with first and last name joined on
		// the Name line.
		assertEquals("Name : Ann Lee\nCompany : Acme\nWork Phone : 555 0100\nEmail : ann@example.com\nComments : Call me",
				submitAndReadEmail(screen));
		assertEquals("", text(screen, R.id.edtWorkNumber));
		assertEquals("", text(screen, R.id.edtComments));
	}

	@Test
	public void customerSurveyNeedsEveryOpinionThenMailsAndClears() throws Exception {
		CustomerSurveyActivity screen = open(CustomerSurveyActivity.class, "surveyform");
		// Runs the work posted during start before the first submit.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please select your opinion", submitAndReadMessage(screen));

		int[] questions = { R.id.spinerQuestion1, R.id.spinerQuestion2, R.id.spinerQuestion3,
				R.id.spinerQuestion4, R.id.spinerQuestion5, R.id.spinerQuestion6 };
		// With every spinner at position 0 the form gave the opinion message above; position 1 is
		// chosen on all six.
		for (int question : questions) {
			((Spinner) screen.findViewById(question)).setSelection(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
		type(screen, R.id.edtFirstname, "Ann");
		type(screen, R.id.edtLastname, "Lee");
		type(screen, R.id.edtEmailAddress, "ann@example.com");
		String body = submitAndReadEmail(screen);
		assertTrue(body, body.startsWith("Name : Ann Lee\nEmail : ann@example.com"));
		// Position 1 reads "Very satisfied" in some questions and "Definitely" in others; the test
		// only checks that both appear.
		assertTrue(body, body.contains("Very satisfied") && body.contains("Definitely"));
		assertEquals("", text(screen, R.id.edtFirstname));
		// After the mail, the last spinner is back at position 0, just as the name field is empty.
		assertEquals(0, ((Spinner) screen.findViewById(R.id.spinerQuestion6)).getSelectedItemPosition());
	}

	@Test
	public void directMarketingChecksEmailNamesAndConsentThenMails() throws Exception {
		DirectMarketingFormActivity screen = open(DirectMarketingFormActivity.class, "marketingform");
		assertEquals("Please enter email address.", submitAndReadMessage(screen));
		// An address without "@" gets past the empty check but fails the format check.
		type(screen, R.id.edtEmailAddress, "ann.example.com");
		assertEquals("Please enter valid email address.", submitAndReadMessage(screen));
		// The trailing space is accepted and dropped: the body below shows the address trimmed.
		type(screen, R.id.edtEmailAddress, "ann@example.com ");
		type(screen, R.id.edtFirstname, "Ann");
		type(screen, R.id.edtLastname, "Lee");
		// A valid address and both names still need the consent box ticked.
		assertEquals("You need to select/checkmark the option of adding to mailing list.", submitAndReadMessage(screen));

		((CheckBox) screen.findViewById(R.id.checkAgree)).setChecked(true);
		// With the box ticked the mail goes out, with only the name and e-mail lines.
		assertEquals("Name : Ann Lee\nEmail : ann@example.com", submitAndReadEmail(screen));
		assertEquals("", text(screen, R.id.edtEmailAddress));
		// Sending also unticks the consent box.
		assertTrue(!((CheckBox) screen.findViewById(R.id.checkAgree)).isChecked());
	}

	@Test
	public void eventRsvpNeedsAGuestNameThenMailsAttendanceAndCount() throws Exception {
		EventRSVPFormActivity screen = open(EventRSVPFormActivity.class, "registrationform");
		assertEquals("Please enter guest name.", submitAndReadMessage(screen));

		type(screen, R.id.edtNameOfGuest, "Ann and Bob");
		((Spinner) screen.findViewById(R.id.spinerGuest)).setSelection(1);
		// Position 1 of the guest spinner, chosen above, gives "Yes" and a count of 2 in the body.
		assertEquals("Name(s) of guest(s) : Ann and Bob\nAble to attend : Yes\nNo. of guests attending : 2",
				submitAndReadEmail(screen));
		assertEquals("", text(screen, R.id.edtNameOfGuest));
	}
}
