package com.tf.thinkdroid.drive;

import static com.tf.thinkdroid.drive.DriveServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.tf.thinkdroid.amlite.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Intro, sign-up and sign-in by e-mail against the stand-in server (a wrong password is refused),
 * and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	/** Types into the e-mail form that the screen shows and presses its button. */
	private static Activity type(Activity activity, String email, String password, int button) {
		for (int id : new int[] {R.id.signin_input_id, R.id.signin_input_password, button}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		((EditText) activity.findViewById(R.id.signin_input_id)).setText(email);
		((EditText) activity.findViewById(R.id.signin_input_password)).setText(password);
		activity.findViewById(button).performClick();
		return activity;
	}

	private static Activity login(int content, String email, String password, int button) {
		Intent intent = new Intent().putExtra("content", content);
		return type(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), email, password, button);
	}

	@Test
	public void signUpSignInAndLogOut() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		IntroActivity intro = DriveServerRule.next(IntroActivity.class);

		// sign up by e-mail: the form shows without the sign-in button; the account is created on the
		// server, the app is signed in with it, and this first sign-in takes the first-run wizard
		intro.findViewById(R.id.intro_btn_signup).performClick();
		final Activity signUp = type(DriveServerRule.next(LoginActivity.class), "ann@example.com", "secret-pass",
				R.id.signin_btn_signup);
		assertFalse(signUp.findViewById(R.id.signin_btn_signin).isShown());
		waitFor(() -> signUp.isFinishing());
		assertEquals("FREEMIUM", drive.server.getAccountType("ann@example.com"));
		assertEquals("ann@example.com", StorageManager.getInstance(signUp).getStorage().query);
		DriveServerRule.next(StartUpCloudActivity.class);
		StorageManager.getInstance(signUp).setStorage(null);

		// a wrong password is refused
		final Activity refused = login(1, "ann@example.com", "wrong-pass", R.id.signin_btn_signin);
		waitFor(() -> signUp.getString(R.string.msg_invalid_logininfo).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(StorageManager.getInstance(refused).hasStorage());

		// the right one signs in and opens the drive
		final Activity signIn = login(1, "ann@example.com", "secret-pass", R.id.signin_btn_signin);
		waitFor(() -> signIn.isFinishing());
		assertTrue(StorageManager.getInstance(signIn).hasStorage());
		// the wizard is taken at most once
		DriveServerRule.next(DriveActivity.class);

		// log out from the settings: the session ends and the intro is shown again
		String session = StorageManager.getInstance(signIn).getStorage().title;
		assertTrue(drive.server.hasSession(session));
		DrivePreferenceActivity prefs = Robolectric.buildActivity(DrivePreferenceActivity.class).setup().get();
		new LogoutListener(prefs, prefs).onClick(null, 0);
		waitFor(() -> !StorageManager.getInstance(prefs).hasStorage());
		assertEquals(IntroActivity.class.getName(),
				Shadows.shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
		assertFalse(drive.server.hasSession(session));
	}

	@Test
	public void facebookSignInCreatesTheAccountAndSignsIn() throws Exception {
		Intent intent = new Intent().putExtra("content", 1);
		final Activity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		activity.findViewById(R.id.signin_facebook).performClick();
		waitFor(() -> StorageManager.getInstance(activity).hasStorage());
		assertEquals("facebook.user@example.com", StorageManager.getInstance(activity).getStorage().query);
		assertEquals("FREEMIUM", drive.server.getAccountType("facebook.user@example.com"));
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The Seltatec account's form opens over the sign-in screen, and the screen shows that form alone. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void seltatecAccountFormShowsAlone() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		DriveServerRule.next(IntroActivity.class).findViewById(R.id.intro_btn_signin).performClick();
		Activity login = DriveServerRule.next(LoginActivity.class);
		login.findViewById(R.id.signin_seltatec).performClick();
		login.getFragmentManager().executePendingTransactions();
		View form = login.getFragmentManager().findFragmentByTag("SingInSeltatec").getView();
		waitFor(() -> form.getWidth() > 0);
		assertTrue(draw(login.findViewById(android.R.id.content)).sameAs(draw(form)));
	}
}
